// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.product;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.function.ServiceImplementation;

import java.util.LinkedHashSet;
import java.util.Set;

public class ServiceApplication extends ModelElement {

	private static final long serialVersionUID = 1L;

	private final Set<ServiceImplementation> services = new LinkedHashSet<>();

	public ServiceApplication(String name) {
		super(name);
	}

	public Set<ServiceImplementation> getServices() {
		return this.services;
	}
}

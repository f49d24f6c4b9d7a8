// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;

import org.jenerateit.modelconverter.ModelConverterException;

public class ServiceClient extends ModelElement {

	private static final long serialVersionUID = 1L;

	private final ServiceImplementation serviceImplementation;

	public ServiceClient(String name, ServiceImplementation serviceImplementation) {
		super(name);
		this.serviceImplementation = serviceImplementation;
	}

	public ServiceImplementation getServiceImplementation() {
		return this.serviceImplementation;
	}

	public void validateServiceRelations() {
		if (this.serviceImplementation == null || this.serviceImplementation.getServiceInterface() == null) {
			throw new ModelConverterException(this + " is not related to a service implementation with a service interface");
		}
	}
}

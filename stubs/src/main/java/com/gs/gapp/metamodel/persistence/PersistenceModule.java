// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.Module;

import java.util.LinkedHashSet;
import java.util.Set;

public class PersistenceModule extends Module {

	private static final long serialVersionUID = 1L;

	private final Set<Entity> entities = new LinkedHashSet<>();

	public PersistenceModule(String name) {
		super(name);
	}

	public Set<Entity> getEntities() {
		return this.entities;
	}
}

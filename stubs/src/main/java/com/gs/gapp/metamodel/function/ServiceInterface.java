// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ServiceInterface extends ModelElement {

	private static final long serialVersionUID = 1L;

	private final Set<FunctionModule> functionModules = new LinkedHashSet<>();
	private final Set<PersistenceModule> persistenceModules = new LinkedHashSet<>();
	private final Set<Entity> entities = new LinkedHashSet<>();

	public ServiceInterface(String name) {
		super(name);
	}

	public Set<FunctionModule> getFunctionModules() {
		return this.functionModules;
	}

	public void addFunctionModules(FunctionModule... functionModules) {
		Collections.addAll(this.functionModules, functionModules);
	}

	public Set<PersistenceModule> getPersistenceModules() {
		return this.persistenceModules;
	}

	public void addPersistenceModules(PersistenceModule... persistenceModules) {
		Collections.addAll(this.persistenceModules, persistenceModules);
	}

	public Set<Entity> getEntities() {
		return this.entities;
	}

	public void addEntities(Entity... entities) {
		Collections.addAll(this.entities, entities);
	}

	public boolean contains(Entity entity) {
		return this.entities.contains(entity);
	}
}

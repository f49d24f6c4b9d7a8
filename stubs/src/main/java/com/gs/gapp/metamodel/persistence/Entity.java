// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.ComplexType;

public class Entity extends ComplexType {

	private static final long serialVersionUID = 1L;

	public Entity(String name) {
		super(name);
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.ArrayList;
import java.util.List;

public class ComplexType extends Type {

	private static final long serialVersionUID = 1L;

	private final List<Field> fields = new ArrayList<>();

	public ComplexType(String name) {
		super(name);
	}

	public List<Field> getFields() {
		return this.fields;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.ArrayList;
import java.util.List;

public class Enumeration extends ComplexType {

	private static final long serialVersionUID = 1L;

	private final List<String> entries = new ArrayList<>();

	public Enumeration(String name) {
		super(name);
	}

	public List<String> getEntries() {
		return this.entries;
	}
}

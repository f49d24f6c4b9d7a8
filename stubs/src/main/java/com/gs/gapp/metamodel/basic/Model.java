// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

import java.util.LinkedHashSet;
import java.util.Set;

public class Model {

	private final Set<Object> elements = new LinkedHashSet<>();

	public void addElement(Object element) {
		this.elements.add(element);
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

public class Namespace extends ModelElement {

	private static final long serialVersionUID = 1L;

	public Namespace(String name) {
		super(name);
	}
}

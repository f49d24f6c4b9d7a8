// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

public class Namespace extends com.gs.gapp.metamodel.basic.Namespace {

	private static final long serialVersionUID = 1L;

	public Namespace(String name) {
		super(name);
	}
}

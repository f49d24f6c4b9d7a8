// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

public class Module extends ModelElement {

	private static final long serialVersionUID = 1L;

	private Namespace namespace;

	public Module(String name) {
		super(name);
	}

	public Namespace getNamespace() {
		return this.namespace;
	}

	public void setNamespace(Namespace namespace) {
		this.namespace = namespace;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

public class ModelElementWrapper extends ModelElement {

	private static final long serialVersionUID = 1L;

	private final Object wrappedElement;

	public ModelElementWrapper(Object wrappedElement) {
		super(wrappedElement.getClass().getSimpleName());
		this.wrappedElement = wrappedElement;
	}

	public Object getWrappedElement() {
		return this.wrappedElement;
	}

	public String getModuleName() {
		return null;
	}

	public String getId() {
		return getName();
	}

	public String getType() {
		return this.wrappedElement.getClass().getSimpleName();
	}
}

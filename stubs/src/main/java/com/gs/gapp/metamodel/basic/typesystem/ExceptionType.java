// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

public class ExceptionType extends ComplexType {

	private static final long serialVersionUID = 1L;

	private String defaultExceptionMessage;
	private ExceptionType parent;

	public ExceptionType(String name) {
		super(name);
	}

	public void setDefaultExceptionMessage(String defaultExceptionMessage) {
		this.defaultExceptionMessage = defaultExceptionMessage;
	}

	public ExceptionType getParent() {
		return this.parent;
	}

	public void setParent(ExceptionType parent) {
		this.parent = parent;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.typesystem.Field;

public class FunctionParameter extends Field {

	private static final long serialVersionUID = 1L;

	private ParameterType parameterType;

	public FunctionParameter(String name) {
		super(name, null);
	}

	public ParameterType getParameterType() {
		return this.parameterType;
	}

	public void setParameterType(ParameterType parameterType) {
		this.parameterType = parameterType;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.Module;

import java.util.LinkedHashSet;
import java.util.Set;

public class FunctionModule extends Module {

	private static final long serialVersionUID = 1L;

	private final Set<Function> functions = new LinkedHashSet<>();

	public FunctionModule(String name) {
		super(name);
	}

	public Set<Function> getFunctions() {
		return this.functions;
	}
}

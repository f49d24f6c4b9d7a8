// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public enum FunctionMetamodel {
	INSTANCE;

	/**
	 * @return a new set; where exception types exist, it holds one more, the parent of each that has none
	 */
	public Set<Object> createExceptionParent(Set<Object> modelElements) {
		Set<Object> result = new LinkedHashSet<>(modelElements);
		List<ExceptionType> exceptionTypes = modelElements.stream().filter(ExceptionType.class::isInstance).map(ExceptionType.class::cast).collect(Collectors.toList());
		if (!exceptionTypes.isEmpty()) {
			ExceptionType exceptionParent = new ExceptionType("ExceptionParent");
			exceptionParent.setModule(exceptionTypes.get(0).getModule());
			exceptionTypes.stream().filter(e -> e.getParent() == null).forEach(e -> e.setParent(exceptionParent));
			result.add(exceptionParent);
		}
		return result;
	}
}

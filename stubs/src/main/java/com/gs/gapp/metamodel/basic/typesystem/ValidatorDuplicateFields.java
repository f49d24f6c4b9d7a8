// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelValidatorI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A message for each field of an element of the given class that has the name of an earlier field.
 */
public class ValidatorDuplicateFields implements ModelValidatorI {

	private final Class<? extends ComplexType> type;

	public ValidatorDuplicateFields(Class<? extends ComplexType> type) {
		this.type = type;
	}

	@Override
	public Collection<Message> validate(Collection<Object> modelElements) {
		List<Message> messages = new ArrayList<>();
		modelElements.stream().filter(this.type::isInstance).map(ComplexType.class::cast).forEach(complexType -> {
			Set<String> names = new HashSet<>();
			complexType.getFields().stream().filter(field -> !names.add(field.getName()))
				.forEach(field -> messages.add(new Message(complexType + " holds more than one field " + field.getName())));
		});
		return messages;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.product;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A message for each function whose operation and resource path (the module's path followed by the
 * function's) an earlier function has already.
 */
public class ValidatorUniqueResourcePaths implements ModelValidatorI {

	@Override
	public Collection<Message> validate(Collection<Object> modelElements) {
		List<Message> messages = new ArrayList<>();
		Map<String, Function> functions = new HashMap<>();
		modelElements.stream().filter(Function.class::isInstance).map(Function.class::cast)
			.filter(function -> function.getOptionValue(RestOptionEnum.OPTION_DEFINITION_OPERATION.getName()) != null)
			.forEach(function -> {
				String path = ("/" + Objects.toString(function.getOwner().getOptionValue(RestOptionEnum.OPTION_DEFINITION_PATH.getName()), "")
						+ "/" + Objects.toString(function.getOptionValue(RestOptionEnum.OPTION_DEFINITION_PATH.getName()), ""))
						.replaceAll("/+", "/").replaceAll("(.)/$", "$1");
				String resource = function.getOptionValue(RestOptionEnum.OPTION_DEFINITION_OPERATION.getName()) + " " + path;
				Function other = functions.putIfAbsent(resource, function);
				if (other != null) {
					messages.add(new Message(other + " and " + function + " have the same resource path " + resource));
				}
			});
		return messages;
	}
}

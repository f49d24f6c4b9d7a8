/*
 * The resulting element is only a wrapper around the model. onConvert builds the function modules
 * in a map local to the call, keyed by tag, creates each one on first use, and registers each one
 * itself.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.Namespace;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one OpenAPI 3 model. Converting it makes a function module per tag, for the operations whose
 * first tag it is, and one named after the service for the untagged ones, then converts every
 * top-level schema.
 */
public class OpenApi3ToSplitTagResources<S extends OpenApi3, T extends ModelElementWrapper> extends AbstractOpenApi3ToFunction<S, T> {

	public OpenApi3ToSplitTagResources(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	@Override
	protected void onConvert(S openApi3, T wrapper) {
		String serviceName = this.getEffectiveServiceName(openApi3);
		Map<String, FunctionModule> functionModules = new HashMap<>();

		// The key is the first tag, or "" for untagged operations; computeIfAbsent builds each
		// module once. Example: service "PetStore" and tag "pets" give "PetStorePets", while ""
		// normalizes to "" and gives "PetStore".
		this.convertOperationsAndSchemas(openApi3, operation -> functionModules.computeIfAbsent(operation.getTags().isEmpty() ? "" : operation.getTags().get(0), tag -> {
			FunctionModule functionModule = new FunctionModule(serviceName + this.normalizeString(tag));
			// The body comes from the matching tag definition's description; an undeclared tag
			// leaves the body unset.
			openApi3.getTags().stream().filter(t -> tag.equals(t.getName())).findFirst()
				.ifPresent(t -> functionModule.setBody(this.getBody(new Text(t.getDescription()))));
			// Every module gets the namespace of the service name, not one derived from its own
			// name.
			functionModule.setNamespace(this.getNamespace(serviceName, Namespace.class));
			functionModule.setOriginatingElement(new GappOpenApi3ModelElementWrapper(openApi3));
			// Registered here because the modules, unlike the wrapper, are not returned from
			// onCreateModelElement.
			this.addModelElement(functionModule);
			return functionModule;
		}));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S openApi3, ModelElementI previousResultingModelElement) {
		return (T) new GappOpenApi3ModelElementWrapper(openApi3);
	}
}

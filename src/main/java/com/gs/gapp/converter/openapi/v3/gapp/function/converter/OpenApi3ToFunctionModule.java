/*
 * Makes one function module per OpenAPI 3 model, named by the effective service name and
 * documented with the info section and the server URLs. It routes every operation of the model
 * into that module before converting the schemas.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.Namespace;
import com.reprezen.kaizen.oasparser.model3.Info;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

/**
 * Converts an OpenAPI 3 model into one function module that holds the functions of all its operations.
 */
public class OpenApi3ToFunctionModule<S extends OpenApi3, T extends FunctionModule> extends AbstractOpenApi3ToFunction<S, T> {

	public OpenApi3ToFunctionModule(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	@Override
	protected void onConvert(S openApi3, T functionModule) {
		this.addServerUrlsToDocumentation(functionModule, openApi3);
		// The chooser ignores the operation, so all functions land in this module.
		this.convertOperationsAndSchemas(openApi3, operation -> functionModule);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S openApi3, ModelElementI previousResultingModelElement) {
		String name = this.getEffectiveServiceName(openApi3);
		T functionModule = (T) new FunctionModule(name);
		Info info = openApi3.getInfo();
		functionModule.setBody(this.getBody(new Text(info.getTitle()), new Text("Version", info.getVersion()), new Text(info.getDescription())));
		// The namespace comes from the module name, e.g. "com.gs.vd.api.petstore" for "PetStore"
		// under namespace option "com.gs.vd.api".
		functionModule.setNamespace(this.getNamespace(name, Namespace.class));
		functionModule.setOriginatingElement(new GappOpenApi3ModelElementWrapper(openApi3));
		return functionModule;
	}
}

/*
 * Turns one OpenAPI 3 path into a function module, and turns each HTTP operation under that path
 * into a function owned by that module. onCreateModelElement requires the previous element to wrap
 * the OpenApi3 document. From it, it builds the module name out of the effective service name and
 * the path string, and sets the body, namespace, originating element and extensions. onConvert
 * adds the server URLs and a REST path option to the module. For each operation it then hands the
 * work to the Function converter and tags the result with its HTTP method and a path option.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.Namespace;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Info;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Path;

import java.util.Map;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

/**
 * convert an OpenApi3 Path object into a FunctionModule object
 */
public class PathToFunctionModule<S extends Path, T extends FunctionModule> extends AbstractOpenApi3ToFunction<S, T> {

	public PathToFunctionModule(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onConvert(S path, T functionModule) {
		
		// The overlay's model is the root of the parsed document, so a path can reach its whole
		// OpenApi3 specification without a parent reference.
		OpenApi3 openApi3 = (OpenApi3) Overlay.of(path).getModel();
		
		this.addServerUrlsToDocumentation(functionModule, openApi3);
		
		// add the REST path option
		{
			// The module carries the raw path string, for example "/pets/{id}", as its REST path.
			OptionDefinition.OptionValue pathOption = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PATH, path.getPathString());
			
			functionModule.addOptions(pathOption);
		}
		
		// treat functions (include related types) for operations separately
		for (Map.Entry<String, Operation> operation : path.getOperations().entrySet()) {
			// Operation keys are HTTP method names, for example "get", which becomes "GET" here.
			OptionDefinition.OptionValue pathOption = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_OPERATION, operation.getKey().toUpperCase());

			// The Function converter is given this module as its previous element, so the
			// resulting function belongs to the module.
			Function function = this.convertWithOtherConverter(Function.class, operation.getValue(), functionModule);

			function.addOptions(pathOption);
			// The full path already sits on the module, so each function gets "/" as its own path
			// option.
			function.addOptions(new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PATH, "/"));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S path, ModelElementI previousResultingModelElement) {
		// Only a wrapper is accepted, because the OpenApi3 document has to be read out of it for
		// naming, documentation and namespace.
		if (!ModelElementWrapper.class.isInstance(previousResultingModelElement)) {
			ModelValidatorI.Message errorMessage = OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT.getMessageBuilder()
					.parameters(previousResultingModelElement.getClass().getName(), "path: " + path.getPathString())
					.build();
			throw new ModelConverterException(errorMessage.getMessage());
		}
		
		// The wrapped element is cast to OpenApi3, so a wrapper around any other object fails here
		// with a ClassCastException.
		OpenApi3 openApi3 = OpenApi3.class.cast(ModelElementWrapper.class.cast(previousResultingModelElement).getWrappedElement());
		String serviceName = this.getEffectiveServiceName(openApi3);
		
		// The module name is the service name followed by the normalized path string with its
		// first letter upper-cased, so modules from different paths of one service get different
		// names.
		T functionModule = (T) new FunctionModule(serviceName + StringTools.firstUpperCase(this.normalizeString(path.getPathString())));
		Info info = openApi3.getInfo();
		// The module documentation combines the API title, version and description with the path
		// string.
		functionModule.setBody(this.getBody(new Text(info.getTitle()),
				                            new Text("Version", info.getVersion()),
				                            new Text(info.getDescription()),
				                            new Text("Path", path.getPathString()))
		                      
				               );
		functionModule.setNamespace(this.getNamespace(serviceName, Namespace.class));
		
		// The originating element is the whole OpenApi3 document wrapped anew, not the Path object
		// itself.
		GappOpenApi3ModelElementWrapper wrapper = new GappOpenApi3ModelElementWrapper(openApi3);
		functionModule.setOriginatingElement(wrapper);

		this.convertExtensions(path, functionModule);

		return functionModule;
	}
}

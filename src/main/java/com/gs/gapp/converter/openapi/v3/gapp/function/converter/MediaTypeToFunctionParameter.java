/*
 * Turns a chosen media type into a single parameter of the function given as previous element.
 * onCreateModelElement decides between request body and response by whether the media type sits
 * under a named response, and onConvert types the parameter from the media type's schema.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.reprezen.kaizen.oasparser.model3.MediaType;

/**
 * Converts the media type of a response into the OUT parameter "result", and that of a request body
 * into the IN parameter "body", of the function that is given as previous element.
 */
public class MediaTypeToFunctionParameter<S extends MediaType, T extends FunctionParameter> extends AbstractOpenApi3ToFunction<S, T> {

	public MediaTypeToFunctionParameter(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	@Override
	protected void onConvert(S mediaType, T functionParameter) {
		// The parameter is passed as target, so an unnamed object schema can be named after it.
		this.convertSchema(mediaType.getSchema(), functionParameter).typeField(functionParameter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S mediaType, ModelElementI previousResultingModelElement) {
		// A media type under a response has a response name; one under a request body has none.
		boolean response = GappOpenApi3ModelElementWrapper.getNameOfResponse(mediaType) != null;
		T functionParameter = (T) new FunctionParameter(response ? "result" : "body");
		functionParameter.setParameterType(response ? ParameterType.OUT : ParameterType.IN);
		if (!response) {
			functionParameter.addOptions(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE.new OptionValue(RestOptionEnum.ParamTypeEnum.BODY.getName()));
		}
		// Throws ClassCastException if the previous element is not a Function; the parameter
		// shares the function's module.
		functionParameter.setModule(Function.class.cast(previousResultingModelElement).getModule());
		functionParameter.setOriginatingElement(new GappOpenApi3ModelElementWrapper(mediaType));
		return functionParameter;
	}
}

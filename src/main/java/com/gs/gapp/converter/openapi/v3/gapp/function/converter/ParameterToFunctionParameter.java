package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.reprezen.kaizen.oasparser.model3.Parameter;

import java.util.Arrays;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * Turns an OpenAPI parameter into an IN parameter of the function it belongs to. The behavior
 * allows conversion only indirectly, with a previous element.
 */
public class ParameterToFunctionParameter<S extends Parameter, T extends FunctionParameter> extends AbstractOpenApi3ToFunction<S, T> {

	public ParameterToFunctionParameter(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.converter.openapi.v3.gapp.function.converter.AbstractOpenApi3ToFunction#onConvert(java.lang.Object, java.lang.Object)
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onConvert(S parameter, T functionParameter) {

		// determine parameter type for input parameter at hand (e.g. query, path, header, cookie)
		
		OptionDefinition.OptionValue paramTypeOptionValue = null;
		
		// getIn already throws for any unknown location, including a null one. So both paths end
		// in a ModelConverterException.
		switch (IN.getIn(parameter.getIn())) {
		case PATH:
			paramTypeOptionValue =
				RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE.new OptionValue(RestOptionEnum.ParamTypeEnum.PATH.getName());
			break;
		case QUERY:
			paramTypeOptionValue =
			RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE.new OptionValue(RestOptionEnum.ParamTypeEnum.QUERY.getName());
			break;
		case HEADER:
			paramTypeOptionValue =
			RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE.new OptionValue(RestOptionEnum.ParamTypeEnum.HEADER.getName());
			break;
		case COOKIE:
			paramTypeOptionValue =
			RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE.new OptionValue(RestOptionEnum.ParamTypeEnum.COOKIE.getName());
			break;
		default:
			throw new ModelConverterException("unhandeled in parameter: " + parameter.getIn());
		}
		// The parameter-type option is added before any option coming from the schema.
		functionParameter.addOptions(paramTypeOptionValue);
		
		
		// convert parameter as defined by an OpenAPI schema
		ConvertedSchema convertedSchema = convertSchema(parameter.getSchema(), functionParameter);

		functionParameter.setCollectionType(convertedSchema.getCollectionType());
		functionParameter.setDimension(convertedSchema.getDimension());
		functionParameter.setKeyType(convertedSchema.getKeyType());
		functionParameter.setType(convertedSchema.getType());
		// A schema does not always yield an option, so null is skipped.
		if (convertedSchema.getOption() != null) {
			functionParameter.addOptions(convertedSchema.getOption());
		}
		functionParameter.setParameterType(ParameterType.IN);

		// Extra model info goes into the body only when there is some.
		if (convertedSchema.getAdditionalModelInfo().length() > 0) {
			functionParameter.addToBody(convertedSchema.getAdditionalModelInfo().toString());
		}
		
	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.converter.openapi.v3.gapp.function.converter.AbstractOpenApi3ToFunction#onCreateModelElement(java.lang.Object, com.gs.gapp.metamodel.basic.ModelElementI)
	 */
	@Override
	protected T onCreateModelElement(S parameter, ModelElementI previousResultingModelElement) {

		// The previous element must be the Function that declares this parameter.
		if (!Function.class.isInstance(previousResultingModelElement)) {
			throw new ModelConverterException("unexpected previous model element: " + previousResultingModelElement.getClass().getName());
		}

		Function function = Function.class.cast(previousResultingModelElement);
		
		T functionParameter = (T) new FunctionParameter(parameter.getName());

		GappOpenApi3ModelElementWrapper wrapper = new GappOpenApi3ModelElementWrapper(parameter);
		functionParameter.setOriginatingElement(wrapper);

		// The parameter lives in the same module as its function.
		functionParameter.setModule(function.getModule());

		convertExtensions(parameter, functionParameter);
		
		return functionParameter;
	}

	/**
	 * <p>In OpenAPI 3.0, parameters are defined using the parameters keyword that accepts an array of parameter objects. 
	 * Each parameter is defined via a separate parameter object.</p>
	 * 
	 * <p>A parameter object must contain
	 * the parameter name (name keyword)</p>
	 * 
	 * <p>the parameter location (in keyword)<p>
	 *   
	 * <p>the data type (schema keyword). Alternatively, the type of the parameter value can be specified using content
	 * (see Serializing Complex Parameters below)</p>.
	 * 
	 * <p>Depending on the parameter location (in), some additional keywords may be required</p>
	 * 
	 */
	private enum IN {
		PATH("path"),
		QUERY("query"),
		HEADER("header"),
		COOKIE("cookie");
		
		private String name;
		
		/**
		 * Matching is exact and case-sensitive. For example, "Query" is rejected with a
		 * ModelConverterException.
		 */
		public static IN getIn(String name) {
			return Arrays.stream(IN.values())
			.filter(e -> e.getName().equals(name))
			.findAny()
			.orElseThrow(() -> new ModelConverterException("unknown in parameter: " + name));
		}
		
		private IN(String name) {
			this.name = name;
		}
		
		public String getName() {
			return this.name;
		}
	}
}

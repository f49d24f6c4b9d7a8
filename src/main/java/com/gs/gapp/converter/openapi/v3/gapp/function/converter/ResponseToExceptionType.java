/*
 * Maps each response of an OpenAPI 3 operation, keyed by its status-code string, to an exception
 * type attached to the function converted from that operation. isResponsibleFor accepts only keys
 * that HttpStatusCode does not recognize, plus redirection, client-error and server-error codes.
 * onCreateModelElement needs a Function as the previous element. It picks TechnicalException for
 * unknown, redirection and server-error codes and BusinessException for client errors, registers
 * the exception on the function and puts it in the function's module. onConvert then writes the
 * documentation and default message from the response description. If a content media type is
 * found, it also adds one field typed by that media type's converted schema.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.BusinessException;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.TechnicalException;
import com.gs.gapp.metamodel.openapi.HttpStatusCode;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Response;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

/**
 * convert an OpenApi3 Response object representing an HTTP response code into an ExceptionType object
 */
public class ResponseToExceptionType<S extends Response, T extends ExceptionType> extends AbstractOpenApi3ToFunction<S, T> {

	public ResponseToExceptionType(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onConvert(S response, T exceptionType) {
		// The path in the parent is the key of this response in the operation's responses map, for
		// example "404" or "default".
		String httpCode   = Overlay.of(response).getPathInParent();  // HTTP return code
		
		// A null result marks a key that is not a known status code; the branch below documents
		// such a type as the default exception type.
		HttpStatusCode httpStatusCode = HttpStatusCode.get(httpCode);
		
		StringBuilder exceptionDoc = new StringBuilder();
		
		if (response.getDescription() != null) {
			exceptionDoc.append(response.getDescription()).append(System.lineSeparator());
			// The response description serves both as documentation and as the exception's default
			// message.
			exceptionType.setDefaultExceptionMessage(response.getDescription());
		}
		
		if (httpStatusCode != null) {
			exceptionDoc.append("exception type to be used for the HTTP stauts code ").append(httpStatusCode.getCode()).append("(").append(httpStatusCode.getDescription()).append(")");
		} else {
			exceptionDoc.append("exception type to be used as default, for cases where there is not an explicit exception type available");
		}
		
		exceptionType.setBody(exceptionDoc.toString());
		
		// A field is added only when getMediaTypes finds a media type; a response without usable
		// content yields an exception type with no fields.
		MediaTypes mediaTypes = this.getMediaTypes(response.getContentMediaTypes());
		
		if (mediaTypes != null) {
			ConvertedSchema convertedSchema = this.convertSchema(mediaTypes.getMediaType().getSchema(), exceptionType);
			
			// Field name example: code "404" gives "responseCode404", since upper-casing a digit
			// changes nothing, while "default" gives "responseCodeDefault".
			Field field = new Field("responseCode"+StringTools.firstUpperCase(httpCode), exceptionType);
						
			field.setType(convertedSchema.getType());
			field.setKeyType(convertedSchema.getKeyType());
			field.setCollectionType(convertedSchema.getCollectionType());
			field.setDimension(convertedSchema.getDimension());
			
			// Extra information gathered during schema conversion goes into the field's body, but
			// only when there is some.
			if (convertedSchema.getAdditionalModelInfo().length()>0) {
				field.addToBody(convertedSchema.getAdditionalModelInfo().toString());
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S response, ModelElementI previousResultingModelElement) {
		if (!Function.class.isInstance(previousResultingModelElement)) {
			ModelValidatorI.Message errorMessage = OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT.getMessageBuilder()
					.parameters(previousResultingModelElement.getClass().getName(), "response: " + Overlay.of(response).toString())
					.build();
			throw new ModelConverterException(errorMessage.getMessage());
		}

		Function function = Function.class.cast(previousResultingModelElement);
		// The exception type is later placed in this module, the same module that owns the
		// function.
		FunctionModule functionModule = function.getOwner();
		
		String httpCode   = Overlay.of(response).getPathInParent();  // HTTP return code
		
		HttpStatusCode httpStatusCode = HttpStatusCode.get(httpCode);
		
		// This stays null for unknown codes; it is added as an option only in the branches where
		// the code is known.
		OptionDefinition.OptionValue statusCodeOptionValue = null;
		
		if (httpStatusCode != null) {
			statusCodeOptionValue = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_STATUS_CODE, Long.valueOf(httpStatusCode.getCode().longValue()));
		}
		
		T exceptionType = null;
		
		// Name example: function "getPet" with code "404" gives "GetPet404", so the exception
		// becomes "BusinessExceptionGetPet404".
		String name = StringTools.firstUpperCase(function.getName())+StringTools.firstUpperCase(httpCode);
		
		if (httpStatusCode == null) {
			exceptionType = (T) new TechnicalException("TechnicalException" + name);
			exceptionType.setOriginatingElement(new GappOpenApi3ModelElementWrapper(response));
			function.addTechnicalException((TechnicalException) exceptionType);
		} else if (httpStatusCode.isServerError() || httpStatusCode.isRedirection()) {
			// indicates server side errors
			// and errors related to redirection
			exceptionType = (T) new TechnicalException("TechnicalException" + name);
			exceptionType.setOriginatingElement(new GappOpenApi3ModelElementWrapper(response));
			function.addTechnicalException((TechnicalException) exceptionType);
			exceptionType.addOptions(statusCodeOptionValue);
		} else if (httpStatusCode.isClientError()) {
			// indicates client side error
			exceptionType = (T) new BusinessException("BusinessException" + name);
			exceptionType.setOriginatingElement(new GappOpenApi3ModelElementWrapper(response));
			function.addBusinessException((BusinessException) exceptionType);
			exceptionType.addOptions(statusCodeOptionValue);
		} else {
			// This is reached for known codes that are neither redirection, client nor server
			// errors, for example success codes; isResponsibleFor rejects those same codes.
			ModelValidatorI.Message errorMessage = OpenApi3Messages.ERROR_UNHANDLED_EXCEPTION_STATUS_CODE.getMessageBuilder()
					.parameters(httpCode, function.getName())
					.build();
			throw new ModelConverterException(errorMessage.getMessage());
		}
		
		exceptionType.setModule(functionModule);
		
		return exceptionType;
	}
	
	@Override
	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
		// The superclass checks the general fit first; only then is the status code classified.
		boolean result = super.isResponsibleFor(originalModelElement, previousResultingModelElement);
		
		if (result) {
			Response response = Response.class.cast(originalModelElement);
			String httpCode   = Overlay.of(response).getPathInParent();  // HTTP return code
			
			HttpStatusCode httpStatusCode = HttpStatusCode.get(httpCode);
			
			// This uses the same classification as onCreateModelElement, so every response
			// accepted here falls into one of its three creating branches.
			if (httpStatusCode == null || httpStatusCode.isServerError() || httpStatusCode.isRedirection() || httpStatusCode.isClientError()) {
				return true;
			} else {
				return false;
			}
		} else {
			return result;
		}
	}
}

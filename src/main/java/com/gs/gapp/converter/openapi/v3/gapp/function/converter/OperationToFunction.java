/*
 * Builds one function per operation inside the function module given as previous element, named
 * from the operationId or from the method and path. onConvert then fills its IN parameters from
 * the path and operation parameters plus the request body. It passes every response to the
 * exception converter and takes the first non-exception response with content as the OUT
 * parameter. The parameter and exception converters receive the function as previous element.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Parameter;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * Converts an operation into a function of the function module that is given as previous element.
 */
public class OperationToFunction<S extends Operation, T extends Function> extends AbstractOpenApi3ToFunction<S, T> {

	public OperationToFunction(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	@Override
	protected void onConvert(S operation, T function) {
		// The operation's parameters replace the path's of equal name and location.
		Map<String, Parameter> parameters = new LinkedHashMap<>();
		// Path-level parameters are inserted first. A put on an existing "in name" key keeps the
		// key's position but replaces the value, e.g. "path petId" declared on both keeps its
		// place with the operation's definition.
		Stream.concat(getPath(operation).getParameters().stream(), operation.getParameters().stream())
			.forEach(parameter -> parameters.put(parameter.getIn() + " " + parameter.getName(), parameter));
		// Parameters are added in that order, e.g. "petId" before "X-Request-Id".
		parameters.values().forEach(parameter -> function.getFunctionInParameters().add(this.convertWithOtherConverter(FunctionParameter.class, parameter, function)));

		// JSON wins over other request media types; a request body without content gives no body
		// parameter.
		MediaTypes requestBody = this.getMediaTypes(operation.getRequestBody().getContentMediaTypes());
		if (requestBody != null) {
			// The body parameter comes after all declared parameters.
			function.getFunctionInParameters().add(this.convertWithOtherConverter(FunctionParameter.class, requestBody.getMediaType(), function));
		}

		// The first response with content that gives no exception type gives the result.
		for (Response response : operation.getResponses().values()) {
			MediaTypes mediaTypes = this.getMediaTypes(response.getContentMediaTypes());
			// The exception conversion is evaluated first and for every response, even after a
			// result has been found, so each error response still yields its exception type; later
			// non-exception responses with content are ignored.
			if (this.convertWithOtherConverter(ExceptionType.class, response, function) == null && mediaTypes != null && function.getFunctionOutParameters().isEmpty()) {
				function.getFunctionOutParameters().add(this.convertWithOtherConverter(FunctionParameter.class, mediaTypes.getMediaType(), function));
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S operation, ModelElementI previousResultingModelElement) {
		// The key under which the operation sits in its path, e.g. "get".
		String method = Overlay.of(operation).getPathInParent();
		String path = getPath(operation).getPathString();
		// The message names the previous element's class and the operation, e.g. "operation: get
		// /pets".
		if (!FunctionModule.class.isInstance(previousResultingModelElement)) {
			ModelValidatorI.Message errorMessage = OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT.getMessageBuilder()
					.parameters(previousResultingModelElement.getClass().getName(), "operation: " + method + " " + path)
					.build();
			throw new ModelConverterException(errorMessage.getMessage());
		}

		// Without an operationId, "get" on "/pets/{petId}" gives "getPetsPetId".
		String operationId = operation.getOperationId();
		T function = (T) new Function(operationId != null && operationId.length() > 0 ? operationId : method + this.normalizeString(path),
				FunctionModule.class.cast(previousResultingModelElement));
		function.setBody(this.getBody(new Text(operation.getSummary()), new Text(operation.getDescription())));
		function.setOriginatingElement(new GappOpenApi3ModelElementWrapper(operation));
		// Extensions become options on the function, e.g. x-paged on listPets.
		this.convertExtensions(operation, function);
		return function;
	}

	/**
	 * @return the path of the operation, whose parent is the map of the path's operations
	 */
	private static Path getPath(Operation operation) {
		// The operation's first parent is the map of operations, and that map's parent is the
		// Path.
		return (Path) Overlay.of(Overlay.of(operation).getParent()).getParent();
	}
}

package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.metamodel.basic.ModelValidatorI;

/**
 * The messages of the converter. Each builds its text from the parameters given to its builder.
 */
public enum OpenApi3Messages {
	ERROR_UNKNOWN("%s"),
	ERROR_NO_OPENAPI_MODEL_FOUND_IN_INPUT("No OpenAPI 3 model found in the input"),
	ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT("Unexpected previous model element %s for %s"),
	ERROR_UNHANDLED_EXCEPTION_STATUS_CODE("The status code %s of the function %s gives no exception type"),
	;

	private final String text;

	private OpenApi3Messages(String text) {
		this.text = text;
	}

	public ModelValidatorI.MessageBuilder getMessageBuilder() {
		return new ModelValidatorI.MessageBuilder(this.text);
	}
}

/*
 * Serves as the provider entry point, creating a new OpenApi3ToFunctionConverter on every
 * getModelConverter call so that runs share no converter state.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterProviderI;

public class OpenApi3ToFunctionConverterProvider implements ModelConverterProviderI {

	@Override
	public ModelConverterI getModelConverter() {
		return new OpenApi3ToFunctionConverter();
	}

}

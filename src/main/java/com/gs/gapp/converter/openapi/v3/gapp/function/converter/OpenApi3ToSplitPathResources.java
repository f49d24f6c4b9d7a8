/*
 * Turns one OpenAPI 3 document into a GappOpenApi3ModelElementWrapper and uses it as the anchor
 * for converting the document's content. onCreateModelElement only builds the wrapper. onConvert
 * then asks other converters for a function module for each path, passing the wrapper as the
 * previous element. After that it converts each schema of the document with no target element.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Schema;

import java.util.Map;

public class OpenApi3ToSplitPathResources<S extends OpenApi3, T extends ModelElementWrapper> extends AbstractOpenApi3ToFunction<S, T> {

	public OpenApi3ToSplitPathResources(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.converter.openapi.v3.gapp.function.converter.AbstractOpenApi3ToFunction#onConvert(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void onConvert(S openApi3, T wrapper) {

		// Paths are handled before schemas, in the map's iteration order. The function modules
		// returned by these calls are not kept here.
		for (Map.Entry<String, Path> entry : openApi3.getPaths().entrySet()) {
			Path path = entry.getValue();

			convertWithOtherConverter(FunctionModule.class, path, wrapper);
			
		}

		for (Map.Entry<String, Schema> entry : openApi3.getSchemas().entrySet()) {
			// convertSchema receives null as its second argument here, whereas parameter
			// conversion passes the function parameter being built.
			convertSchema(entry.getValue(), null);
		}

	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.converter.openapi.v3.gapp.function.converter.AbstractOpenApi3ToFunction#onCreateModelElement(java.lang.Object, com.gs.gapp.metamodel.basic.ModelElementI)
	 */
	@Override
	protected T onCreateModelElement(S openApi3, ModelElementI previousResultingModelElement) {

		// Because the wrapper is built from the document, its name is the document's info title
		// and its id is that title with spaces replaced by underscores.
		T wrapper = (T) new GappOpenApi3ModelElementWrapper(openApi3);

		return wrapper;

	}


}

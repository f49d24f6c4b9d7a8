// Replacement for outside code that no registry serves (the generator's REST options), written from its callers.
package com.gs.gapp.dsl.rest;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinitionString;

public enum RestOptionEnum {
	;

	public static final OptionDefinitionString OPTION_DEFINITION_PARAM_TYPE = new OptionDefinitionString("ParamType");
	public static final OptionDefinitionString OPTION_DEFINITION_PATH = new OptionDefinitionString("Path");
	public static final OptionDefinitionString OPTION_DEFINITION_OPERATION = new OptionDefinitionString("Operation");
	public static final OptionDefinition<Long> OPTION_DEFINITION_STATUS_CODE = new OptionDefinition<>("StatusCode");

	public enum ParamTypeEnum {
		PATH, QUERY, HEADER, COOKIE, BODY;

		public String getName() {
			return name().toLowerCase();
		}
	}
}

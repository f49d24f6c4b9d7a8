// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.options;

public class OptionDefinitionString extends OptionDefinition<String> {

	private static final long serialVersionUID = 1L;

	public OptionDefinitionString(String name) {
		super(name);
	}

	public class OptionValue extends OptionDefinition.OptionValue {

		private static final long serialVersionUID = 1L;

		public OptionValue(String value) {
			super(OptionDefinitionString.this, value);
		}
	}
}

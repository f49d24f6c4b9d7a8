// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.options;

import java.io.Serializable;

public class OptionDefinition<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public OptionDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public static class OptionValue implements Serializable {

		private static final long serialVersionUID = 1L;

		private final OptionDefinition<?> optionDefinition;
		private final Serializable value;

		public OptionValue(OptionDefinition<?> optionDefinition, Serializable value) {
			this.optionDefinition = optionDefinition;
			this.value = value;
		}

		public String getName() {
			return this.optionDefinition.getName();
		}

		public Serializable getValue() {
			return this.value;
		}

		@Override
		public String toString() {
			return getName() + "=" + this.value;
		}
	}
}

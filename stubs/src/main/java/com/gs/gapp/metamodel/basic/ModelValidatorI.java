// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

import java.io.Serializable;
import java.util.Collection;

public interface ModelValidatorI {

	Collection<Message> validate(Collection<Object> modelElements);

	class Message implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String message;

		public Message(String message) {
			this.message = message;
		}

		public String getMessage() {
			return this.message;
		}
	}

	class MessageBuilder {

		private final String text;
		private Object[] parameters = {};

		public MessageBuilder(String text) {
			this.text = text;
		}

		public MessageBuilder parameters(Object... parameters) {
			this.parameters = parameters;
			return this;
		}

		public Message build() {
			return new Message(String.format(this.text, this.parameters));
		}
	}
}

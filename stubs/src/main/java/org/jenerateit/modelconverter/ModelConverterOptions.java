// Replacement for outside code that no registry serves (the generator host's model-converter framework), written from its callers.
package org.jenerateit.modelconverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ModelConverterOptions {

	private final Map<String, Serializable> options = new HashMap<>();

	public Serializable get(String name) {
		return this.options.get(name);
	}

	public void set(String name, Serializable value) {
		this.options.put(name, value);
	}
}

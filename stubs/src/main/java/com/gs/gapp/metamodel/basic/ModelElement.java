// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ModelElement implements ModelElementI, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private String body;
	private final List<OptionDefinition.OptionValue> options = new ArrayList<>();
	private ModelElementI originatingElement;
	private Module module;

	public ModelElement(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void addToBody(String line) {
		this.body = this.body == null ? line : this.body + System.lineSeparator() + line;
	}

	public void addOptions(OptionDefinition.OptionValue... optionValues) {
		Collections.addAll(this.options, optionValues);
	}

	public List<OptionDefinition.OptionValue> getOptions() {
		return this.options;
	}

	/**
	 * @return the value of the first option with the given definition name, or null
	 */
	public Serializable getOptionValue(String name) {
		return this.options.stream().filter(o -> o.getName().equals(name)).map(OptionDefinition.OptionValue::getValue).findFirst().orElse(null);
	}

	public void setOriginatingElement(ModelElementI originatingElement) {
		this.originatingElement = originatingElement;
	}

	public Module getModule() {
		return this.module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getName();
	}
}

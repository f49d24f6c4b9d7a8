// Replacement for outside code that no registry serves (the generator's base converter), written from its callers.
package com.gs.gapp.converter.persistence.basic;

import java.util.Arrays;
import java.util.Collection;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;

public class PersistenceToBasicConverterOptions {

	public static final String AGNOSTIC_ENHANCEMENT = "agnostic-enhancement";

	private final ModelConverterOptions options;

	public PersistenceToBasicConverterOptions(ModelConverterOptions options) {
		this.options = options;
	}

	public ModelConverterOptions getOptions() {
		return this.options;
	}

	public void validateBooleanOption(String value, String optionName) {
		if (value != null && !value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
			throwIllegalEnumEntryException(value, optionName, Arrays.asList("true", "false"));
		}
	}

	public void throwIllegalEnumEntryException(String value, String optionName, Collection<String> allowedValues) {
		throw new ModelConverterException("The value '" + value + "' of the option '" + optionName + "' is not one of " + allowedValues);
	}

	public boolean isAgnosticEnhancement() {
		String agnosticEnhancement = (String) this.options.get(AGNOSTIC_ENHANCEMENT);
		validateBooleanOption(agnosticEnhancement, AGNOSTIC_ENHANCEMENT);
		return "true".equalsIgnoreCase(agnosticEnhancement);
	}
}

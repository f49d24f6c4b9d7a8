// Replacement for outside code that no registry serves (the generator's conversion engine), written from its callers.
package com.gs.gapp.metamodel.converter;

public enum ModelElementConverterBehavior {
	DEFAULT(false, false),
	PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY(true, true),
	PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO(true, true);

	private final boolean previousElementRequired;
	private final boolean indirectConversionOnly;

	private ModelElementConverterBehavior(boolean previousElementRequired, boolean indirectConversionOnly) {
		this.previousElementRequired = previousElementRequired;
		this.indirectConversionOnly = indirectConversionOnly;
	}

	public boolean isPreviousElementRequired() {
		return this.previousElementRequired;
	}

	/**
	 * @return true where the converter is reached only through convertWithOtherConverter
	 */
	public boolean isIndirectConversionOnly() {
		return this.indirectConversionOnly;
	}
}

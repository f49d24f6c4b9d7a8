// Replacement for outside code that no registry serves (the generator's base converter), written from its callers.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.converter.AbstractConverter;

public class PersistenceToBasicConverter extends AbstractConverter {

	public PersistenceToBasicConverter(ModelElementCache modelElementCache) {
		super(modelElementCache);
	}

	public PersistenceToBasicConverterOptions getConverterOptions() {
		return new PersistenceToBasicConverterOptions(getOptions());
	}
}

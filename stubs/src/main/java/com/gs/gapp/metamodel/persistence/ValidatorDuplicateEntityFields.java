// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.ValidatorDuplicateFields;

public class ValidatorDuplicateEntityFields extends ValidatorDuplicateFields {

	public ValidatorDuplicateEntityFields() {
		super(Entity.class);
	}
}

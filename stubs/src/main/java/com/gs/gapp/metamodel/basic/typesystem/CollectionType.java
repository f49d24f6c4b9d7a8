// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

public enum CollectionType {
	LIST, SET, KEYVALUE
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

public class Field extends ModelElement {

	private static final long serialVersionUID = 1L;

	private Type type;
	private Type keyType;
	private CollectionType collectionType;
	private int dimension;

	public Field(String name, ComplexType owner) {
		super(name);
		if (owner != null) {
			owner.getFields().add(this);
		}
	}

	public Type getType() {
		return this.type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Type getKeyType() {
		return this.keyType;
	}

	public void setKeyType(Type keyType) {
		this.keyType = keyType;
	}

	public CollectionType getCollectionType() {
		return this.collectionType;
	}

	public void setCollectionType(CollectionType collectionType) {
		this.collectionType = collectionType;
	}

	public int getDimension() {
		return this.dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic.typesystem;

public class PrimitiveType extends Type {

	private static final long serialVersionUID = 1L;

	public static final PrimitiveType STRING = new PrimitiveType("String");
	public static final PrimitiveType DATE = new PrimitiveType("Date");
	public static final PrimitiveType DATETIME = new PrimitiveType("DateTime");
	public static final PrimitiveType SINT32 = new PrimitiveType("SInt32");
	public static final PrimitiveType SINT64 = new PrimitiveType("SInt64");
	public static final PrimitiveType FLOAT32 = new PrimitiveType("Float32");
	public static final PrimitiveType FLOAT64 = new PrimitiveType("Float64");
	public static final PrimitiveType BOOLEAN = new PrimitiveType("Boolean");

	private PrimitiveType(String name) {
		super(name);
	}
}

package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.reprezen.kaizen.oasparser.model3.Schema;

/**
 * Converts an enum schema into an enumeration, and an object schema with properties or allOf into an
 * entity, in the persistence module of its model.
 */
public class SchemaToType<S extends Schema, T extends ComplexType> extends AbstractOpenApi3ToFunction<S, T> {

	public SchemaToType(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	@Override
	protected void onConvert(S schema, T complexType) {
		if (complexType instanceof Enumeration) {
			schema.getEnums().forEach(value -> ((Enumeration) complexType).getEntries().add(String.valueOf(value)));
		} else {
			this.addFields(schema, complexType);
		}
	}

	/**
	 * Adds a field per property of the schema and of its allOf schemas, so a property defined twice gives two fields.
	 */
	private void addFields(Schema schema, ComplexType complexType) {
		schema.getProperties().forEach((name, property) -> {
			Field field = new Field(name, complexType);
			this.convertSchema(property, field).typeField(field);
		});
		schema.getAllOfSchemas().forEach(allOfSchema -> this.addFields(allOfSchema, complexType));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S schema, ModelElementI previousResultingModelElement) {
		// A schema without a name, also in its enclosing schemas, is named after the element it types.
		String name = GappOpenApi3ModelElementWrapper.getNameOfLeadingElement(schema);
		name = this.normalizeString(name != null ? name : previousResultingModelElement.getName());
		PersistenceModule persistenceModule = this.getPersistenceModule(schema);

		T complexType;
		if (schema.hasEnums()) {
			complexType = (T) new Enumeration(name);
		} else {
			Entity entity = new Entity(name);
			persistenceModule.getEntities().add(entity);
			complexType = (T) entity;
		}
		complexType.setModule(persistenceModule);
		complexType.setBody(schema.getDescription());
		complexType.setOriginatingElement(new GappOpenApi3ModelElementWrapper(schema));
		return complexType;
	}

	@Override
	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
		if (super.isResponsibleFor(originalModelElement, previousResultingModelElement)) {
			Schema schema = Schema.class.cast(originalModelElement);
			return schema.hasEnums() || schema.hasProperties() || schema.hasAllOfSchemas();
		}
		return false;
	}
}

/*
 * Shared base for the converters that turn parts of a parsed OpenAPI 3 model into function,
 * persistence and type elements. Subclasses call its helpers from onCreateModelElement and
 * onConvert. Names come from normalizeString and getEffectiveServiceName. Namespaces and the
 * per-model persistence module are looked up in the model converter's element cache, and are
 * created and registered there on first use so that later calls share them.
 * convertOperationsAndSchemas hands each operation to the function converter and then each
 * top-level schema to convertSchema, which recurses through arrays and maps and records the
 * outcome in a ConvertedSchema that typeField copies onto a field or parameter.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverter;
import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterOptions;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveType;
import com.gs.gapp.metamodel.basic.typesystem.Type;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.reprezen.jsonoverlay.IJsonOverlay;
import com.reprezen.jsonoverlay.JsonOverlay;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.MediaType;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Schema;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

/**
 * Base of every converter that turns a part of an OpenAPI 3 model into the function model.
 */
public abstract class AbstractOpenApi3ToFunction<S, T extends ModelElementI> extends AbstractModelElementConverter<S, T> {

	public AbstractOpenApi3ToFunction(AbstractConverter modelConverter, ModelElementConverterBehavior behavior) {
		super(modelConverter, behavior);
	}

	@Override
	protected OpenApi3ToFunctionConverter getModelConverter() {
		// The cast throws ClassCastException if the owning converter is not an
		// OpenApi3ToFunctionConverter; every helper below reaches options and the cache through
		// this method.
		return (OpenApi3ToFunctionConverter) super.getModelConverter();
	}

	/**
	 * Splits at each character that is neither letter nor digit and joins the parts, each first-upper-cased.
	 * For example, "/pets/{petId}" gives "PetsPetId".
	 */
	protected String normalizeString(String text) {
		// String.split drops trailing empty parts, so the closing brace in "{petId}" adds nothing.
		// Text made only of separators splits into no parts and gives an empty string.
		return Arrays.stream(text.split("[^\\p{L}\\p{N}]+")).map(StringTools::firstUpperCase).collect(Collectors.joining());
	}

	/**
	 * @return the service-name option where it is set, else the title, normalized; "Service" where both are empty
	 */
	protected String getEffectiveServiceName(OpenApi3 openApi3) {
		// An option value whose toString is empty counts as unset. Example: with no option, the
		// title "Pet Store" gives "PetStore"; a missing title becomes "", normalizes to "", and so
		// the fallback "Service" applies.
		Serializable serviceName = getModelConverter().getOptions().get(OpenApi3ToFunctionConverterOptions.OPTION_SERVICENAME);
		String name = normalizeString(serviceName != null && serviceName.toString().length() > 0 ? serviceName.toString() : Objects.toString(openApi3.getInfo().getTitle(), ""));
		return name.isEmpty() ? "Service" : name;
	}

	/**
	 * @return the namespace named after the namespace option followed by the given name in lower case,
	 * unless the title is to be ignored; one per name and class
	 */
	protected <N extends Namespace> N getNamespace(String name, Class<N> namespaceClass) {
		OpenApi3ToFunctionConverterOptions options = getModelConverter().getConverterOptions();
		// Example: namespace option "com.gs.vd.api" and name "PetStore" give
		// "com.gs.vd.api.petstore". With the title ignored, every name maps to the bare option
		// value, so all callers share one namespace.
		String namespaceName = options.isIgnoreTitleForNamespace() ? options.getNamespace() : options.getNamespace() + "." + name.toLowerCase();
		// Matches the exact runtime class, not subclasses, so namespaces of different classes but
		// the same name stay apart; the first match in the cache wins.
		N namespace = getModelConverter().getModelElementCache().getAllModelElements().stream()
				.filter(e -> e.getClass() == namespaceClass && e.getName().equals(namespaceName))
				.map(namespaceClass::cast).findFirst().orElse(null);
		if (namespace == null) {
			// Reflection needs a public constructor taking the name as its only String argument;
			// any failure is rethrown as ModelConverterException carrying the cause's text.
			try {
				namespace = namespaceClass.getConstructor(String.class).newInstance(namespaceName);
			} catch (ReflectiveOperationException e) {
				throw new ModelConverterException(e.toString());
			}
			// Registering the new namespace is what lets the search above find it next time, so
			// each name and class yields one instance.
			addModelElement(namespace);
		}
		return namespace;
	}

	/**
	 * @return the persistence module of the model that the element belongs to, one per model
	 */
	protected PersistenceModule getPersistenceModule(IJsonOverlay<?> element) {
		// Overlay.of(element).getModel() reaches the root document, so every element of the same
		// file resolves to the same cache key.
		OpenApi3 openApi3 = (OpenApi3) Overlay.of(element).getModel();
		ModelElementCache cache = getModelConverter().getModelElementCache();
		// The cache is keyed by the model, a null second key and the class; the add below stores
		// under the same triple, so each model gets one persistence module.
		PersistenceModule persistenceModule = cache.get(openApi3, null, PersistenceModule.class);
		if (persistenceModule == null) {
			persistenceModule = new PersistenceModule(getEffectiveServiceName(openApi3));
			// Named after the effective service name and placed in a function Namespace derived
			// from that name the same way as the function module's.
			persistenceModule.setNamespace(getNamespace(persistenceModule.getName(), com.gs.gapp.metamodel.function.Namespace.class));
			cache.add(openApi3, null, persistenceModule);
		}
		return persistenceModule;
	}

	/**
	 * Each extension becomes an option value named after its key.
	 */
	@SuppressWarnings("unchecked")
	protected void convertExtensions(IJsonOverlay<?> element, ModelElement modelElement) {
		// Values that are not Serializable are stored as their String.valueOf text; each key
		// becomes a new OptionDefinition, e.g. "x-paged: true" becomes option x-paged with value
		// true.
		Map<String, Object> extensions = Overlay.of(element, "extensions", Map.class).get();
		extensions.forEach((key, value) -> modelElement.addOptions(new OptionDefinition.OptionValue(new OptionDefinition<>(key),
				value instanceof Serializable ? (Serializable) value : String.valueOf(value))));
	}

	/**
	 * @return a line per text that has a value
	 */
	protected String getBody(Text... texts) {
		// Null or empty values are dropped and a null label gives the bare value. Example: title
		// "Pet Store", ("Version", "1.0.0") and a description give "Pet Store", "Version: 1.0.0"
		// and the description on three lines; if all are empty the result is "".
		return Arrays.stream(texts).filter(t -> t.value != null && t.value.length() > 0)
				.map(t -> t.label == null ? t.value : t.label + ": " + t.value)
				.collect(Collectors.joining(System.lineSeparator()));
	}

	protected void addServerUrlsToDocumentation(FunctionModule functionModule, OpenApi3 openApi3) {
		// Adds one "Server: <url>" entry per server, in the model's order, after whatever the body
		// already holds.
		openApi3.getServers().forEach(server -> functionModule.addToBody("Server: " + server.getUrl()));
	}

	/**
	 * @return null for no media type, else the JSON one where present, else the first
	 */
	protected MediaTypes getMediaTypes(Map<String, MediaType> mediaTypes) {
		// getOrDefault evaluates its default before looking up JSON, so the iterator call runs
		// every time; the emptiness check ahead of it keeps next() from failing. "First" follows
		// the map's iteration order.
		return mediaTypes.isEmpty() ? null : new MediaTypes(mediaTypes.getOrDefault("application/json", mediaTypes.values().iterator().next()));
	}

	/**
	 * Converts every operation into a function of the module that the given function chooses, with the
	 * whole path and the method as its REST options, then every top-level schema.
	 */
	protected void convertOperationsAndSchemas(OpenApi3 openApi3, java.util.function.Function<Operation, FunctionModule> functionModules) {
		for (Path path : openApi3.getPaths().values()) {
			path.getOperations().forEach((method, operation) -> {
				// The module chooser runs once per operation, so callers can route operations to
				// different modules; the operation converter receives the chosen module as its
				// previous element.
				Function function = convertWithOtherConverter(Function.class, operation, functionModules.apply(operation));
				// Example: the method key "get" on "/pets/{petId}" gives Path "/pets/{petId}" and
				// Operation "GET".
				function.addOptions(new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PATH, path.getPathString()),
						new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_OPERATION, method.toUpperCase()));
			});
		}
		// Top-level schemas are converted with no target whether or not an operation refers to
		// them, so unreferenced schemas still become types.
		openApi3.getSchemas().values().forEach(schema -> convertSchema(schema, null));
	}

	/**
	 * Arrays and maps take the type of their items or values; enums and objects with properties or allOf
	 * become complex types; string, integer, number and boolean become primitive types.
	 */
	protected ConvertedSchema convertSchema(Schema schema, ModelElementI target) {
		ConvertedSchema result = new ConvertedSchema();
		// A null or absent schema yields an empty result: no type, no collection type and
		// dimension 0.
		if (schema == null || !Overlay.isPresent((JsonOverlay<?>) schema)) {
			return result;
		}
		Schema additionalProperties = schema.getAdditionalPropertiesSchema();
		if ("array".equals(schema.getType())) {
			// The items are converted first and the array's own settings then overwrite theirs.
			// Example: "array of array of string" gives STRING from the innermost schema, LIST (or
			// SET for unique items) and dimension 2.
			result = convertSchema(schema.getItemsSchema(), target);
			result.collectionType = schema.isUniqueItems() ? CollectionType.SET : CollectionType.LIST;
			result.dimension++;
		} else if (!schema.hasProperties() && Overlay.isPresent((JsonOverlay<?>) additionalProperties)) {
			// Only a schema without properties is treated as a map; its value schema supplies the
			// type, the key is always STRING, and the dimension stays as the value's.
			result = convertSchema(additionalProperties, target);
			result.collectionType = CollectionType.KEYVALUE;
			result.keyType = PrimitiveType.STRING;
		} else {
			// Null comes back when no converter takes the schema, e.g. a plain string, which the
			// primitive lookup below then handles.
			result.type = convertWithOtherConverter(ComplexType.class, schema, target);
			if (result.type == null) {
				result.type = getPrimitiveType(schema);
				// The wrapper option is set only for non-string primitives and only when that
				// converter option is on, e.g. an integer "limit" gets Java-UsePrimitiveWrapper
				// true.
				if (result.type != null && !"string".equals(schema.getType()) && getModelConverter().getConverterOptions().isJavaUsePrimitiveWrapper()) {
					result.option = new OptionDefinition.OptionValue(new OptionDefinition<Boolean>(OpenApi3ToFunctionConverterOptions.JAVA_PRIMITIVE_WRAPPER), true);
				}
			}
		}
		// Example: a string with format "date-time" and no description contributes the single line
		// "format: date-time".
		String info = getBody(new Text(schema.getDescription()), new Text("format", schema.getFormat()), new Text("pattern", schema.getPattern()));
		if (info.length() > 0) {
			// For arrays and maps the items' info is already in the builder from the recursion, so
			// a line break separates it from this schema's own lines, which follow it.
			result.additionalModelInfo.append(result.additionalModelInfo.length() > 0 ? System.lineSeparator() : "").append(info);
		}
		return result;
	}

	/**
	 * Format matters only within its own type, e.g. "integer" without a format gives SINT32 and
	 * "number" without a format gives FLOAT64. An unknown or missing type gives null and leaves
	 * the converted type null.
	 */
	private static Type getPrimitiveType(Schema schema) {
		String format = Objects.toString(schema.getFormat(), "");
		switch (Objects.toString(schema.getType(), "")) {
		case "string":
			return format.equals("date") ? PrimitiveType.DATE : format.equals("date-time") ? PrimitiveType.DATETIME : PrimitiveType.STRING;
		case "integer":
			return format.equals("int64") ? PrimitiveType.SINT64 : PrimitiveType.SINT32;
		case "number":
			return format.equals("float") ? PrimitiveType.FLOAT32 : PrimitiveType.FLOAT64;
		case "boolean":
			return PrimitiveType.BOOLEAN;
		default:
			return null;
		}
	}

	/**
	 * Label and value pair read by getBody; a null label marks a line printed without a prefix.
	 */
	protected class Text {

		private final String label;
		private final String value;

		public Text(String value) {
			this(null, value);
		}

		public Text(String label, String value) {
			this.label = label;
			this.value = value;
		}
	}

	/**
	 * Holds the media type chosen by getMediaTypes; because the constructor is private, subclasses
	 * cannot construct it themselves.
	 */
	protected class MediaTypes {

		private final MediaType mediaType;

		private MediaTypes(MediaType mediaType) {
			this.mediaType = mediaType;
		}

		public MediaType getMediaType() {
			return this.mediaType;
		}
	}

	/**
	 * Mutable result of convertSchema: the recursion writes its fields directly, and typeField
	 * then applies them.
	 */
	protected class ConvertedSchema {

		/**
		 * Null when the schema is absent or maps to neither a complex nor a primitive type.
		 */
		private Type type;
		private Type keyType;
		private CollectionType collectionType;
		/**
		 * Number of array levels around the element type; 0 for a non-array.
		 */
		private int dimension;
		private OptionDefinition.OptionValue option;
		/**
		 * Collects the description, format and pattern lines of every recursion level, innermost
		 * first.
		 */
		private final StringBuilder additionalModelInfo = new StringBuilder();

		public Type getType() {
			return this.type;
		}

		public Type getKeyType() {
			return this.keyType;
		}

		public CollectionType getCollectionType() {
			return this.collectionType;
		}

		public int getDimension() {
			return this.dimension;
		}

		public OptionDefinition.OptionValue getOption() {
			return this.option;
		}

		public StringBuilder getAdditionalModelInfo() {
			return this.additionalModelInfo;
		}

		/**
		 * Types the field as ParameterToFunctionParameter types its parameter.
		 */
		protected void typeField(Field field) {
			// Copies every setting, nulls included, so earlier typing of the field is overwritten;
			// the option and body text are added only when present.
			field.setType(this.type);
			field.setKeyType(this.keyType);
			field.setCollectionType(this.collectionType);
			field.setDimension(this.dimension);
			if (this.option != null) {
				field.addOptions(this.option);
			}
			if (this.additionalModelInfo.length() > 0) {
				field.addToBody(this.additionalModelInfo.toString());
			}
		}
	}
}

/*
 * Wraps one OpenAPI 3 parser element so the converter can record it as the originating element of
 * generated model elements. The element can be a document, a set of documents, a response, a
 * schema, a parameter, an operation or a media type. Each constructor fills exactly one typed
 * field or the collection and sets the other fields to null. getId, getName, getType and getLink
 * test those fields in a fixed order to pick the branch for the wrapped kind. getName reads names
 * from the parsed content, climbing the JSON overlay parent chain for schemas and media types, and
 * getId reuses that name. getLink shortens the overlay's JSON reference to a file name plus
 * fragment.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.reprezen.jsonoverlay.IJsonOverlay;
import com.reprezen.jsonoverlay.JsonOverlay;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.MediaType;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Parameter;
import com.reprezen.kaizen.oasparser.model3.Response;
import com.reprezen.kaizen.oasparser.model3.Schema;
import com.reprezen.kaizen.oasparser.ovl3.RequestBodyImpl;
import com.reprezen.kaizen.oasparser.ovl3.ResponseImpl;

import java.nio.file.Paths;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

public class GappOpenApi3ModelElementWrapper extends ModelElementWrapper {

	private static final long serialVersionUID = -6695510545219422458L;

	private final OpenApi3 openApi3;
	/**
	 * A LinkedHashSet keeps the documents in the order they were given and drops duplicates, so
	 * names and links list them in that order.
	 */
	private final Collection<OpenApi3> openApi3Collection = new LinkedHashSet<>();
	
	private final Response response;
	private final Schema schema;
	private final Parameter parameter;
	private final Operation operation;
	private final MediaType mediaType;

	public GappOpenApi3ModelElementWrapper(OpenApi3 originatingElement) {
		super(originatingElement);
		this.openApi3 = originatingElement;
		this.response = null;
		this.schema = null;
		this.parameter = null;
		this.operation = null;
		this.mediaType = null;
	}
	
	/**
	 * If the collection is empty, every typed field stays null and the set stays empty. In that
	 * case getId, getName and getType fall back to the superclass values, and getLink returns
	 * null.
	 */
	public GappOpenApi3ModelElementWrapper(Collection<OpenApi3> originatingElements) {
		super(originatingElements);
		this.openApi3 = null;
		this.response = null;
		this.openApi3Collection.addAll(originatingElements);
		this.schema = null;
		this.parameter = null;
		this.operation = null;
		this.mediaType = null;
	}

	public GappOpenApi3ModelElementWrapper(Response originatingElement) {
		super(originatingElement);
		this.response = originatingElement;
		this.openApi3 = null;
		this.schema = null;
		this.parameter = null;
		this.operation = null;
		this.mediaType = null;
	}

	public GappOpenApi3ModelElementWrapper(Schema originatingElement) {
		super(originatingElement);
		this.response = null;
		this.openApi3 = null;
		this.schema = originatingElement;
		this.parameter = null;
		this.operation = null;
		this.mediaType = null;
	}

	public GappOpenApi3ModelElementWrapper(Parameter originatingElement) {
		super(originatingElement);
		this.response = null;
		this.openApi3 = null;
		this.schema = null;
		this.parameter = originatingElement;
		this.operation = null;
		this.mediaType = null;
	}

	public GappOpenApi3ModelElementWrapper(Operation originatingElement) {
		super(originatingElement);
		this.response = null;
		this.openApi3 = null;
		this.schema = null;
		this.parameter = null;
		this.operation = originatingElement;
		this.mediaType = null;
	}

	public GappOpenApi3ModelElementWrapper(MediaType originatingElement) {
		super(originatingElement);
		this.response = null;
		this.openApi3 = null;
		this.schema = null;
		this.parameter = null;
		this.operation = null;
		this.mediaType = originatingElement;
	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.metamodel.basic.ModelElementWrapper#getModuleName()
	 */
	@Override
	public String getModuleName() {

		String result = super.getModuleName();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.gs.gapp.metamodel.basic.ModelElementWrapper#getId()
	 */
	@Override
	public String getId() {
		
		String result = super.getId();
		
		if (this.openApi3 != null) {
			// Ids are names with spaces turned into underscores, so the title "Pet Store" gives
			// the id "Pet_Store".
			result = getName().replace(" ", "_");
		} else if (this.response != null) {
			// A response takes its id from its own name, not from getName, although getName yields
			// the same value for a response.
			result = this.response.getName().replace(" ", "_");
		} else if (!this.openApi3Collection.isEmpty()) {
			result = getName().replace(" ", "_");
		} else if (this.schema != null) {
			// The names of schemas and media types can be null when no named ancestor is found, so
			// the superclass id is kept in that case instead of calling replace on null.
			result = getName() == null ? result : getName().replace(" ", "_");
		} else if (this.parameter != null) {
			result = getName().replace(" ", "_");
		} else if (this.operation != null) {
			result = getName().replace(" ", "_");
		} else if (this.mediaType != null) {
			result = getName() == null ? result : getName().replace(" ", "_");
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.gs.gapp.metamodel.basic.ModelElementWrapper#getName()
	 */
	@Override
	public String getName() {
		
		String result = super.getName();
		
		if (this.openApi3 != null) {
			// A single document is named by the title in its info section.
			result = this.openApi3.getInfo().getTitle();
		} else if (this.response != null) {
			result = this.response.getName();
		} else if (!this.openApi3Collection.isEmpty()) {
			// One document gives its title. Several documents give their titles joined with ", "
			// in set order, so "A" and "B" give "A, B".
			if (this.openApi3Collection.size() == 1) {
				result = this.openApi3Collection.iterator().next().getInfo().getTitle();
			} else {
				StringBuilder names = new StringBuilder();
				this.openApi3Collection.stream().forEach(openApi3 -> {
					if (names.length() > 0) {
						names.append(", ");
					}
					names.append(openApi3.getInfo().getTitle());
				});
				result = names.toString();
			}
		} else if (this.schema != null) {
			result = getNameOfLeadingElement(this.schema);
		} else if (this.parameter != null) {
			result = this.parameter.getName();
		} else if (this.operation != null) {
			// An operation with a null or empty operationId gets the fixed name
			// "implicit-operation-id".
			result = this.operation.getOperationId() != null && this.operation.getOperationId().length() > 0 ? this.operation.getOperationId() : "implicit-operation-id";
		} else if (this.mediaType != null) {
			// A media type is named after the response two levels above it. Failing that, it takes
			// the name of a request body two levels above it. Otherwise the name stays null.
			result = getNameOfResponse(this.mediaType);
			if (result == null) {
				Overlay<?> overlay = Overlay.of(this.mediaType);
				// This climbs two overlay levels from the media type, the same distance
				// getNameOfResponse uses. The name is used only if the element found there is a
				// RequestBodyImpl.
				JsonOverlay<?> parentOverlay = Overlay.of(overlay.getParent()).getParent();
				if (parentOverlay instanceof RequestBodyImpl) {
					RequestBodyImpl requestBodyImpl = RequestBodyImpl.class.cast(parentOverlay);
					result = requestBodyImpl.getName();
				}
			}
		}
		
		return result;
	}

	/**
	 * @param schema
	 * @return the name of the schema or of the closest enclosing schema that has a name
	 */
	public static String getNameOfLeadingElement(Schema schema) {

		// The loop below runs only when the schema itself has no name. Its first pass checks the
		// starting schema again before moving to its parent.
		String result = schema.getName();
		
		JsonOverlay<?> currentJsonOverlay = (JsonOverlay<?>) schema;
		
		// The walk ends at the first schema ancestor with a non-null name, or when a parent is
		// null. Ancestors that are not schemas are passed over, so a schema with no named ancestor
		// yields null.
		while(result == null && currentJsonOverlay != null) {
			
			if (Schema.class.isAssignableFrom(currentJsonOverlay.getClass())) {
				Schema aSchema = Schema.class.cast(currentJsonOverlay);
				result = aSchema.getName();
			}
			
			Overlay<?> overlay = Overlay.of(currentJsonOverlay);
			currentJsonOverlay = overlay.getParent();
			
		}
		
		return result;
	}

	/**
	 * @param mediaType
	 * @return the name of the response that contains the media type, or null
	 */
	public static String getNameOfResponse(MediaType mediaType) {

		String result = null;
		
		// The walk takes two getParent steps. The first reaches the element that holds the media
		// type, and the second reaches the element above that. A name is returned only if that
		// second element is a ResponseImpl.
		Overlay<?> overlay = Overlay.of(mediaType);
		JsonOverlay<?> responseOverlay = overlay.getParent();
		overlay = Overlay.of(responseOverlay);
		responseOverlay = overlay.getParent();
		
		if (responseOverlay instanceof ResponseImpl) {
			ResponseImpl responseImpl = ResponseImpl.class.cast(responseOverlay);
			result = responseImpl.getName();
		}
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.gs.gapp.metamodel.basic.ModelElementWrapper#getType()
	 */
	@Override
	public String getType() {
		
		String result = super.getType();
		
		if (this.openApi3 != null) {
			result = "OpenAPI3 model";
		} else if (this.response != null) {
			result = "Response";
		} else if (!this.openApi3Collection.isEmpty()) {
			result = "Collection of OpenAPI3 models";
		} else if (this.schema != null) {
			result = "OpenAPI Schema";
		} else if (this.parameter != null) {
			result = "Parameter";
		} else if (this.operation != null) {
			result = "Operation";
		} else if (this.mediaType != null) {
			result = "Media Type";
		}
		
		return result;
	}

	/**
	 * @return the openApi3Collection
	 */
	public Collection<OpenApi3> getOpenApi3Collection() {
		return openApi3Collection;
	}

	/**
	 * @return the openApi3
	 */
	public OpenApi3 getOpenApi3() {
		return openApi3;
	}

	/**
	 * @return the response
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * @return the schema
	 */
	public Schema getSchema() {
		return schema;
	}

	/**
	 * @return the parameter
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * @return the operation
	 */
	public Operation getOperation() {
		return operation;
	}

	/**
	 * @return the mediaType
	 */
	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * @return a short reference (file name plus JSON pointer) to the wrapped element(s)
	 */
	public String getLink() {
		
		String result = null;
		
		if (this.openApi3 != null) {
			result = getBeautifiedJsonReference(this.openApi3);
		} else if (this.response != null) {
			result = getBeautifiedJsonReference(this.response);
		} else if (!this.openApi3Collection.isEmpty()) {
			// For a set of documents, the link of each member is computed separately and the links
			// are joined with ", ".
			result = this.openApi3Collection.stream()
					.map(o -> getBeautifiedJsonReference(o))
					.collect(Collectors.joining(", "));
		} else if (this.schema != null) {
			result = getBeautifiedJsonReference(this.schema);
		} else if (this.parameter != null) {
			result = getBeautifiedJsonReference(this.parameter);
		} else if (this.operation != null) {
			result = getBeautifiedJsonReference(this.operation);
		} else if (this.mediaType != null) {
			result = getBeautifiedJsonReference(this.mediaType);
		}
		
		return result;
	}
	
	/**
	 * @param overlay
	 * @return the file name of the JSON reference, followed by its fragment if there is one
	 */
	private String getBeautifiedJsonReference(IJsonOverlay<?> overlay) {
		
		// The reference "/specs/api.yaml#/components/schemas/Pet" becomes
		// "api.yaml#/components/schemas/Pet". Without a '#', only the file name "api.yaml" is
		// returned.
		String reference = Overlay.of(overlay).getJsonReference();
		
		// indexOf finds the first '#', so any later '#' characters stay in the fragment part.
		int hashSplit = reference.indexOf("#");
		
		String link =
				Paths.get(hashSplit < 0 ? reference : reference.substring(0, hashSplit))
					.getFileName().toString();
		
		if (hashSplit != -1) {
			link += "#" + reference.substring(hashSplit + 1);
		}
		
		return link;
	}
}

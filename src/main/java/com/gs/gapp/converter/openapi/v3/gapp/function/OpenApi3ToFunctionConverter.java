/*
 * Turns parsed OpenAPI 3 input models into a function and service model by assembling the element
 * converters that the inherited persistence-to-basic pipeline runs. Which top-level converter is
 * used depends on the split-resources option. The remaining converters handle operations,
 * parameters, media types, schemas, responses, service implementations and clients. After
 * conversion, consolidation attaches all converted entities to the service interface and wraps
 * every service implementation in a single ServiceApplication. It then completes service options
 * and checks client relations. Validation runs twice: before conversion it requires at least one
 * OpenAPI model in the input, and afterwards it checks resource paths, enumeration fields and
 * entity fields for conflicts.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.converter.openapi.v3.gapp.function.converter.CollectionToServiceInterface;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.MediaTypeToFunctionParameter;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToFunctionModule;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToSplitPathResources;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToSplitTagResources;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OperationToFunction;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ParameterToFunctionParameter;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.PathToFunctionModule;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ResponseToExceptionType;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.SchemaToType;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ServiceImplementationToServiceClient;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ServiceInterfaceToServiceImplementation;
import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverter;
import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.ValidatorDuplicateFields;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.function.FunctionMetamodel;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.function.ServiceModelProcessing;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.ValidatorDuplicateEntityFields;
import com.gs.gapp.metamodel.product.ServiceApplication;
import com.gs.gapp.metamodel.product.ValidatorUniqueResourcePaths;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jenerateit.modelconverter.ModelConverterException;

public class OpenApi3ToFunctionConverter extends PersistenceToBasicConverter {

	/**
	 * Created lazily by getConverterOptions and then reused; read it through that getter, not this
	 * field directly.
	 */
	private OpenApi3ToFunctionConverterOptions converterOptions;
	/**
	 * A single validator instance is kept and reused on every run of onPerformModelValidation.
	 */
	private ValidatorUniqueResourcePaths validatorUniqueResourcePaths = new ValidatorUniqueResourcePaths();

	public OpenApi3ToFunctionConverter() {
		super(new ModelElementCache());
	}

	@Override
	protected List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> onGetAllModelElementConverters() {
		
		// Starts from the converters registered by the superclass and appends the OpenAPI-specific
		// ones after them.
		List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> result = super.onGetAllModelElementConverters();
		
		// getSplitResources already rejects unrecognised option strings. Any enum value without a
		// case here ends in a ModelConverterException.
		switch (this.getConverterOptions().getSplitResources()) {
		case NONE:
			result.add(new OpenApi3ToFunctionModule(this));
			break;
		case PATH:
		    // With PATH splitting, the root converter splits the API by path and
		    // PathToFunctionModule builds one module per split; TAG splitting registers only its
		    // root converter.
		    result.add(new OpenApi3ToSplitPathResources(this));
		    result.add(new PathToFunctionModule(this));
			break;
		case TAG:
		    result.add(new OpenApi3ToSplitTagResources(this));
		    break;
		default:
			ModelValidatorI.Message error = OpenApi3Messages.ERROR_UNKNOWN.getMessageBuilder().parameters("Unknown split resources option: " + this.getConverterOptions().getSplitResources()).build();
			throw new ModelConverterException(error.getMessage());
		}
		
		result.add(new CollectionToServiceInterface(this));
		result.add(new OperationToFunction(this));
				
		result.add(new ParameterToFunctionParameter(this));
		result.add(new MediaTypeToFunctionParameter(this));
		result.add(new SchemaToType(this));
		result.add(new ResponseToExceptionType(this));
		
		result.add(new ServiceInterfaceToServiceImplementation(this));
		result.add(new ServiceImplementationToServiceClient(this));

		return result;
	}

	@Override
	protected Set<Object> onPerformModelConsolidation(Set<?> normalizedElements) {
		Set<Object> modelElements = super.onPerformModelConsolidation(normalizedElements);
		
		// Picks any one ServiceInterface from the consolidated set; if the set has none,
		// conversion aborts with a ModelConverterException.
		ServiceInterface serviceInterface = modelElements.stream().filter(e -> ServiceInterface.class.isInstance(e)).map(e -> ServiceInterface.class.cast(e)).findAny().orElseThrow(() -> {
			ModelValidatorI.Message error = OpenApi3Messages.ERROR_UNKNOWN.getMessageBuilder().parameters("Could not find ServiceInterface").build();
			return new ModelConverterException(error.getMessage());
		});
		
		// Every converted Entity that the interface does not yet contain is added in one call, so
		// entities are not added twice.
		serviceInterface.addEntities(modelElements.stream().filter(e -> Entity.class.isInstance(e)).map(e -> Entity.class.cast(e)).filter(e -> ! serviceInterface.contains(e)).toArray(size -> new Entity[size]));
		
		// The LinkedHashSet keeps the implementations in the iteration order of modelElements.
		LinkedHashSet<ServiceImplementation> serviceImplementations = modelElements.stream().filter(e -> ServiceImplementation.class.isInstance(e)).map(e -> ServiceImplementation.class.cast(e)).collect(Collectors.toCollection(LinkedHashSet::new));
		
		// The application is registered in three places: the model, the converter's own elements,
		// and the returned set, which is what later validation and consumers see.
		ServiceApplication serviceApplication = new ServiceApplication("RestApplication");
		this.getModel().addElement(serviceApplication);
		this.addModelElement(serviceApplication);
		serviceApplication.getServices().addAll(serviceImplementations);
		modelElements.add(serviceApplication);
		
		// completeServiceOptions works on the full set including the new application, and each
		// message it returns is passed to the converter's message list.
		ServiceModelProcessing.completeServiceOptions(modelElements).stream().forEach(m -> addMessage(m));

		// Runs after option completion, so each client validates its relations against the
		// completed service model.
		modelElements.stream().filter(e -> ServiceClient.class.isInstance(e)).map(e -> ServiceClient.class.cast(e)).forEach(client -> {client.validateServiceRelations();});
		
		if (this.getConverterOptions().isAgnosticEnhancement()) {
			// The set is replaced by whatever createExceptionParent returns, so this must stay the
			// last step before returning.
			modelElements = FunctionMetamodel.INSTANCE.createExceptionParent(modelElements);
		}
		
		return modelElements;
	}
	
	@Override
	protected void onPerformModelValidation(Set<Object> result) {
		super.onPerformModelValidation(result);
		
		// Each validator's messages are added to the converter messages.
		Collection<ModelValidatorI.Message> messages = this.validatorUniqueResourcePaths.validate(result);
		this.addMessages(messages);
		
		messages = new ValidatorDuplicateFields(Enumeration.class).validate(result);
		this.addMessages(messages);

		messages = new ValidatorDuplicateEntityFields().validate(result);
		this.addMessages(messages);
	}
	
	@Override
	public OpenApi3ToFunctionConverterOptions getConverterOptions() {
		
		// The wrapper is built from getOptions on the first call.
		if (this.converterOptions == null) {
			this.converterOptions = new OpenApi3ToFunctionConverterOptions(this.getOptions());
		}
		
		return this.converterOptions;
	}
	
	protected Set<Class<?>> getFilteredMetaTypes() {
		
		// Returns a new insertion-ordered set on each call: Field first, then FunctionParameter.
		return Stream.<Class<?>>of(Field.class, FunctionParameter.class).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	protected void onPerformValidationBeforeConversion(Set<Object> normalizedElements) {
		
		super.onPerformValidationBeforeConversion(normalizedElements);
		
		// Only direct OpenApi3 instances in the normalized input count.
		Set<OpenApi3> openApi3Models = normalizedElements.stream().filter(e -> OpenApi3.class.isInstance(e)).map(e -> OpenApi3.class.cast(e)).collect(Collectors.toSet());
		if (openApi3Models.isEmpty()) {
			// The missing-model error is reported through addError.
			this.addError(OpenApi3Messages.ERROR_NO_OPENAPI_MODEL_FOUND_IN_INPUT.getMessageBuilder().build().getMessage());
		}
	}
}

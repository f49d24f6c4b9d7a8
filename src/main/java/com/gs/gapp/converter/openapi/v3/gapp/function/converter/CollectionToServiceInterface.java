/*
 * Builds one service interface from a set of parsed OpenAPI 3 documents. onCreateModelElement
 * derives the interface name, gives the interface a new "ServiceModule" module in a namespace
 * derived from that name, and records the whole set as its originating element. onConvert then
 * gathers function modules according to the split-resources converter option, gets one persistence
 * module per document, requests the service implementation for the interface, and attaches both
 * module arrays. isResponsibleFor narrows the inherited check so that only collections holding
 * nothing but OpenApi3 objects are accepted.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class CollectionToServiceInterface<S extends Collection<OpenApi3>, T extends ServiceInterface> extends AbstractOpenApi3ToFunction<S, T> {

	public CollectionToServiceInterface(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	@Override
	protected void onConvert(S model, T serviceInterface) {

		List<FunctionModule> functionModules = new ArrayList<>();
		
		// NONE converts each document into one function module. PATH converts every path of every
		// document. TAG takes whatever function modules the converter's element cache holds at
		// that moment.
		switch (getModelConverter().getConverterOptions().getSplitResources()) {
		case NONE:
			functionModules.addAll(model.stream()
					.map(openApi3Model -> convertWithOtherConverter(FunctionModule.class, openApi3Model))
					.collect(Collectors.toList()));
			break;
		case PATH:
			for (OpenApi3 openApi3 : model) {
				// The document's wrapper is obtained first because each path conversion receives
				// it as its previous resulting element.
				ModelElementWrapper wrapper = convertWithOtherConverter(ModelElementWrapper.class, openApi3);
				functionModules.addAll(openApi3.getPaths().values().stream()
					.map(path -> convertWithOtherConverter(FunctionModule.class, path, wrapper))
					.collect(Collectors.toList()));
			}
			break;
		case TAG:
			for (OpenApi3 openApi3 : model) {
				ModelElementWrapper wrapper = convertWithOtherConverter(ModelElementWrapper.class, openApi3);
				functionModules.addAll(getModelConverter().getModelElementCache().getAllModelElements().stream()
						.filter(FunctionModule.class::isInstance)
						.map(FunctionModule.class::cast)
						.collect(Collectors.toList()));
			}
			break;
		}
		
		// The array has one entry per document, in the collection's iteration order, as returned
		// by getPersistenceModule.
		PersistenceModule[] persistenceModules = model.stream()
				.map(openApi3Model -> getPersistenceModule(openApi3Model))
				.toArray(PersistenceModule[]::new);
		
		// create one instance of service implementation
		convertWithOtherConverter(ServiceImplementation.class, serviceInterface);
		
		serviceInterface.addFunctionModules(functionModules.toArray(new FunctionModule[0]));
		serviceInterface.addPersistenceModules(persistenceModules);

	}

	@Override
	protected T onCreateModelElement(S collectionOfOpenApi3Models, ModelElementI previousResultingModelElement) {

		String name;
				
		// With exactly one document, the name comes from that document. With zero or several
		// documents, it comes from the normalized service-name converter option, so two specs
		// share the configured name.
		if (collectionOfOpenApi3Models.size() == 1) {
			name = getEffectiveServiceName(collectionOfOpenApi3Models.iterator().next());
		} else {
			name = normalizeString(getModelConverter().getConverterOptions().getServiceName());
		}

		Namespace namespace = getNamespace(name, com.gs.gapp.metamodel.function.Namespace.class);
		
		// The derived name gets "Interface" appended, so a name of "Pets" becomes "PetsInterface".
		T serviceInterface = (T) new ServiceInterface(name + "Interface");
		serviceInterface.setOriginatingElement(new GappOpenApi3ModelElementWrapper(collectionOfOpenApi3Models));

		Module module = new Module("ServiceModule");
		addModelElement(module);
		module.setNamespace(namespace);
		serviceInterface.setModule(module);
		
		// Extensions from every document are applied to the same interface, in collection order.
		collectionOfOpenApi3Models.forEach(openApi3 -> convertExtensions(openApi3, serviceInterface));

		return serviceInterface;

	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {

		boolean responsible = super.isResponsibleFor(originalModelElement, previousResultingModelElement);
		
		if (responsible) {
			Collection<?> collection = Collection.class.cast(originalModelElement);
			
			// The check counts the members that are not OpenApi3 and requires that count to be
			// zero, so an empty collection also passes.
			responsible = collection.stream()
				.filter(o -> !OpenApi3.class.isInstance(o))
				.count() == 0;
		}
		
		return responsible;
	}
	
}

/*
 * Creates the implementation of a service interface in the interface's module, then asks the
 * client converter to convert that implementation, so one interface conversion yields both an
 * implementation and a client.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;

/**
 * Converts a service interface into its implementation, named like it less "Interface", and that into its client.
 */
public class ServiceInterfaceToServiceImplementation<S extends ServiceInterface, T extends ServiceImplementation> extends AbstractOpenApi3ToFunction<S, T> {

	public ServiceInterfaceToServiceImplementation(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	@Override
	protected void onConvert(S serviceInterface, T serviceImplementation) {
		// Only the implementation is passed, with no previous element.
		this.convertWithOtherConverter(ServiceClient.class, serviceImplementation);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S serviceInterface, ModelElementI previousResultingModelElement) {
		// The "$" anchor strips only a trailing "Interface": "PetStoreInterface" gives "PetStore",
		// "ServiceInterface" gives "Service", and a name without the suffix is kept as it is.
		T serviceImplementation = (T) new ServiceImplementation(serviceInterface.getName().replaceAll("Interface$", ""), serviceInterface);
		serviceImplementation.setModule(serviceInterface.getModule());
		return serviceImplementation;
	}
}

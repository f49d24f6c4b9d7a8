/*
 * Creates a client named after the service implementation with "Client" appended, in the
 * implementation's module; e.g. "PetStore" gives "PetStoreClient". All its state is set when it is
 * created.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;

/**
 * Converts a service implementation into its client, in the same module.
 */
public class ServiceImplementationToServiceClient<S extends ServiceImplementation, T extends ServiceClient> extends AbstractOpenApi3ToFunction<S, T> {

	public ServiceImplementationToServiceClient(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	/**
	 * Nothing is left to copy once the client has been constructed with its implementation.
	 */
	@Override
	protected void onConvert(S serviceImplementation, T serviceClient) {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S serviceImplementation, ModelElementI previousResultingModelElement) {
		T serviceClient = (T) new ServiceClient(serviceImplementation.getName() + "Client", serviceImplementation);
		// Sharing the module places the client alongside its implementation.
		serviceClient.setModule(serviceImplementation.getModule());
		return serviceClient;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelValidatorI.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServiceModelProcessing {

	/**
	 * Each implementation and client takes over the options of its interface that it lacks.
	 *
	 * @return a message for each implementation without interface
	 */
	public static Collection<Message> completeServiceOptions(Collection<?> modelElements) {
		List<Message> messages = new ArrayList<>();
		modelElements.forEach(element -> {
			ServiceImplementation implementation = element instanceof ServiceClient ? ((ServiceClient) element).getServiceImplementation()
					: element instanceof ServiceImplementation ? (ServiceImplementation) element : null;
			ServiceInterface serviceInterface = implementation == null ? null : implementation.getServiceInterface();
			if (element instanceof ServiceImplementation && serviceInterface == null) {
				messages.add(new Message(element + " has no service interface"));
			} else if (serviceInterface != null) {
				ModelElement service = (ModelElement) element;
				serviceInterface.getOptions().stream().filter(o -> service.getOptionValue(o.getName()) == null).forEach(service::addOptions);
			}
		});
		return messages;
	}
}

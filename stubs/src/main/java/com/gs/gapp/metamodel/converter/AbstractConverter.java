// Replacement for outside code that no registry serves (the generator's conversion engine), written from its callers.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterOptions;

public abstract class AbstractConverter implements ModelConverterI {

	private final ModelElementCache modelElementCache;
	private final Model model = new Model();
	private final List<Message> messages = new ArrayList<>();
	private ModelConverterOptions options;
	private List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> converters;

	public AbstractConverter(ModelElementCache modelElementCache) {
		this.modelElementCache = modelElementCache;
	}

	@Override
	public Set<Object> convert(Collection<?> elements, ModelConverterOptions options) {
		this.options = options;
		Set<Object> normalizedElements = new LinkedHashSet<>(elements);
		onPerformValidationBeforeConversion(normalizedElements);
		throwMessages();

		this.converters = onGetAllModelElementConverters();
		List<Object> originals = new ArrayList<>(normalizedElements);
		originals.add(normalizedElements);
		for (Object original : originals) {
			for (AbstractModelElementConverter<?, ?> converter : this.converters) {
				if (!converter.behavior.isIndirectConversionOnly() && converter.isResponsibleFor(original, null)
						&& this.modelElementCache.get(original, null, converter.targetClass) == null) {
					converter.createAndConvert(original, null, this.modelElementCache);
				}
			}
		}

		Set<Object> result = onPerformModelConsolidation(normalizedElements);
		onPerformModelValidation(result);
		throwMessages();
		return result;
	}

	private void throwMessages() {
		if (!this.messages.isEmpty()) {
			throw new ModelConverterException(this.messages.stream().map(Message::getMessage).collect(Collectors.joining(System.lineSeparator())));
		}
	}

	/**
	 * @return the result cached for the original (and previous) element, else the result of the first
	 * responsible converter whose target class fits, else null
	 */
	<X extends ModelElementI> X convertWithConverters(Class<X> resultType, Object original, ModelElementI previous) {
		X result = this.modelElementCache.get(original, previous, resultType);
		if (result != null) {
			return result;
		}
		for (AbstractModelElementConverter<?, ?> converter : this.converters) {
			if (resultType.isAssignableFrom(converter.targetClass) && converter.isResponsibleFor(original, previous)) {
				return resultType.cast(converter.createAndConvert(original, previous, this.modelElementCache));
			}
		}
		return null;
	}

	protected List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> onGetAllModelElementConverters() {
		return new ArrayList<>();
	}

	protected void onPerformValidationBeforeConversion(Set<Object> normalizedElements) {
	}

	/**
	 * @return every cached model element less the instances of getFilteredMetaTypes()
	 */
	protected Set<Object> onPerformModelConsolidation(Set<?> normalizedElements) {
		Set<Object> result = new LinkedHashSet<>(this.modelElementCache.getAllModelElements());
		result.removeIf(element -> getFilteredMetaTypes().stream().anyMatch(type -> type.isInstance(element)));
		return result;
	}

	protected void onPerformModelValidation(Set<Object> result) {
	}

	protected Set<Class<?>> getFilteredMetaTypes() {
		return new LinkedHashSet<>();
	}

	public ModelConverterOptions getOptions() {
		return this.options;
	}

	public Model getModel() {
		return this.model;
	}

	public ModelElementCache getModelElementCache() {
		return this.modelElementCache;
	}

	public void addModelElement(ModelElementI modelElement) {
		this.modelElementCache.add(modelElement);
	}

	public void addMessage(Message message) {
		this.messages.add(message);
	}

	public void addMessages(Collection<Message> messages) {
		this.messages.addAll(messages);
	}

	public void addError(String message) {
		this.messages.add(new Message(message));
	}
}

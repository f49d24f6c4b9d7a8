// Replacement for outside code that no registry serves (the generator's conversion engine), written from its callers.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Converts an original element of the source class into a model element of the target class: the
 * erasures of the bounds of the subclass's type variables S and T.
 */
public abstract class AbstractModelElementConverter<S, T extends ModelElementI> {

	private final AbstractConverter modelConverter;
	final ModelElementConverterBehavior behavior;
	final Class<?> sourceClass = getBound(0);
	final Class<?> targetClass = getBound(1);

	public AbstractModelElementConverter(AbstractConverter modelConverter, ModelElementConverterBehavior behavior) {
		this.modelConverter = modelConverter;
		this.behavior = behavior;
	}

	private Class<?> getBound(int index) {
		Type bound = getClass().getTypeParameters()[index].getBounds()[0];
		return (Class<?>) (bound instanceof ParameterizedType ? ((ParameterizedType) bound).getRawType() : bound);
	}

	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
		return this.sourceClass.isInstance(originalModelElement)
				&& (previousResultingModelElement != null || !this.behavior.isPreviousElementRequired());
	}

	protected abstract T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement);

	protected abstract void onConvert(S originalModelElement, T resultingModelElement);

	/**
	 * Creates the element, records it in the cache, then converts it, so that elements referring to
	 * each other end.
	 */
	@SuppressWarnings("unchecked")
	T createAndConvert(Object originalModelElement, ModelElementI previousResultingModelElement, ModelElementCache cache) {
		T result = onCreateModelElement((S) originalModelElement, previousResultingModelElement);
		if (result != null) {
			cache.add(originalModelElement, this.behavior.isPreviousElementRequired() ? previousResultingModelElement : null, result);
			onConvert((S) originalModelElement, result);
		}
		return result;
	}

	protected <X extends ModelElementI> X convertWithOtherConverter(Class<X> resultType, Object originalModelElement) {
		return convertWithOtherConverter(resultType, originalModelElement, null);
	}

	protected <X extends ModelElementI> X convertWithOtherConverter(Class<X> resultType, Object originalModelElement, ModelElementI previousResultingModelElement) {
		return this.modelConverter.convertWithConverters(resultType, originalModelElement, previousResultingModelElement);
	}

	protected void addModelElement(ModelElementI modelElement) {
		this.modelConverter.addModelElement(modelElement);
	}

	protected AbstractConverter getModelConverter() {
		return this.modelConverter;
	}
}

// Replacement for outside code that no registry serves (the generator's metamodel), written from its callers.
package com.gs.gapp.metamodel.basic;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Every model element in creation order, and the conversion results by original (and previous)
 * element, compared by identity.
 */
public class ModelElementCache {

	private final Set<ModelElementI> modelElements = new LinkedHashSet<>();
	private final List<Object[]> results = new ArrayList<>();

	public Set<ModelElementI> getAllModelElements() {
		return this.modelElements;
	}

	public void add(ModelElementI modelElement) {
		this.modelElements.add(modelElement);
	}

	/**
	 * @param previous null where the result does not depend on a previous element
	 */
	public void add(Object original, ModelElementI previous, ModelElementI result) {
		this.results.add(new Object[] {original, previous, result});
		add(result);
	}

	public <X> X get(Object original, ModelElementI previous, Class<X> type) {
		return this.results.stream()
				.filter(r -> r[0] == original && (r[1] == null || r[1] == previous) && type.isInstance(r[2]))
				.map(r -> type.cast(r[2]))
				.findFirst().orElse(null);
	}
}

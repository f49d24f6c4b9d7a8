// Replacement for outside code that no registry serves (the generator host's model-converter framework), written from its callers.
package org.jenerateit.modelconverter;

import java.util.Collection;
import java.util.Set;

public interface ModelConverterI {

	Set<Object> convert(Collection<?> elements, ModelConverterOptions options);
}

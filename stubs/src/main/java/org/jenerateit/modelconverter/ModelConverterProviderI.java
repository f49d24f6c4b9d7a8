// Replacement for outside code that no registry serves (the generator host's model-converter framework), written from its callers.
package org.jenerateit.modelconverter;

public interface ModelConverterProviderI {

	ModelConverterI getModelConverter();
}

// Replacement for outside code that no registry serves (the generator host's model-converter framework), written from its callers.
package org.jenerateit.util;

public class StringTools {

	public static String firstUpperCase(String text) {
		return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}

/*
 * Exposes typed accessors over the raw converter option map, applying defaults and checking
 * values. Namespace and service name fall back to fixed defaults when absent or empty. Each
 * boolean option is checked with validateBooleanOption and is true only for a case-insensitive
 * "true". The split-resources option also accepts legacy boolean strings alongside the enum names.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverterOptions;

import java.io.Serializable;
import java.util.Arrays;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class OpenApi3ToFunctionConverterOptions extends PersistenceToBasicConverterOptions {
    /**
     * Resource split modes used to choose the root converter in OpenApi3ToFunctionConverter.
     */
    public enum SplitResource {NONE, PATH, TAG}

	public static final String OPTION_NAMESPACE_DEPRECATED = "namespace";
    public static final String OPTION_NAMESPACE = "openapi.namespace";
	public static final String OPTION_SERVICENAME = "service-name";
    public static final String JAVA_PRIMITIVE_WRAPPER = "Java-UsePrimitiveWrapper";
    public static final String SPLIT_RESOURCES = "split-resources";
    public static final String EXPANDABLE = "expandable";
	public static final String OPTION_IGNORE_TITLE_FOR_NAMESPACE = "openapi.ignore-title-for-namespace";

	public OpenApi3ToFunctionConverterOptions(ModelConverterOptions options) {
		super(options);
	}
	
	public String getNamespace() {
		
		// The deprecated key is consulted only when the new key is absent. An empty new-key value
		// skips it and yields the default; for example, "MyOrg.Api" becomes "myorg.api".
		Serializable value = this.getOptions().get(OPTION_NAMESPACE); // new namespace option
		if (value == null) {
			value = this.getOptions().get(OPTION_NAMESPACE_DEPRECATED); // fallback on deprecated namespace option
		}
		String result = value !=  null && value.toString().length() != 0 ? value.toString().toLowerCase() : "com.gs.vd.api";
		
		return result;
	}
	
	public String getServiceName() {

		Serializable value = this.getOptions().get(OPTION_SERVICENAME);
		String result = value != null && value.toString().length() !=0 ? value.toString() : "Service";
		
		return result;
	}

	public boolean isJavaUsePrimitiveWrapper() {
		String usePrimitiveWrapper = (String) this.getOptions().get(JAVA_PRIMITIVE_WRAPPER);
		this.validateBooleanOption(usePrimitiveWrapper, JAVA_PRIMITIVE_WRAPPER);
		
		// Any value other than a case-insensitive "true", including null, gives false.
		if(usePrimitiveWrapper != null && (usePrimitiveWrapper.equalsIgnoreCase("true"))) {
			return true;
		}
		return false;
	}
	
	public SplitResource getSplitResources() {
	    String splitResources = (String) this.getOptions().get(SPLIT_RESOURCES);
	    
	    // Mapping: null or "false" gives NONE, "true" or "path" gives PATH, and "tag" gives TAG,
	    // all compared case-insensitively.
	    if(splitResources == null) {
	        return SplitResource.NONE;
	    }

	    if(splitResources.equalsIgnoreCase("true")) {
	        return SplitResource.PATH;
	    }

	    if(splitResources.equalsIgnoreCase("false")) {
	        return SplitResource.NONE;
	    }

	    if(splitResources.equalsIgnoreCase(SplitResource.PATH.name())) {
	        return SplitResource.PATH;
	    }

        if(splitResources.equalsIgnoreCase(SplitResource.TAG.name())) {
            return SplitResource.TAG;
        }

        // Unknown values are passed to throwIllegalEnumEntryException together with the four
        // accepted spellings; NONE is returned only if that call returns.
        this.throwIllegalEnumEntryException(splitResources, SPLIT_RESOURCES, Arrays.asList("true", "false", SplitResource.PATH.name(), SplitResource.TAG.name()));
	    return SplitResource.NONE;
	}

    public boolean isExpandable() {
        String expandable = (String) this.getOptions().get(EXPANDABLE);
        this.validateBooleanOption(expandable, EXPANDABLE);
        
        if(expandable != null && (expandable.equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }

	public boolean isIgnoreTitleForNamespace() {
		String ignoreTitleForNamespace = (String) this.getOptions().get(OPTION_IGNORE_TITLE_FOR_NAMESPACE);
		this.validateBooleanOption(ignoreTitleForNamespace, OPTION_IGNORE_TITLE_FOR_NAMESPACE);

		if(ignoreTitleForNamespace != null && (ignoreTitleForNamespace.equalsIgnoreCase("true"))) {
			return true;
		}
		return false;
	}

}

// Stand-in for the generator host program that loads the converter; it does the host's part and no more.
package org.jenerateit.host;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterProvider;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.product.ServiceApplication;
import com.reprezen.kaizen.oasparser.OpenApiParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;

/**
 * Parses each OpenAPI file named on the command line, takes NAME=VALUE arguments as converter options,
 * converts the models and prints every returned element.
 */
public class GeneratorHost {

	public static void main(String[] args) throws Exception {
		try {
			convert(args).forEach(element -> print((ModelElement) element));
		} catch (ModelConverterException e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}

	public static Set<Object> convert(String... args) throws Exception {
		List<Object> models = new ArrayList<>();
		ModelConverterOptions options = new ModelConverterOptions();
		for (String arg : args) {
			if (arg.contains("=")) {
				options.set(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else {
				models.add(new OpenApiParser().parse(new File(arg), true));
			}
		}
		return new OpenApi3ToFunctionConverterProvider().getModelConverter().convert(models, options);
	}

	private static void print(ModelElement element) {
		System.out.println(element + " " + element.getOptions()
				+ (element instanceof Module ? " namespace " + ((Module) element).getNamespace().getName() : "")
				+ (element instanceof ExceptionType && ((ExceptionType) element).getParent() != null ? " parent " + ((ExceptionType) element).getParent().getName() : ""));
		if (element.getBody() != null && element.getBody().length() > 0) {
			System.out.println("    | " + element.getBody().replace(System.lineSeparator(), System.lineSeparator() + "    | "));
		}
		if (element instanceof Function) {
			Function function = (Function) element;
			Stream.concat(function.getFunctionInParameters().stream(), function.getFunctionOutParameters().stream())
				.forEach(parameter -> System.out.println("    " + parameter.getParameterType() + " " + describe(parameter)));
			Stream.concat(function.getBusinessExceptions().stream(), function.getTechnicalExceptions().stream())
				.forEach(exceptionType -> System.out.println("    throws " + exceptionType.getName()));
		} else if (element instanceof Enumeration) {
			System.out.println("    entries " + ((Enumeration) element).getEntries());
		} else if (element instanceof ComplexType) {
			((ComplexType) element).getFields().forEach(field -> System.out.println("    field " + describe(field)));
		} else if (element instanceof ServiceInterface) {
			ServiceInterface serviceInterface = (ServiceInterface) element;
			Stream.of(serviceInterface.getFunctionModules(), serviceInterface.getPersistenceModules(), serviceInterface.getEntities())
				.flatMap(s -> s.stream()).forEach(module -> System.out.println("    holds " + module));
		} else if (element instanceof ServiceApplication) {
			((ServiceApplication) element).getServices().forEach(service -> System.out.println("    holds " + service));
		}
	}

	private static String describe(Field field) {
		return field.getName() + ": " + (field.getType() == null ? null : field.getType().getName())
				+ (field.getCollectionType() == null ? "" : " " + field.getCollectionType() + "(" + field.getDimension() + ")")
				+ (field.getKeyType() == null ? "" : " key " + field.getKeyType().getName()) + " " + field.getOptions();
	}
}

/*
 * Runs the whole conversion through GeneratorHost.convert on the example YAML files with option
 * arguments, then checks the resulting elements by type and name. The checks cover naming,
 * namespaces, documentation bodies, REST options, parameters, exceptions, types, and the service
 * interface, implementation, client and application. convert builds the argument list, find and
 * all pick results, and message expects a ModelConverterException and returns its text.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.gapp.converter.openapi.v3.gapp.function.converter.GappOpenApi3ModelElementWrapper;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.product.ServiceApplication;
import com.reprezen.kaizen.oasparser.OpenApi3Parser;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Path;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jenerateit.host.GeneratorHost;
import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;
import org.junit.jupiter.api.Test;

/**
 * Converts the examples through the provider, as the host does.
 */
public class OpenApi3ToFunctionConverterTest {

	private static Set<Object> convert(String... args) throws Exception {
		// An argument containing "=" is passed on as an option; any other is a file name under
		// "example/", e.g. "petstore.yaml" becomes "example/petstore.yaml".
		return GeneratorHost.convert(Arrays.stream(args).map(arg -> arg.contains("=") ? arg : "example/" + arg).toArray(String[]::new));
	}

	private static <X extends ModelElement> X find(Set<Object> result, Class<X> type, String name) {
		// orElseThrow makes a missing element fail with NoSuchElementException, so a bare find
		// call also serves as an existence check; the first match by name wins.
		return result.stream().filter(type::isInstance).map(type::cast).filter(e -> e.getName().equals(name)).findFirst().orElseThrow();
	}

	private static <X> List<X> all(Set<Object> result, Class<X> type) {
		return result.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	private static String message(String... args) {
		// Fails unless convert throws ModelConverterException.
		return assertThrows(ModelConverterException.class, () -> convert(args)).getMessage();
	}

	@Test
	public void testDefaultConversion() throws Exception {
		Set<Object> result = convert("petstore.yaml");
		ServiceInterface serviceInterface = find(result, ServiceInterface.class, "PetStoreInterface");
		FunctionModule module = find(result, FunctionModule.class, "PetStore");
		// Without split-resources the interface holds exactly this one module.
		assertEquals(Set.of(module), serviceInterface.getFunctionModules());
		assertEquals("com.gs.vd.api.petstore", module.getNamespace().getName());
		// The info lines come first, then one line per server.
		assertEquals(String.join(System.lineSeparator(), "Pet Store", "Version: 1.0.0", "A small pet store.", "Server: https://petstore.example.com/v1"), module.getBody());

		// The expected name is the fallback form: method plus normalized path.
		Function getPet = find(result, Function.class, "getPetsPetId");
		assertEquals("/pets/{petId}", getPet.getOptionValue("Path"));
		assertEquals("GET", getPet.getOptionValue("Operation"));
		// Declared order, each with its ParamType option: the path parameter first, then the
		// header.
		assertEquals(List.of("petId path", "X-Request-Id header"), getPet.getFunctionInParameters().stream().map(p -> p.getName() + " " + p.getOptionValue("ParamType")).collect(Collectors.toList()));
		FunctionParameter body = find(result, Function.class, "createPet").getFunctionInParameters().get(0);
		// The request body becomes the IN parameter "body" with ParamType body, typed by the Pet
		// entity.
		assertEquals("body " + ParameterType.IN + " body Pet", body.getName() + " " + body.getParameterType() + " " + body.getOptionValue("ParamType") + " " + body.getType().getName());
		FunctionParameter pets = find(result, Function.class, "listPets").getFunctionOutParameters().get(0);
		// The array of Pet in the response becomes the OUT parameter "result" of type Pet with
		// collection type LIST.
		assertEquals("result " + ParameterType.OUT + " Pet " + CollectionType.LIST, pets.getName() + " " + pets.getParameterType() + " " + pets.getType().getName() + " " + pets.getCollectionType());

		// StatusCode options are Long values; the "default" response gives a technical exception
		// with no status code.
		assertEquals(404L, find(result, ExceptionType.class, "BusinessExceptionGetPetsPetId404").getOptionValue("StatusCode"));
		assertEquals(500L, find(result, ExceptionType.class, "TechnicalExceptionListPets500").getOptionValue("StatusCode"));
		assertNull(find(result, ExceptionType.class, "TechnicalExceptionListPetsDefault").getOptionValue("StatusCode"));

		Entity pet = find(result, Entity.class, "Pet");
		// Index 2 relies on the property order of the Pet schema; tags is a string array, so it is
		// LIST with dimension 1.
		Field tags = pet.getFields().get(2);
		assertEquals("tags String LIST 1", tags.getName() + " " + tags.getType().getName() + " " + tags.getCollectionType() + " " + tags.getDimension());
		// A property referring to Owner is typed by the Owner entity itself.
		assertEquals(find(result, Entity.class, "Owner"), pet.getFields().get(3).getType());
		// Enum entries keep their declared order.
		assertEquals(List.of("available", "sold"), find(result, Enumeration.class, "PetStatus").getEntries());
		ServiceImplementation implementation = find(result, ServiceImplementation.class, "PetStore");
		assertEquals(implementation, find(result, ServiceClient.class, "PetStoreClient").getServiceImplementation());
		// The implementation is the single service of RestApplication.
		assertEquals(Set.of(implementation), find(result, ServiceApplication.class, "RestApplication").getServices());
	}

	@Test
	public void testSplitByPath() throws Exception {
		// The option value is given in lower case here and in upper case ("TAG") further down.
		Set<Object> result = convert("petstore.yaml", "split-resources=path");
		FunctionModule module = find(result, FunctionModule.class, "PetStorePetsPetId");
		// With path splitting, the module carries the full path option.
		assertEquals("/pets/{petId}", module.getOptionValue("Path"));
		assertTrue(module.getBody().contains("Server: https://petstore.example.com/v1"));
		Function getPet = module.getFunctions().iterator().next();
		// The function's own Path option is "/" beneath the module's path.
		assertEquals("getPetsPetId / GET", getPet.getName() + " " + getPet.getOptionValue("Path") + " " + getPet.getOptionValue("Operation"));
		// The interface collects every function module of the result.
		assertEquals(Set.copyOf(all(result, FunctionModule.class)), find(result, ServiceInterface.class, "PetStoreInterface").getFunctionModules());
		find(result, Enumeration.class, "PetStatus");
	}

	@Test
	public void testSplitByTag() throws Exception {
		// With two models, modules from the second file carry its own service name, e.g. "Store",
		// and the interface is named "ServiceInterface".
		Set<Object> result = convert("petstore.yaml", "store.yaml", "split-resources=TAG");
		FunctionModule owner = find(result, FunctionModule.class, "PetStoreStoreOwner");
		// The body is the tag's description alone.
		assertEquals("The owner's view", owner.getBody());
		Function createPet = owner.getFunctions().iterator().next();
		assertEquals("createPet /pets POST", createPet.getName() + " " + createPet.getOptionValue("Path") + " " + createPet.getOptionValue("Operation"));
		// Two operations share the first tag that yields "PetStorePets".
		assertEquals(2, find(result, FunctionModule.class, "PetStorePets").getFunctions().size());
		assertEquals("listOrders", find(result, FunctionModule.class, "Store").getFunctions().iterator().next().getName());
		assertEquals(Set.copyOf(all(result, FunctionModule.class)), find(result, ServiceInterface.class, "ServiceInterface").getFunctionModules());
		find(result, Entity.class, "Pet");
	}

	@Test
	public void testOptions() throws Exception {
		// openapi.namespace wins over namespace and ends up in lower case; service-name replaces
		// the title in every derived name.
		Set<Object> result = convert("petstore.yaml", "openapi.namespace=com.example.Api", "namespace=ignored", "service-name=Shop", "Java-UsePrimitiveWrapper=TRUE");
		assertEquals("com.example.api.shop", find(result, FunctionModule.class, "Shop").getNamespace().getName());
		// Model extensions reach the service interface as options.
		assertEquals("pet-team", find(result, ServiceInterface.class, "ShopInterface").getOptionValue("x-owner"));
		find(result, ServiceClient.class, "ShopClient");
		Function listPets = find(result, Function.class, "listPets");
		assertEquals(true, listPets.getOptionValue("x-paged"));
		FunctionParameter limit = listPets.getFunctionInParameters().get(0);
		// limit is an integer, so it gets the wrapper option; its x-max extension arrives as the
		// integer 100.
		assertEquals(List.of(100, true), List.of(limit.getOptionValue("x-max"), limit.getOptionValue("Java-UsePrimitiveWrapper")));
		// Field 1 of Pet gets no wrapper option although the option is on.
		assertNull(find(result, Entity.class, "Pet").getFields().get(1).getOptionValue("Java-UsePrimitiveWrapper"));
		// split-resources=true gives a module named PetStorePets that carries the x-cache
		// extension.
		assertEquals(true, find(convert("petstore.yaml", "split-resources=true"), FunctionModule.class, "PetStorePets").getOptionValue("x-cache"));

		// With the title ignored, both models share the namespace "a.b".
		result = convert("petstore.yaml", "store.yaml", "namespace=a.B", "openapi.ignore-title-for-namespace=true");
		ServiceInterface serviceInterface = find(result, ServiceInterface.class, "ServiceInterface");
		// Function modules are listed first, then persistence modules, each with one entry per
		// model.
		assertEquals(List.of("PetStore", "Store", "PetStore", "Store"), List.of(serviceInterface.getFunctionModules(), serviceInterface.getPersistenceModules()).stream()
				.flatMap(Set::stream).map(Module::getName).collect(Collectors.toList()));
		assertEquals("a.b", find(result, FunctionModule.class, "Store").getNamespace().getName());
		// Without the wrapper option, the Order field gets no wrapper option.
		assertNull(find(result, Entity.class, "Order").getFields().get(0).getOptionValue("Java-UsePrimitiveWrapper"));

		// Each invalid value must make the conversion fail with a message naming both the option
		// and the value.
		for (String option : List.of("split-resources=sideways", "Java-UsePrimitiveWrapper=maybe", "openapi.ignore-title-for-namespace=maybe")) {
			String[] nameAndValue = option.split("=");
			String message = message("petstore.yaml", option);
			assertTrue(message.contains(nameAndValue[0]) && message.contains(nameAndValue[1]), message);
		}
	}

	@Test
	public void testChecks() throws Exception {
		// An empty input list gives the text of ERROR_NO_OPENAPI_MODEL_FOUND_IN_INPUT.
		assertEquals("No OpenAPI 3 model found in the input", assertThrows(ModelConverterException.class,
				() -> new OpenApi3ToFunctionConverterProvider().getModelConverter().convert(List.of(), new ModelConverterOptions())).getMessage());
		// The same path and method in two files fails with a message naming "GET /pets".
		assertTrue(message("petstore.yaml", "duplicate-path.yaml").contains("GET /pets"));
		// A schema that repeats a field name fails with a message naming the entity.
		assertTrue(message("duplicate-fields.yaml").contains("Entity Pet holds more than one field name"));

		Set<Object> result = convert("petstore.yaml");
		// Status 499 yields a technical exception but no StatusCode option.
		ExceptionType clientClosed = find(result, ExceptionType.class, "TechnicalExceptionListPets499");
		assertNull(clientClosed.getOptionValue("StatusCode"));
		// Technical exceptions keep the order of the responses: 499, 500, then default.
		assertEquals(List.of(clientClosed, find(result, ExceptionType.class, "TechnicalExceptionListPets500"), find(result, ExceptionType.class, "TechnicalExceptionListPetsDefault")),
				find(result, Function.class, "listPets").getTechnicalExceptions());
		// getPetsPetId has exactly one business exception.
		assertEquals(1, find(result, Function.class, "getPetsPetId").getBusinessExceptions().size());
		assertEquals("pet-team", find(result, ServiceImplementation.class, "PetStore").getOptionValue("x-owner"));
		// The x-owner extension is carried from the interface to the implementation and the
		// client.
		assertEquals("pet-team", find(result, ServiceClient.class, "PetStoreClient").getOptionValue("x-owner"));
		// Without agnostic enhancement, no exception type has a parent.
		assertTrue(all(result, ExceptionType.class).stream().allMatch(e -> e.getParent() == null));
	}

	@Test
	public void testAgnosticEnhancement() throws Exception {
		Set<Object> result = convert("petstore.yaml", "agnostic-enhancement=true");
		ExceptionType parent = find(result, ExceptionType.class, "ExceptionParent");
		// With agnostic enhancement, four exception types get the generated ExceptionParent as
		// their parent.
		assertEquals(4, all(result, ExceptionType.class).stream().filter(e -> e.getParent() == parent).count());
	}

	@Test
	public void testWrapperNames() throws Exception {
		// The files are parsed directly with the parser, outside the converter, to check the
		// wrapper ids of single elements.
		Path pets = new OpenApi3Parser().parse(new File("example/petstore.yaml"), true).getPath("/pets");
		Operation createOrder = new OpenApi3Parser().parse(new File("example/store.yaml"), true).getPath("/orders").getPost();
		List<GappOpenApi3ModelElementWrapper> wrappers = List.of(new GappOpenApi3ModelElementWrapper(pets.getPost().getRequestBody().getContentMediaType("application/json")),
				new GappOpenApi3ModelElementWrapper(createOrder.getRequestBody().getContentMediaType("application/json")),
				new GappOpenApi3ModelElementWrapper(pets.getGet().getResponse("200").getContentMediaType("application/json").getSchema()));
		// Only the createOrder request body of the store file yields an id, "NewOrder"; the
		// petstore request body and response schema yield null.
		assertEquals(Arrays.asList(null, "NewOrder", null), wrappers.stream().map(GappOpenApi3ModelElementWrapper::getId).collect(Collectors.toList()));
	}
}

package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiIntrospectorException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;

/**
 * Extract an ApiInterface, ApiModel, etc. by reflection and annotation.
 * 
 */
public class IntrospectorByAnnotation implements IIntrospector {
	ICodecConfiguration codecConfiguration;

	public IntrospectorByAnnotation(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
	}

	/**
	 * Throws if the class is not annotated with ApiInterface.
	 */
	@Override
	public ApiInterfaceModel getInterfaceModel(Class<?> classe,
			IRegistrar pRegistry) {
		// verify if the class is annotated with ApiInterface
		ApiInterface annot = classe.getAnnotation(ApiInterface.class);
		if (annot == null)
			throw new FizApiIntrospectorException(
					"ApiIntrospectorByAnnotation: class " + classe
							+ " do not possess annotation ApiInterface");
		String name = annot.name();
		if (name == null || "".equals(name))
			throw new FizApiIntrospectorException(
					"ApiIntrospectorByAnnotation: class "
							+ classe
							+ " annotated by an ApiInterface with name");
		// look if the interface is deprecated or not
		boolean deprecated = classe.getAnnotation(Deprecated.class) != null;

		// create an empty interface, to be populated later on
		List<ApiMethodModel> methods = new ArrayList<>();
		// methods are regrouped by name
		Map<String, ApiMethodModel> methodsRedone = new HashMap<>();
		// The model is created before its methods so each ApiMethodModel can point back to it. The
		// list is filled in place afterwards.
		ApiInterfaceModel declaringInterface = new ApiInterfaceModel(classe,
				name, methods, deprecated);

		// here is the key to understanding inheritance. The last class
		// overrides anterior methods
		for (Method method : classe.getMethods()) {
			ApiMethodModel apiMethod;
			try {
				apiMethod = getMethodModel(declaringInterface, method, pRegistry);
			} catch (FizApiIntrospectorException e) {
				// A call whose models are invalid is left out, so it cannot be called, but the
				// other calls of the interface stay usable.
				codecConfiguration.log(Level.SEVERE, "ApiIntrospectorByAnnotation: method " + method + " is not callable: " + e.getMessage(), e);
				continue;
			}
			if (apiMethod != null) {
				// Call names can repeat through interface inheritance. The first one seen is kept
				// unless a later one is declared directly on classe, so a method declared on
				// classe always wins. Between two inherited ones, the order of getMethods()
				// decides.
				if (methodsRedone.containsKey(apiMethod.getCallName())) { // already seen
					// so we did a redefinition by inheritance
					// we just consider the declaring class, so the most
					// derived.
					if (method.getDeclaringClass().equals(classe)) {
						// but only if the current is in fact the most derived
						methodsRedone.put(apiMethod.getCallName(), apiMethod);
					}
				} else {
					methodsRedone.put(apiMethod.getCallName(), apiMethod);
				}
			}
		}
		// HashMap gives no defined order, so the order of methods in the interface model is
		// unspecified.
		methods.addAll(methodsRedone.values());

		// An interface with no @ApiMethod method, counting inherited ones, is invalid.
		if (methods.isEmpty())
			throw new FizApiIntrospectorException(
					"ApiIntrospectorByAnnotation: class "
							+ classe
							+ " does not have any method annotatedwith ApiMethod, this is invalid");

		return declaringInterface;
	}

	/**
	 * null if not annotated.
	 */
	public ApiMethodModel getMethodModel(
			ApiInterfaceModel declaringInterface, Method method,
			IRegistrar pRegistry) {
		// verify if the method is annotated with ApiMethod
		ApiMethod apiM = method.getAnnotation(ApiMethod.class);
		// not annotated
		if (apiM == null)
			return null;

		String name = apiM.name();
		// An empty annotation name falls back to the Java method name.
		if (name == null || "".equals(name)) {
			name = method.getName();
		}

		LinkedHashMap<String, EncodablePropertyModel> arguments = this
				.getParamOfMethodModel(method, pRegistry);

		GenerifiedClass generifiedType = GenerifiedClass.fromType(method
				.getGenericReturnType());
		EncodableClassModel returnType = null;

		returnType = pRegistry.getOrDeclareModel(generifiedType, this,
				new ArrayDeque<>());

		// Fetch the throws, and construct the array of exception model out of
		// it.
		SortedSet<EncodableClassModel> exceptions = new TreeSet<>();

		Type[] throwsList = method.getGenericExceptionTypes();
		for (Type t : throwsList) {
			// Only plain classes are accepted in throws clauses. Type variables or parameterized
			// exception types fail here.
			if (!(t instanceof Class)) {
				throw new FizRuntimeException(
						"something strange ! a method does not throw something of a class type !"
								+ t);
			}
			// Each declared exception must extend AFizApiException or AFizApiUnattendedException;
			// anything else is rejected.
			if (!(AFizApiException.class).isAssignableFrom((Class<?>) t)) {
				if (!(AFizApiUnattendedException.class).isAssignableFrom((Class<?>) t)) { 
					throw new FizApiIntrospectorException(
						"You cannot throw an exception which is not either an FizApiException or a AFizApiUnattendedException, throwing : "
								+ ((Class<?>) t).getName()
								+ "\r\n in method " + method);
				}
			}
			exceptions.add(pRegistry.getOrDeclareModel(
					GenerifiedClass.fromType(t), this, new ArrayDeque<>()));
		}

		// get the dynamic and deprecated status
		boolean isDynamic = apiM.isDynamic();
		boolean isDeprecated = method.getAnnotation(Deprecated.class) != null;
		LocalDate deprecatedSince = null;
		if (isDeprecated) {
			deprecatedSince = parseDeprecatedSinceFormat(method,
					method.getAnnotation(Deprecated.class));
		}
		ApiMethodModel model = new ApiMethodModel(declaringInterface, method,
				name, arguments, returnType, generifiedType, exceptions,
				isDynamic, isDeprecated, deprecatedSince);

		return model;

	}

	/**
	 * WARNING must be called by a recursive algorithm because it use the
	 * pRegistry to obtains sub models obtaining inheritance and recursive class
	 * and identifiers information from the registry.
	 * 
	 * WARNING : The preRegistrar MUST BE updated by getClassModel method for
	 * allowed recursive declaration. This method is responsible to update the
	 * pre registrar
	 */
	@Override
	public EncodableClassModel getClassModel(GenerifiedClass<?> pGenerifiedType,
			IRegistrar pRegistrar, Deque<EncodableClassModel> pPreRegistrar) {
		Class<?> pAnnotatedClass = pGenerifiedType.getRawType();
		SortedMap<String, EncodablePropertyModel> attributes = new TreeMap<>();
		// if the class has to be instantiated by us because its not an
		// interface kind
		if (pAnnotatedClass.isInterface() == false) {
			// make sure the class possess an empty constructor !!
			try {
				// Concrete classes must have a public no-arg constructor. Interfaces are exempt
				// from this check.
				pAnnotatedClass.getConstructor();
			} catch (NoSuchMethodException e) {
				throw new FizApiIntrospectorException("Class "
						+ pAnnotatedClass.getName()
						+ " has no empty constructor");
			}
		}
		EncodableClass classAnnot = pAnnotatedClass
				.getAnnotation(EncodableClass.class);
		if (classAnnot == null)
			throw new FizApiIntrospectorException("Class "
					+ pAnnotatedClass.getName()
					+ " has no annotation EncodableClass");
		Deprecated classDepr = pAnnotatedClass.getAnnotation(Deprecated.class);
		// get the deprecated status
		boolean isDeprecated = classDepr != null;
		LocalDate deprecatedSince = null;
		if (isDeprecated) {
			deprecatedSince = parseDeprecatedSinceFormat(pAnnotatedClass,
					classDepr);
		}
		// retrieve the identifier which is either -1 for none or
		// the id specified in the annotation
		Integer identifier = getIdentifierOrNull(pGenerifiedType, classAnnot);

		Class<?> clazzUsedForDynamicEncoding = classAnnot
				.useForDynamicEncoding();

		// create a model which is empty without property. They will be
		// added to the attributes map afterwards
		EncodableClassModel classAssociated = new EncodableClassModel(
				identifier, pGenerifiedType, attributes, isDeprecated,
				deprecatedSince, clazzUsedForDynamicEncoding);

		// push it into the pre registration to handle recursive java objects
		pPreRegistrar.push(classAssociated);

		boolean alreadyDynamicScope = false;
		// iterate over the annotation
		for (Method method : BeanUtils.getMethodAnnotatedWith(pAnnotatedClass,
				Encodable.class)) {
			Encodable annotation = method.getAnnotation(Encodable.class);
			if (annotation == null) {
				throw new FizRuntimeException(
						" bug in annotation management in introspector");
			}
			String strName = method.getName();
			if (strName.startsWith("set") == false) {
				throw new FizApiIntrospectorException("annotated method "
						+ strName + " does not begin with 'set' in class "
						+ pAnnotatedClass.getName());
			}
			String truncatedName = strName.substring(3);
			if (method.getReturnType().equals(void.class) == false) {
				throw new FizApiIntrospectorException(
						"annotated setter " + strName + " has non-void return type in "
								+ pAnnotatedClass.getName());
			}

			Type[] type = method.getGenericParameterTypes();
			if (type.length != 1) {
				throw new FizApiIntrospectorException("annotated setter "
						+ strName + " has wrong parameters in "
						+ pAnnotatedClass.getName());
			}
			GenerifiedClass<?> paramsGeneric = GenerifiedClass.fromType(type[0],
					pGenerifiedType);

			Method getter = null;
			// For boolean and Boolean, an "isX" getter is preferred, with "getX" as the fallback.
			// Any other type only looks for "getX".
			if (paramsGeneric.getRawType().equals(java.lang.Boolean.TYPE)
					|| paramsGeneric.getRawType().equals(java.lang.Boolean.class)) {
				try {
					getter = pAnnotatedClass.getMethod("is" + truncatedName);
				} catch (SecurityException | NoSuchMethodException e) {
					getter = null;
				}
			}
			if (getter == null) {
				// retrieve the 'getXXX' method
				try {
					getter = pAnnotatedClass.getMethod("get" + truncatedName);
				} catch (SecurityException | NoSuchMethodException e) {
					// method does not exist
					getter = null;
				}
			}

			if (getter == null) {
				throw new FizApiIntrospectorException(
						"getter does not exist for annotated setter "
								+ strName + "  in " + pAnnotatedClass.getName());
			}

			// Property name from the setter: "setFooBar" gives "FooBar", which gives "fooBar".
			// Locale.US keeps the lowercasing independent of the default locale.
			String name = truncatedName.substring(0, 1).toLowerCase(Locale.US)
					+ truncatedName.substring(1);

			boolean nullable = annotation.isNullable();
			boolean dynamic = false;
			dynamic = annotation.isDynamic();
			int maxUTF8length = annotation.maxUTF8length();
			if (maxUTF8length != -1 && !paramsGeneric.getRawType().equals(String.class)) {
				throw new FizApiIntrospectorException("cannot use maxUTF8length property for " + name
						+ " without a String type (ie invalid on int,date,etc) in " + pAnnotatedClass.getName());
			}
			boolean inlined = annotation.isInlined();
			boolean serverInput = annotation.serverinput();
			boolean extending = annotation.isExtends();
			boolean dynamicScope = annotation.isDynamicScope();
			// dont allow two dynamic scope
			if (dynamicScope) {
				// At most one dynamicScope property per class; the second one throws.
				if (alreadyDynamicScope) {
					throw new FizApiIntrospectorException("The property "
							+ name + " of " + pAnnotatedClass.getName()
							+ " is a dynamicScope, but there is alreday a dynamic scope in this class");
				}
				alreadyDynamicScope = true;
			}

			// get the class or declare it
			EncodableClassModel classModel = pRegistrar.getOrDeclareModel(
					paramsGeneric, this, pPreRegistrar);
			// the property is recursive if its type or one of its type
			// parameters is already being declared
			boolean recursive = false;
			// A property is marked recursive if its type, or one of its direct type arguments,
			// equals any model still on the pre-registrar. That includes the class now being
			// built, so a setter taking this very class counts. Deeper nested type arguments are
			// not checked.
			for (EncodableClassModel cm : pPreRegistrar) {
				if (cm.getDeclaringClass().equals(paramsGeneric)) {
					recursive = true;
					break;
				}
				if (paramsGeneric.getTypeParameters() != null) {
					for (GenerifiedClass<?> arg : paramsGeneric.getTypeParameters()) {
						if (cm.getDeclaringClass().equals(arg)) {
							recursive = true;
							break;
						}
					}
				}
			}

			if (classModel.isPrimitiveType() && dynamic) {
				throw new FizApiIntrospectorException(
						" a param (name=" + name
								+ ") cannot be primitive and dynamic at the same time in "
								+ pAnnotatedClass.getName());
			}
			// ensure the inlined object is not a primitive or custom kind of
			// object
			if (inlined && (classModel.isPrimitiveType() || classModel.getIsCustomModel())) {
				throw new FizApiIntrospectorException("The property "
						+ name + " of " + pAnnotatedClass.getName()
						+ " is inlined, but it is not a complex type. "
						+ "Inline is verbotten with primitive of custom (map, list, etc)");
			}
			// make sure small types like boolean numerics are never nullable
			// because otherwiser default java value is not null
			if (classModel.getDeclaringClass().getRawType().isPrimitive() && nullable) {
				throw new FizApiIntrospectorException("The property " + name + " of "
						+ pAnnotatedClass.getName()
						+ " is a never-null small primitive such as boolean, but it is nullable in the @Encodable");
			}
			// On a class property, dynamicScope is accepted only for a primitive model whose boxed
			// class is MetaId. Non-primitive types are rejected too, unlike method parameters,
			// where only non-MetaId primitives are refused.
			if (dynamicScope) {
				if (classModel.isPrimitiveType() &&
						!MetaId.class.equals(
								classModel.getPrimitiveBoxedClass())) {
					throw new FizApiIntrospectorException("The property " + name + " of "
							+ pAnnotatedClass.getName()
							+ " is a dynamicScope, but if is primitive="+classModel.isPrimitiveType()
							+" and not metaId primitive class");
				} else if (!classModel.isPrimitiveType()) {
					throw new FizApiIntrospectorException("The property " + name + " of "
							+ pAnnotatedClass.getName()
							+ " is a dynamicScope, but if is primitive="+classModel.isPrimitiveType()
							+" and not metaId primitive class");
				}
			}

			// retrieve the proper name (can be the property name if not set in
			// the annotation)
			String externalName = annotation.value();
			if (externalName == null || "".equals(externalName))
				externalName = name;
			// The external name, not the Java name, is checked against the reserved keywords.
			if (RegistrarImpl.RESERVED_KEYWORD.contains(externalName)) {
				throw new FizApiIntrospectorException("Attribute (name="
						+ name + ") cannot be called '" + externalName
						+ "' because it is a reserved keyword in "
						+ pAnnotatedClass.getName());
			}

			Deprecated methodDepr = method.getAnnotation(Deprecated.class);
			boolean isAttrDepr = false;
			// Deprecating the class deprecates every attribute. Combined with the nullable check
			// below, every property of a deprecated class must be nullable.
			if (isDeprecated || methodDepr != null) {
				isAttrDepr = true;
			}
			// if method deprecated not null
			LocalDate attrDeprecatedSince = null;
			if (methodDepr != null) {
				attrDeprecatedSince = parseDeprecatedSinceFormat(method,
						methodDepr);
			}
			// if attribute has not a declared date, we retrieve from the class
			// itself;
			if (attrDeprecatedSince == null)
				attrDeprecatedSince = deprecatedSince;

			// Deprecated properties must be nullable.
			if (isAttrDepr && !nullable) {
				throw new FizApiIntrospectorException(
						"deprecated property " + externalName + " in class "
								+ pAnnotatedClass.getName() + " is not nullable");
			}
			EncodablePropertyModel attribute = 
					new EncodablePropertyModel(
							externalName, name, getter, method, nullable,
							dynamic, maxUTF8length, serverInput, classModel, inlined, extending,
							isAttrDepr, attrDeprecatedSince, recursive, dynamicScope);

			// Duplicate external names: a new extending property replaces the stored one. A
			// non-extending duplicate is silently dropped if the stored one extends. Two
			// non-extending properties with the same name are rejected.
			if (attributes.containsKey(externalName)) {
				// if already existing
				if (extending) {
					// because that's inheritance, we take the most derived one
					attributes.put(externalName, attribute);
				} else if (!attributes.get(externalName).isExtends()) {
					throw new FizApiIntrospectorException("duplicate property "
							+ externalName + " in class "
							+ pAnnotatedClass.getName());
				}

			} else {
				attributes.put(externalName, attribute);
			}
		}

		// Runs after all properties are collected, so the extends replacements above are already
		// applied.
		checkIfInlineConflict(attributes);
		return classAssociated;
	}
	
	/**
	 * Return an ordered list of parameter (the order is the one of the
	 * method parameters).
	 */
	@Override
	public LinkedHashMap<String, EncodablePropertyModel> getParamOfMethodModel(Method pMethod, IRegistrar pRegistry){
		Parameter[] paramsAst = pMethod.getParameters();
		Type[] params = pMethod.getGenericParameterTypes();
		LinkedHashMap<String, EncodablePropertyModel> attributes = new LinkedHashMap<String, EncodablePropertyModel>();
		// add the attributes one by one
		boolean alreadyDynamicScope = false;
		for ( int i = 0; i < paramsAst.length; i++) {
			Parameter param = paramsAst[i];
			GenerifiedClass<?> paramsGeneric = GenerifiedClass.fromType(params[i]);

			Encodable annotation = null;
			Annotation[] annotas = param.getAnnotations();
			for ( Annotation ann:annotas) {
				if ( ann instanceof Encodable ) {
					annotation = (Encodable)ann;
					break;
				}
			}
			if ( annotation == null) {
				
				throw new FizApiIntrospectorException("ApiIntrospectorByAnnotation: method '"+pMethod.getDeclaringClass()+"."+pMethod.getName() +"' contains one parameter "+ paramsGeneric+ " without the Encodable annotation");
			}
			String name = annotation.value();
			// if the "name" attribute of the annotation is filled, it's used
			// as name of the method param
			if ( name == null || name.equals("") ) {
				if ( ! annotation.isInlined() )
					throw new FizApiIntrospectorException("ApiIntrospectorByAnnotation: method " + pMethod.getName() +" contains one parameter "+ paramsGeneric+ " with an empty name");
				else
					name = "ComDraneroFizGeneratedForInline" + i;
			} 
			if(RegistrarImpl.RESERVED_KEYWORD.contains(name)) {
				throw new FizApiIntrospectorException("Method parameter (name="+pMethod.getName()+") cannot be called '"+name+"' because it is a reserved keyword");
			}
			
			
			
			boolean nullable = annotation.isNullable();
			boolean dynamic = false;
			dynamic = annotation.isDynamic();
			int maxUTF8length = annotation.maxUTF8length();
			if (maxUTF8length != -1 && !paramsGeneric.getRawType().equals(String.class)) {
				throw new FizApiIntrospectorException("cannot use maxUTF8length property without a String type (ie invalid on int,date,etc)");
			}
			boolean serverInput = annotation.serverinput();
			boolean inlined = annotation.isInlined();
			boolean dynamicScope = annotation.isDynamicScope();
			if (dynamicScope) {
				// At most one dynamicScope parameter per method.
				if (alreadyDynamicScope) {
					throw new FizApiIntrospectorException("The property "
							+ name + " of method " + pMethod.getName()
							+ " is a dynamicScope, but there is alreday a dynamic scope in this method");
				}
				alreadyDynamicScope = true;
			}
			// get the class or declare it
			EncodableClassModel classModel = pRegistry.getOrDeclareModel(paramsGeneric, this, new ArrayDeque());
			if (classModel.isPrimitiveType() && dynamic) {
				throw new FizApiIntrospectorException(" a param cannot be primitive and dynamic at the same time");
			}
			// Unlike class properties, a non-primitive dynamicScope parameter is accepted here.
			// Only primitives other than MetaId are refused.
			if (dynamicScope) {
				if (classModel.isPrimitiveType()
						&& !MetaId.class.equals(classModel.getPrimitiveBoxedClass())) {
					throw new FizApiIntrospectorException("The property " + name + " of method " + pMethod.getName()
							+ " is a dynamicScope, is a primitive, and is not a metaid. It cannot be a dynamic scope");
				}
			}
			if (inlined && (classModel.isPrimitiveType() || classModel.getIsCustomModel() )) {
				throw new FizApiIntrospectorException("The property "
						+ name + " of method " + pMethod.getName()
						+ " is inlined, but it is not a complex type. "
						+ "Inline is verbotten with primitive of custom (map, list, etc)");
			}
			Deprecated deprecatedAnnot = null;
			for ( Annotation annota:annotas) {
				if (annota instanceof Deprecated) {
					deprecatedAnnot = (Deprecated)annota;
					break;
				}
			}

			boolean isDeprecated = deprecatedAnnot != null;
			LocalDate deprecatedSince = null;
			if(isDeprecated) {
				deprecatedSince = parseDeprecatedSinceFormat(param, deprecatedAnnot);
			}

			if(isDeprecated && !nullable) {
				throw new FizApiIntrospectorException("deprecated property "
						+ name + " in method " + pMethod.getName() + " is not nullable");
			}
			EncodablePropertyModel attribute = new EncodablePropertyModel(
					name, nullable,	dynamic, maxUTF8length, serverInput, classModel, inlined, isDeprecated, deprecatedSince, dynamicScope);
			if(attributes.containsKey(name)){
				throw new FizApiIntrospectorException("duplicate property " + name
						+ " in method " + pMethod.getName());
			} else {
				attributes.put(name, attribute);
			}
			
		}
		checkIfInlineConflict(attributes);
		return attributes;
	}

	protected Integer getIdentifierOrNull(GenerifiedClass<?> pGenerifiedType,
			EncodableClass pClassAnnotation) {
		// look if we have an individual id annotated in the interface
		Integer identifier = pClassAnnotation.id();
		// -1 in the annotation means "no identifier" and maps to null.
		if (identifier != -1)
			return identifier;

		return null;
	}

	private void checkIfInlineConflict(final Map<String, EncodablePropertyModel> pModel)
			throws FizApiIntrospectorException {
		checkIfInlineConflictRecursive(new HashMap<String, EncodablePropertyModel>(), pModel);
	}

	/**
	 * pDestination is shared by all recursion levels, so top-level names and the names of every
	 * inlined nested property form one namespace. A top-level "id" and an "id" inside an inlined
	 * property conflict. A non-inlined complex property claims its own name but is not descended
	 * into.
	 */
	private void checkIfInlineConflictRecursive(final Map<String, EncodablePropertyModel> pDestination,
			final Map<String, EncodablePropertyModel> pModel) throws FizApiIntrospectorException {
		for (Map.Entry<String, EncodablePropertyModel> propertyEntry : pModel.entrySet()) {
			EncodableClassModel classModel = propertyEntry.getValue().getClassModelOfType();
			String refName = propertyEntry.getKey();
			// are we still in the inlined recursive stack ?
			if (pDestination.containsKey(refName)) {
				// conflict => throw an execption !
				throw new FizApiIntrospectorException("The key " + refName
						+ " is duplicated in some inline parameters: " + refName + " of model:"
						+ propertyEntry.getValue() + " already in:" + pDestination.get(refName));
			}
			// put the inlined element to the destination map
			pDestination.put(refName, propertyEntry.getValue());
			// Primitive and custom models have no properties to flatten, so recursion stops here.
			if (classModel.isPrimitiveType() || classModel.getIsCustomModel()) {
				// the object is not an inlined compound
				continue;
			}
			if (propertyEntry.getValue().isInlined()) {
				// recursively iterate on each inlined parameters
				checkIfInlineConflictRecursive(pDestination, classModel.getProperties());
			}
		}
	}

	private void validateParamNameForForbiddenChar(String name) {
		if (name.length() ==0) {
			throw new FizApiIntrospectorException("Param name " + name + " is an empty string, forbidden.");
		}
		if (name.indexOf(".") != -1) {
			throw new FizApiIntrospectorException("Param name " + name + " is containing the forbidden . character");
		}
		if (name.indexOf("call") != -1) {
			throw new FizApiIntrospectorException("Param name " + name + " is containing the forbidden call word");
		}
		boolean containsOnlyDigit = true;
		for (int i = 0; i < name.length(); i++) {
			if (!Character.isDigit(name.charAt(i)))
				containsOnlyDigit = false;
		}
		if (containsOnlyDigit) {
			throw new FizApiIntrospectorException("Param name " + name + " contains only digit, forbidden because it can be confused with an array index.");
		}
		
	}

	/**
	 * Shared by interfaces' methods, classes, setters and parameters. element is used only in
	 * messages.
	 */
	private LocalDate parseDeprecatedSinceFormat(AnnotatedElement element, Deprecated annotation) {
		String dateRaw = annotation.since();
		// Every @Deprecated handled here must carry a since value. An empty one is rejected.
		if(dateRaw == null || dateRaw.equals("")) {
			throw new FizApiIntrospectorException("for deprecated annotation of "+element.toString()+" deprecated needs a since attribute");
		}
		// since must be a four-digit year, two-digit month and two-digit day separated by slashes.
		// Any other layout fails to parse and is rethrown.
		DateTimeFormatter parser = DateTimeFormatter.ofPattern("yyyy/MM/dd");
		try {
		return LocalDate.parse(dateRaw, parser);
		} catch(DateTimeParseException e) {
			throw new FizApiIntrospectorException("cannot parse deprecated value since ("+dateRaw+") for "+element.toString(), e);
		}
	}
}

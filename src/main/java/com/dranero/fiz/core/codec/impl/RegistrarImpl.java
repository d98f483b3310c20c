package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiIntrospectorException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.types.EnumPrimitiveCodec;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * The models known by a codec service: primitive codecs, custom mappers, encodable classes (by
 * type, by raw class and by FiZClassId), implementations of interfaces, API interfaces and their
 * calls (by call name and by Java method).
 * <p>
 * Declarations are synchronized; lookups are not. API interfaces and encodable classes not declared
 * by the configurators are declared on first use, with the registrar's own introspector.
 */
public class RegistrarImpl implements IRegistrar {

	/**
	 * names a parameter or a property cannot take, because the request format uses them
	 */
	public static final Set<String> RESERVED_KEYWORD = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("call", "scope", "FiZClassId", "transactional")));

	private final ICodecConfiguration codecConfiguration;
	private final IIntrospector defaultIntrospector;

	private final Map<Class<?>, IApiPrimitiveCodec<?>> primitiveCodecs = new ConcurrentHashMap<>();
	private final List<IMapOrArrayMapper<?>> customMappers = new CopyOnWriteArrayList<>();

	private final Map<GenerifiedClass<?>, EncodableClassModel> models = new ConcurrentHashMap<>();
	private final Map<Class<?>, EncodableClassModel> modelsByClass = new ConcurrentHashMap<>();
	private final Map<Integer, EncodableClassModel> modelsById = new ConcurrentHashMap<>();
	private final Map<Class<?>, EncodableClassModel> implementations = new ConcurrentHashMap<>();

	private final Map<Class<?>, ApiInterfaceModel> services = new ConcurrentHashMap<>();
	private final Map<String, ApiMethodModel> methodsByCallName = new ConcurrentHashMap<>();
	private final Map<Method, ApiMethodModel> methodsByMethod = new ConcurrentHashMap<>();

	public RegistrarImpl(ICodecConfiguration codecConfiguration) {
		this(codecConfiguration, new IntrospectorByAnnotation(codecConfiguration));
	}

	public RegistrarImpl(ICodecConfiguration codecConfiguration, IIntrospector defaultIntrospector) {
		this.codecConfiguration = codecConfiguration;
		this.defaultIntrospector = defaultIntrospector;
	}

	/**
	 * Runs every registrar configurator of the configuration on this registrar. A declaration that
	 * fails (an invalid model) is logged and skipped, so the other declarations are still made.
	 */
	public void configure() {
		IRegistrar tolerant = new TolerantRegistrar();
		for (ICodecConfiguration.IRegistrarConfigurator configurator : codecConfiguration.getAllRegistrationConfigurator()) {
			try {
				configurator.configure(codecConfiguration, tolerant, defaultIntrospector);
			} catch (RuntimeException e) {
				codecConfiguration.log(Level.SEVERE, "registrar configurator " + configurator.getClass().getName() + " failed: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * The registrar given to the configurators: each declaration failing is logged and skipped.
	 */
	private class TolerantRegistrar implements IRegistrar {

		private void failed(String what, RuntimeException e) {
			codecConfiguration.log(Level.SEVERE, "cannot declare " + what + ": " + e.getMessage(), e);
		}

		@Override
		public void declarePrimitiveCodec(IApiPrimitiveCodec<?> codec) {
			RegistrarImpl.this.declarePrimitiveCodec(codec);
		}

		@Override
		public void declareCustomMapper(IMapOrArrayMapper<?> mapper) {
			RegistrarImpl.this.declareCustomMapper(mapper);
		}

		@Override
		public void declareService(Class<?> apiInterface, IIntrospector introspector) {
			try {
				RegistrarImpl.this.declareService(apiInterface, introspector);
			} catch (RuntimeException e) {
				failed(apiInterface.getName(), e);
			}
		}

		@Override
		public void declareImplementation(Class<?> keyClass, Class<?> implementationClass, IIntrospector introspector, boolean allowOverride) {
			try {
				RegistrarImpl.this.declareImplementation(keyClass, implementationClass, introspector, allowOverride);
			} catch (RuntimeException e) {
				failed(implementationClass.getName() + " for " + keyClass.getName(), e);
			}
		}

		@Override
		public EncodableClassModel getOrDeclareModel(Class<?> clazz, IIntrospector introspector) {
			try {
				return RegistrarImpl.this.getOrDeclareModel(clazz, introspector);
			} catch (RuntimeException e) {
				failed(clazz.getName(), e);
				return null;
			}
		}

		@Override
		public EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector) {
			try {
				return RegistrarImpl.this.getOrDeclareModel(generifiedClass, introspector);
			} catch (RuntimeException e) {
				failed(String.valueOf(generifiedClass), e);
				return null;
			}
		}

		@Override
		public EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector, Deque<EncodableClassModel> preRegistrar) {
			try {
				return RegistrarImpl.this.getOrDeclareModel(generifiedClass, introspector, preRegistrar);
			} catch (RuntimeException e) {
				failed(String.valueOf(generifiedClass), e);
				return null;
			}
		}
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	public IIntrospector getIntrospector() {
		return defaultIntrospector;
	}

	private IIntrospector introspectorOrDefault(IIntrospector introspector) {
		return introspector == null ? defaultIntrospector : introspector;
	}

	// ------------------------------------------------------------------ primitives and mappers

	@Override
	public void declarePrimitiveCodec(IApiPrimitiveCodec<?> codec) {
		primitiveCodecs.put(codec.getEncodingClass(), codec);
	}

	@Override
	public void declareCustomMapper(IMapOrArrayMapper<?> mapper) {
		customMappers.add(mapper);
	}

	public Collection<IApiPrimitiveCodec<?>> getPrimitiveCodecs() {
		return primitiveCodecs.values();
	}

	/**
	 * @return the codec of the class (boxed for a Java primitive), a new enum codec for an enum,
	 *         the codec of a superclass, or null
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> IApiPrimitiveCodec<T> getPrimitiveCodec(Class<T> clazz) {
		if (clazz == null) {
			return null;
		}
		Class<?> boxed = clazz.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(clazz) : clazz;
		IApiPrimitiveCodec<?> codec = primitiveCodecs.get(boxed);
		if (codec != null) {
			return (IApiPrimitiveCodec<T>) codec;
		}
		if (boxed.isEnum() || (boxed.getSuperclass() != null && boxed.getSuperclass().isEnum())) {
			Class enumClass = boxed.isEnum() ? boxed : boxed.getSuperclass();
			codec = new EnumPrimitiveCodec(enumClass, codecConfiguration);
			primitiveCodecs.put(enumClass, codec);
			return (IApiPrimitiveCodec<T>) codec;
		}
		for (Map.Entry<Class<?>, IApiPrimitiveCodec<?>> entry : primitiveCodecs.entrySet()) {
			if (entry.getKey().isAssignableFrom(boxed) && entry.getKey() != Object.class) {
				return (IApiPrimitiveCodec<T>) entry.getValue();
			}
		}
		return null;
	}

	public boolean isPrimitive(Class<?> clazz) {
		return getPrimitiveCodec(clazz) != null;
	}

	public List<IMapOrArrayMapper<?>> getCustomMappers() {
		return customMappers;
	}

	// ------------------------------------------------------------------ models

	@Override
	public EncodableClassModel getOrDeclareModel(Class<?> clazz, IIntrospector introspector) {
		return getOrDeclareModel(GenerifiedClass.get(clazz), introspector, new ArrayDeque<EncodableClassModel>());
	}

	@Override
	public EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector) {
		return getOrDeclareModel(generifiedClass, introspector, new ArrayDeque<EncodableClassModel>());
	}

	@Override
	public EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector, Deque<EncodableClassModel> preRegistrar) {
		EncodableClassModel model = models.get(generifiedClass);
		if (model != null) {
			return model;
		}
		synchronized (this) {
			model = models.get(generifiedClass);
			if (model != null) {
				return model;
			}
			// a class being declared higher in the recursion
			if (preRegistrar != null) {
				for (EncodableClassModel inProgress : preRegistrar) {
					if (inProgress.getDeclaringClass().equals(generifiedClass)) {
						return inProgress;
					}
				}
			}
			model = declareModel(generifiedClass, introspectorOrDefault(introspector), preRegistrar == null ? new ArrayDeque<EncodableClassModel>() : preRegistrar);
			return model;
		}
	}

	private EncodableClassModel declareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector, Deque<EncodableClassModel> preRegistrar) {
		Class<?> rawType = generifiedClass.getRawType();
		EncodableClassModel model;
		if (getPrimitiveCodec(rawType) != null) {
			model = new EncodableClassModel(generifiedClass);
			models.put(generifiedClass, model);
			return model;
		}
		for (IMapOrArrayMapper<?> mapper : customMappers) {
			MapOrArrayModel customModel = mapper.getCustomModel(generifiedClass, this, introspector, preRegistrar);
			if (customModel != null) {
				model = new EncodableClassModel(generifiedClass, customModel);
				models.put(generifiedClass, model);
				return model;
			}
		}
		int depth = preRegistrar.size();
		try {
			model = introspector.getClassModel(generifiedClass, this, preRegistrar);
		} finally {
			// the introspector pushed the model being built; it is complete now
			while (preRegistrar.size() > depth) {
				preRegistrar.pop();
			}
		}
		models.put(generifiedClass, model);
		if (!generifiedClass.getIsParameterizedType() || !modelsByClass.containsKey(rawType)) {
			modelsByClass.put(rawType, model);
		}
		Integer identifier = model.getIdentifier();
		if (identifier != null) {
			EncodableClassModel previous = modelsById.get(identifier);
			if (previous == null || (previous.getDeclaringClass().getRawType().isInterface() && !rawType.isInterface())) {
				modelsById.put(identifier, model);
			} else if (!previous.getDeclaringClass().getRawType().equals(rawType)) {
				codecConfiguration.log(Level.WARNING, "FiZClassId " + identifier + " of " + rawType.getName() + " already used by " + previous.getDeclaringClass().getRawType().getName());
			}
		}
		return model;
	}

	/**
	 * @return the model of the raw class, declaring it if it is an encodable class not declared yet;
	 *         null if the class is not encodable
	 */
	public EncodableClassModel getClassModelByClass(Class<?> clazz) {
		if (clazz == null) {
			return null;
		}
		EncodableClassModel model = modelsByClass.get(clazz);
		if (model == null) {
			model = models.get(GenerifiedClass.get(clazz));
		}
		if (model == null && clazz.getAnnotation(EncodableClass.class) != null) {
			try {
				model = getOrDeclareModel(clazz, null);
			} catch (FizApiIntrospectorException e) {
				codecConfiguration.log(Level.WARNING, "cannot declare " + clazz.getName() + ": " + e.getMessage(), e);
				return null;
			}
		}
		return model;
	}

	/**
	 * @return the model of the FiZClassId, or null
	 */
	public EncodableClassModel getClassModelById(int id) {
		return modelsById.get(id);
	}

	public Collection<EncodableClassModel> getAllModels() {
		return Collections.unmodifiableCollection(models.values());
	}

	// ------------------------------------------------------------------ implementations

	@Override
	public void declareImplementation(Class<?> keyClass, Class<?> implementationClass, IIntrospector introspector, boolean allowOverride) {
		synchronized (this) {
			if (!allowOverride && implementations.containsKey(keyClass)) {
				throw new FizRuntimeException("duplicate implementation for " + keyClass);
			}
			EncodableClassModel implementationModel = getOrDeclareModel(implementationClass, introspector);
			implementations.put(keyClass, implementationModel);
		}
	}

	/**
	 * @return the model of the class to instantiate when decoding a value of the class, or null
	 */
	public EncodableClassModel getImplementation(Class<?> keyClass) {
		return keyClass == null ? null : implementations.get(keyClass);
	}

	// ------------------------------------------------------------------ services

	@Override
	public void declareService(Class<?> apiInterface, IIntrospector introspector) {
		if (services.containsKey(apiInterface)) {
			return;
		}
		synchronized (this) {
			if (services.containsKey(apiInterface)) {
				return;
			}
			ApiInterfaceModel interfaceModel = introspectorOrDefault(introspector).getInterfaceModel(apiInterface, this);
			for (ApiMethodModel method : interfaceModel.getMethods()) {
				ApiMethodModel previous = methodsByCallName.get(method.getCallName());
				if (previous != null && !previous.getRpcMethod().equals(method.getRpcMethod())
						&& !previous.getDefiningInterface().getInterfaceClass().isAssignableFrom(apiInterface)) {
					codecConfiguration.log(Level.WARNING, "call " + method.getCallName() + " of " + apiInterface.getName() + " also declared by "
							+ previous.getDefiningInterface().getInterfaceClass().getName());
				}
				methodsByCallName.put(method.getCallName(), method);
				methodsByMethod.put(method.getRpcMethod(), method);
			}
			services.put(apiInterface, interfaceModel);
		}
	}

	public ApiInterfaceModel getService(Class<?> apiInterface) {
		return services.get(apiInterface);
	}

	public Collection<ApiInterfaceModel> getServices() {
		return Collections.unmodifiableCollection(services.values());
	}

	/**
	 * @return the model of the call name (e.g. "accgetstate"), or null
	 */
	public ApiMethodModel getMethod(String callName) {
		return callName == null ? null : methodsByCallName.get(callName);
	}

	/**
	 * @return the model of a method of an @ApiInterface interface, declaring the interface if
	 *         needed; null if the method is not an API call
	 */
	public ApiMethodModel getMethod(Method method) {
		ApiMethodModel model = methodsByMethod.get(method);
		if (model != null) {
			return model;
		}
		Class<?> declaringClass = method.getDeclaringClass();
		if (declaringClass.getAnnotation(ApiInterface.class) != null && !services.containsKey(declaringClass)) {
			declareService(declaringClass, null);
			model = methodsByMethod.get(method);
		}
		return model;
	}

	/**
	 * Declares the interface if needed, then @return the model of its method
	 */
	public ApiMethodModel getMethod(Class<?> apiInterface, Method method) {
		if (apiInterface.getAnnotation(ApiInterface.class) != null && !services.containsKey(apiInterface)) {
			declareService(apiInterface, null);
		}
		ApiMethodModel model = methodsByMethod.get(method);
		if (model == null) {
			ApiInterfaceModel interfaceModel = services.get(apiInterface);
			if (interfaceModel != null) {
				for (ApiMethodModel candidate : interfaceModel.getMethods()) {
					Method rpcMethod = candidate.getRpcMethod();
					if (rpcMethod.getName().equals(method.getName()) && Arrays.equals(rpcMethod.getParameterTypes(), method.getParameterTypes())) {
						return candidate;
					}
				}
			}
			return getMethod(method);
		}
		return model;
	}

	public Collection<ApiMethodModel> getAllMethods() {
		return new ArrayList<>(methodsByCallName.values());
	}
}

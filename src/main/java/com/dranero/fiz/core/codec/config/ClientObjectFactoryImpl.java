package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the objects of a codec configuration (codecs, mappers, engines, beans).
 * <p>
 * {@link #get(Class)} returns, in this order: the instance bound by
 * {@link #bindSingleton(Class, Object)}; an instance from the factory bound by
 * {@link #bindFactory(Class, Class, boolean, Callable)}; otherwise a new instance of the class
 * itself (no-argument constructor), kept and reused when the class carries
 * {@link ObjectFactorySingleton}.
 */
public class ClientObjectFactoryImpl {

	private final ConcurrentHashMap<Class<?>, Object> singletons = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<Class<?>, FactoryImplementationBinding<?, ?>> factories = new ConcurrentHashMap<>();

	public <T> void bindSingleton(Class<T> keyClass, T instance) {
		singletons.put(keyClass, instance);
	}

	/**
	 * @param allowDuplicate false to refuse a second binding of the same key class
	 */
	public <K, I extends K> void bindFactory(Class<K> keyClass, Class<I> implementationClass, boolean allowDuplicate, Callable<I> factory) {
		if (!allowDuplicate && factories.containsKey(keyClass)) {
			throw new FizRuntimeException("duplicate " + keyClass + " in ObjectFactory");
		}
		factories.put(keyClass, new FactoryImplementationBinding<K, I>(keyClass, implementationClass, factory));
	}

	/**
	 * @return the binding of the key class, or null
	 */
	public FactoryImplementationBinding<?, ?> getBinding(Class<?> keyClass) {
		return factories.get(keyClass);
	}

	/**
	 * @return the class instantiated for the key class (itself when not bound)
	 */
	public Class<?> getImplementationClass(Class<?> keyClass) {
		FactoryImplementationBinding<?, ?> binding = factories.get(keyClass);
		return binding == null ? keyClass : binding.getImplementationClass();
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> clazz) {
		Object singleton = singletons.get(clazz);
		if (singleton != null) {
			return (T) singleton;
		}
		FactoryImplementationBinding<?, ?> binding = factories.get(clazz);
		if (binding != null) {
			return (T) binding.newInstance();
		}
		if (clazz.getAnnotation(ObjectFactorySingleton.class) != null) {
			synchronized (singletons) {
				singleton = singletons.get(clazz);
				if (singleton == null) {
					singleton = instantiate(clazz);
					singletons.put(clazz, singleton);
				}
			}
			return (T) singleton;
		}
		return instantiate(clazz);
	}

	/**
	 * Same as {@link #get(Class)} for the class of that fully qualified name.
	 */
	public Object get(String className) {
		try {
			return get(Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new FizRuntimeException("unknown class " + className + " in ObjectFactory", e);
		}
	}

	private static <T> T instantiate(Class<T> clazz) {
		if (clazz.isInterface() || java.lang.reflect.Modifier.isAbstract(clazz.getModifiers())) {
			throw new FizRuntimeException("nothing is bound in the ObjectFactory for " + clazz + " and it cannot be instantiated");
		}
		try {
			return clazz.getConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new FizRuntimeException("cannot instantiate " + clazz, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new FizRuntimeException("cannot instantiate " + clazz + " (a public no-argument constructor is needed)", e);
		}
	}
}

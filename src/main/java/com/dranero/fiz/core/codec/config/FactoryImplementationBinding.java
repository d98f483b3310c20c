package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.core.FizRuntimeException;

import java.util.concurrent.Callable;

/**
 * Binds a key class (often an interface, e.g. IFamily) to the implementation instantiated for it
 * (e.g. FamilyBean) and the factory creating the instances.
 */
public class FactoryImplementationBinding<K, I extends K> {

	private final Class<K> keyClass;
	private final Class<I> implementationClass;
	private final Callable<I> factory;

	public FactoryImplementationBinding(Class<K> keyClass, Class<I> implementationClass, Callable<I> factory) {
		this.keyClass = keyClass;
		this.implementationClass = implementationClass;
		this.factory = factory;
	}

	public Class<K> getKeyClass() {
		return keyClass;
	}

	public Class<I> getImplementationClass() {
		return implementationClass;
	}

	public Callable<I> getFactory() {
		return factory;
	}

	/**
	 * @return a new instance from the factory
	 */
	public I newInstance() {
		try {
			return factory.call();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new FizRuntimeException("cannot create an instance of " + implementationClass + " for " + keyClass, e);
		}
	}

	@Override
	public String toString() {
		return "FactoryImplementationBinding [" + keyClass.getName() + " -> " + implementationClass.getName() + "]";
	}
}

package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IRegistrar;

import java.lang.reflect.Method;
import java.util.Deque;
import java.util.LinkedHashMap;

/**
 * Builds the models of API interfaces and encodable classes.
 */
public interface IIntrospector {

	/**
	 * @return the model of an @ApiInterface interface and of its @ApiMethod methods
	 */
	ApiInterfaceModel getInterfaceModel(Class<?> apiInterface, IRegistrar registrar);

	/**
	 * Builds the model of an encodable class. The model must be pushed on preRegistrar before its
	 * properties are introspected, so recursive classes find it.
	 */
	EncodableClassModel getClassModel(GenerifiedClass<?> generifiedType, IRegistrar registrar, Deque<EncodableClassModel> preRegistrar);

	/**
	 * @return the parameters of an API method, in declaration order
	 */
	LinkedHashMap<String, EncodablePropertyModel> getParamOfMethodModel(Method method, IRegistrar registrar);
}

package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.BeanUtils;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Decodes a bean for which no handler was generated, from the model of the registrar: the
 * implementation bound to the declared class is instantiated, each known property is decoded
 * (primitives directly, other values by a pushed handler) and set through its setter, unknown
 * properties are skipped.
 */
public class ReflectiveBeanDecodeParamHandler extends BaseDecodeParamHandler {

	private EncodableClassModel beanModel;
	private Object bean;
	private EncodablePropertyModel currentProperty;

	public ReflectiveBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> objectClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, objectClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
	}

	private EncodableClassModel beanModel() {
		if (beanModel == null) {
			EncodableClassModel model = engine.getRegistrar().getImplementation(objectClass.getRawType());
			if (model == null) {
				model = engine.getRegistrar().getOrDeclareModel(objectClass, null);
			}
			beanModel = model;
		}
		return beanModel;
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		EncodableClassModel model = beanModel();
		Class<?> beanClass = model.getDeclaringClass().getRawType();
		if (beanClass.isInterface() || java.lang.reflect.Modifier.isAbstract(beanClass.getModifiers())) {
			throw new FizApiCodecException("no implementation bound to decode " + beanClass.getName() + " at " + decoderStack.buildPathKey());
		}
		try {
			bean = beanClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new FizRuntimeException("Cannot instanciate class " + beanClass, e);
		}
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		EncodablePropertyModel property = beanModel().getProperties().get(propertyName);
		if (property == null || property.getSetter() == null) {
			return skipProperty();
		}
		currentKey = propertyName;
		currentProperty = property;
		currentValue = null;
		EncodableClassModel propertyModel = property.getClassModelOfType();
		if (propertyModel.isPrimitiveType()) {
			Class<?> rawType = propertyModel.getDeclaringClass().getRawType();
			return rawType.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(rawType) : rawType;
		}
		IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
			public void accept(Object value) {
				currentValue = value;
				decoderStack.pop();
			}
		};
		GenerifiedClass<?> propertyClass = propertyModel.getDeclaringClass().replaceFromParent(objectClass);
		BaseDecodeParamHandler child = engine.lookupDecodeParamHandlerByGenerifiedClass(decoderStack, propertyClass, property.isDynamic(), false, valueConsumer,
				false);
		decoderStack.push(child);
		return null;
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		if (currentProperty == null) {
			// not a property: a null in place of the bean (e.g. a null array element)
			return super.primitive(value, valueType);
		}
		// the value of the current property (null included)
		currentValue = value;
		return true;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		EncodablePropertyModel property = currentProperty;
		currentProperty = null;
		if (property != null && currentValue != null) {
			Method setter = property.getSetter();
			try {
				setter.invoke(bean, currentValue);
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				throw new FizApiCodecException("cannot set " + property.getName() + " of " + bean.getClass().getName() + " to " + currentValue + " at "
						+ decoderStack.buildPathKey(), e);
			}
		}
		currentValue = null;
		currentKey = null;
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = bean;
		resultConsumer.accept(bean);
		return !shallStopParsingWhenComplete;
	}

	@Override
	public String toString() {
		return "ReflectiveBeanDecodeParamHandler [class=" + objectClass + ", path=" + decoderStack.buildPathKey() + "]";
	}
}

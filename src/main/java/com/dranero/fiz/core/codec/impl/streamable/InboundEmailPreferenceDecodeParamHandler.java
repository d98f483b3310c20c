/*
 * Builds an InboundEmailPreference from a stream of decoder events. startObject creates the empty
 * bean, and each startObjectProperty remembers which of the three handled keys is open and returns
 * the Java type its value should be decoded as. endObjectProperty then passes the decoded
 * currentValue to the matching setter, and endObject hands the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.InboundEmailPreference;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class InboundEmailPreferenceDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The instance of the class being deserialized.
	 */
	InboundEmailPreference baseBean;

	InboundEmailPreferenceDecodeParamHandler(AbstractStreamableGeneratedEngine serializationEngine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean isTypeDynamic, boolean expectInterfaceImplementation, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(serializationEngine, decoderStack, generifiedClass, isTypeDynamic, expectInterfaceImplementation, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classcode) throws IOException, FizApiCodecException {
		// When the type is dynamic, the class code goes to the base class and no bean is created
		// here.
		if (isDynamic) {
			super.startObject(classcode);
		} else {
			baseBean = new InboundEmailPreference();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else
		if ("familyId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else
		if ("timezone".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		{
			// Any other key is skipped, and currentKey keeps whatever value it had before.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((java.lang.Long) currentValue);
		} else
		if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((java.lang.Long) currentValue);
		} else
		if ("timezone".equals(currentKey)) {
			baseBean.setTimezone((java.lang.String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey +  " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when this handler was built to stop parsing once its object is complete,
		// and true otherwise.
		return !shallStopParsingWhenComplete;
	}
}

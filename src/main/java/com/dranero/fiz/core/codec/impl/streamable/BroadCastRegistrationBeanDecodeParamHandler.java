/*
 * Rebuilds a BroadCastRegistrationBean from property events. Each accepted key is saved in
 * currentKey, and its value type is returned to the caller: Long for ownerId, Integer for
 * serverNb. Once the value arrives in currentValue, endObjectProperty stores it through the
 * matching setter, and endObject publishes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.BroadCastRegistrationBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * BroadCastRegistrationBean decoding
 */
class BroadCastRegistrationBeanDecodeParamHandler extends BaseDecodeParamHandler {

	BroadCastRegistrationBean baseBean;

	BroadCastRegistrationBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> specificGeneric, boolean isDynamic,
			boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, specificGeneric, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer propFizClasstype) throws IOException, FizApiCodecException {
		// Dynamic decoding goes to the base class's startObject, so baseBean is not created on
		// that path.
		if (isDynamic) {
			super.startObject(propFizClasstype);
		} else {
			baseBean = new BroadCastRegistrationBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if("ownerId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if("serverNb".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else
			return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("ownerId".equals(currentKey)) {
			// The casts match the classes returned by startObjectProperty: a Long for ownerId and
			// an Integer for serverNb.
			baseBean.setOwnerId((Long) currentValue);
		} else if("serverNb".equals(currentKey)) {
			baseBean.setServerNb((Integer) currentValue);
		} else {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns true to keep parsing after this bean, or false when shallStopParsingWhenComplete
		// is set.
		return !shallStopParsingWhenComplete;
	}
	
}

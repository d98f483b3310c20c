/*
 * Assembles an AlexaListStatus from streamed property events. startObject creates the bean, and
 * startObjectProperty stores the key and returns the expected value type. endObjectProperty casts
 * currentValue into the setter chosen by currentKey, and endObject passes the bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaListStatus;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * AlexaListStatus decoding
 */
class AlexaListStatusDecodeParamHandler extends BaseDecodeParamHandler {

	AlexaListStatus baseBean;

	AlexaListStatusDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> specificGeneric, boolean isDynamic,
			boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, specificGeneric, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer propFizClasstype) throws IOException, FizApiCodecException {
		// With isDynamic set, the base class handles the start and no bean is created here.
		if (isDynamic) {
			super.startObject(propFizClasstype);
		} else {
			baseBean = new AlexaListStatus();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if("alexaId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if("metaId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if("name".equals(key)) {
			currentKey = key;
			return String.class;
		} else
			return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("alexaId".equals(currentKey)) {
			baseBean.setAlexaId((String) currentValue);
		} else if("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
		} else {
			// Reached when currentKey is none of the three accepted keys; the key is included in
			// the message.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The return value is the inverse of shallStopParsingWhenComplete: true keeps parsing
		// going.
		return !shallStopParsingWhenComplete;
	}
	
}

/*
 * Decodes a streamed object into a FizApiPremiumRequiredException one event at a time. startObject
 * creates the bean, and startObjectProperty records which known key is being read and returns the
 * type expected for its value. endObjectProperty copies the value then held in currentValue onto
 * the bean, and endObject hands the finished bean to resultConsumer. The calls must come in that
 * order, because each property step uses the baseBean and currentKey set by the step before.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizApiPremiumRequiredExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Bean under construction, created in startObject only when isDynamic is false.
	 */
	com.dranero.fiz.api.FizApiPremiumRequiredException baseBean;

	FizApiPremiumRequiredExceptionDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc, final boolean isDynamic, final boolean isMainParam, final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isMainParam, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(final Integer pohs) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(pohs);
			return;
		}
		this.baseBean = new com.dranero.fiz.api.FizApiPremiumRequiredException();
	}

	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("rightFlag".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
		} else
			return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The wire key "message" fills the debug message; the bean has no field named message.
		if ("message".equals(this.currentKey)) {
			this.baseBean.setDebugMessage((String)this.currentValue);
		} else if ("rightFlag".equals(this.currentKey)) {
			this.baseBean.setRightFlag((com.dranero.fiz.api.auth.PremiumRightFlagEnum)this.currentValue);
		} else {
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		return !this.shallStopParsingWhenComplete;
	}
}

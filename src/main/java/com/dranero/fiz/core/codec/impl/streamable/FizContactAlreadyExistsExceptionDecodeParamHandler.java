/*
 * Reads a FizContactAlreadyExistsException field by field from streamed events. startObject
 * creates the bean when isDynamic is false, and startObjectProperty accepts "message" as a String
 * and skips any other key. endObjectProperty sets the debug message from currentValue, and
 * endObject publishes the bean through resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizContactAlreadyExistsExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	com.dranero.fiz.api.addressbook.FizContactAlreadyExistsException baseBean;

	FizContactAlreadyExistsExceptionDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc, final boolean isDynamic, final boolean isMainParam, final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isMainParam, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * When isDynamic is true, the base handler takes over and this method creates no bean.
	 */
	@Override
	public void startObject(final Integer pohs) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(pohs);
			return;
		}
		this.baseBean = new com.dranero.fiz.api.addressbook.FizContactAlreadyExistsException();
	}

	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else
			return skipProperty();
	}

	/**
	 * Sets the debug message from currentValue, which must hold the String read for "message"; any
	 * other key is rejected with FizApiCodecException.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(this.currentKey)) {
			this.baseBean.setDebugMessage((String)this.currentValue);
		} else {
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * After delivering the bean, returns true unless shallStopParsingWhenComplete is set.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		return !this.shallStopParsingWhenComplete;
	}
}

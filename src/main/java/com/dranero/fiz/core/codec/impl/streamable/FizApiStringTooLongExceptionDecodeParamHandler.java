/*
 * Turns decoder events into a FizApiStringTooLongException that carries four keys: "maxlength" as
 * an Integer, and "message", "paramName" and "truncatedProposal" as Strings. startObjectProperty
 * names the type for each key, and endObjectProperty casts currentValue to that type and calls the
 * matching setter. endObject passes the bean to resultConsumer. startObject must run first,
 * because every setter writes to the baseBean it creates.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizApiStringTooLongExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	com.dranero.fiz.api.FizApiStringTooLongException baseBean;

	FizApiStringTooLongExceptionDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc, final boolean isDynamic, final boolean isMainParam, final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isMainParam, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(final Integer pohs) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(pohs);
			return;
		}
		this.baseBean = new com.dranero.fiz.api.FizApiStringTooLongException();
	}

	/**
	 * Example: key "maxlength" sets currentKey and returns Integer.class, so the value that
	 * arrives for it must be an Integer, or the cast in endObjectProperty throws
	 * ClassCastException.
	 */
	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		if ("maxlength".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		} else if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("paramName".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("truncatedProposal".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else
			return skipProperty();
	}

	/**
	 * Each branch casts currentValue to the type startObjectProperty gave for the same key. A
	 * currentKey that matches none of the four raises FizApiCodecException naming that key.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("maxlength".equals(this.currentKey)) {
			this.baseBean.setMaxlength((Integer)this.currentValue);
		} else if ("message".equals(this.currentKey)) {
			this.baseBean.setDebugMessage((String)this.currentValue);
		} else if ("paramName".equals(this.currentKey)) {
			this.baseBean.setParamName((String)this.currentValue);
		} else if ("truncatedProposal".equals(this.currentKey)) {
			this.baseBean.setTruncatedProposal((String)this.currentValue);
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

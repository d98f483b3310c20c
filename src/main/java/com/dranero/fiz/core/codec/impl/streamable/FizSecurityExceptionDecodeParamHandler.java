/*
 * Builds a security exception bean from stream events. startObject creates it, startObjectProperty
 * records the current key and the expected value class, endObjectProperty stores currentValue
 * through the matching setter, and endObject hands the bean to the result consumer. Only the
 * "message" key is read, and it fills the debug message.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizSecurityException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizSecurityExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	FizSecurityException baseBean;

	FizSecurityExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
	                                       GenerifiedClass<?> type, boolean isMapKeyOrValue, boolean shallStopParsingWhenComplete,
	                                       IConsumer<Object> resultConsumer, boolean isDynamic) {
		super(engine, decoderStack, type, isMapKeyOrValue, shallStopParsingWhenComplete, resultConsumer, isDynamic);
	}

	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// Dynamic handlers defer to the base class, and baseBean is not assigned on that path.
		if (this.isDynamic) {
			super.startObject(classId);
			return;
		}
		this.baseBean = new FizSecurityException();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		// Keys other than "message" are passed to skipProperty.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) this.currentValue);
		} else {
			// Any key other than "message" reaching this point raises FizApiCodecException naming
			// the key.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		// The result is the negation of shallStopParsingWhenComplete.
		return !this.shallStopParsingWhenComplete;
	}
}

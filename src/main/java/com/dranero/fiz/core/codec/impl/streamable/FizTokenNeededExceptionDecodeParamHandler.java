/*
 * Turns stream events into a token-needed exception bean. The bean is created in startObject, and
 * the "message" key is mapped to String and stored as the debug message when the property ends.
 * endObject then delivers the bean to the result consumer. The key chosen in startObjectProperty
 * stays in currentKey until endObjectProperty reads it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.device.FizTokenNeededException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizTokenNeededExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	FizTokenNeededException baseBean;

	FizTokenNeededExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
	                                          GenerifiedClass<?> type, boolean isMapKeyOrValue, boolean shallStopParsingWhenComplete,
	                                          IConsumer<Object> resultConsumer, boolean isDynamic) {
		super(engine, decoderStack, type, isMapKeyOrValue, shallStopParsingWhenComplete, resultConsumer, isDynamic);
	}

	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// With isDynamic set, object creation is left to the base class and baseBean is not
		// assigned here.
		if (this.isDynamic) {
			super.startObject(classId);
			return;
		}
		this.baseBean = new FizTokenNeededException();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The value cast to String is whatever the decoder stored in currentValue for the
		// "message" key.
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
		return !this.shallStopParsingWhenComplete;
	}
}

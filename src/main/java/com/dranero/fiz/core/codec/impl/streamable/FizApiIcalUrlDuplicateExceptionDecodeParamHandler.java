/*
 * Decodes a FizApiIcalUrlDuplicateException from JSON parser callbacks. startObject creates an
 * empty bean, and each "message" property is announced in startObjectProperty and stored as the
 * debug message in endObjectProperty. endObject publishes the bean to resultConsumer. The
 * inherited currentKey and currentValue fields carry the pending key and its parsed value from one
 * callback to the next.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * JSON stream decoder of com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException bean
 * 
 */
class FizApiIcalUrlDuplicateExceptionDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled for the current object; it exists only after a non-dynamic startObject.
	 */
	FizApiIcalUrlDuplicateException baseBean;
	
	FizApiIcalUrlDuplicateExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> expectedClass, boolean isInArray, boolean isInContainer, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, expectedClass, isInArray, isInContainer, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// When isDynamic is set the inherited startObject runs instead, and baseBean is left
		// untouched.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new FizApiIcalUrlDuplicateException();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Returning String.class asks the caller to parse the value as a string into currentValue;
		// currentKey tells endObjectProperty where it goes.
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		return skipProperty();
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key recorded by startObjectProperty, casting currentValue to the type
		// announced there.
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	} 

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// With shallStopParsingWhenComplete false this returns true; with it true, false.
		return !shallStopParsingWhenComplete;
	}

}

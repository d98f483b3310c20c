/*
 * Decodes a FizApiMsisdnInvalidException from JSON stream events. Its two properties are read
 * differently: "message" is parsed directly as a String, while "identifierInfo" is an object
 * decoded by a child AccountIdentifierInfoDecodeParamHandler pushed on decoderStack. The child's
 * result is passed back through a consumer into currentValue. endObjectProperty copies whichever
 * value arrived into the bean, and endObject hands the bean to resultConsumer. Because the child
 * pops itself from decoderStack when done, control returns to this handler before
 * endObjectProperty runs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountIdentifierInfo;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * JSON stream decoder of com.dranero.fiz.api.account.FizApiMsisdnInvalidException bean
 * 
 */
class FizApiMsisdnInvalidExceptionDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being decoded; it receives the identifier info and the debug message in
	 * endObjectProperty.
	 */
	FizApiMsisdnInvalidException baseBean;
	
	FizApiMsisdnInvalidExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> expectedClass, boolean isInArray, boolean isInContainer, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, expectedClass, isInArray, isInContainer, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// The dynamic case is handled by the base class and creates no bean here.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new FizApiMsisdnInvalidException();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("identifierInfo".equals(key)) {
			this.currentKey = key;			
			// The consumer stores the child's decoded AccountIdentifierInfo in this handler's
			// currentValue and pops the child off decoderStack, so later events reach this handler
			// again.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object val) {
					FizApiMsisdnInvalidExceptionDecodeParamHandler.this.currentValue = val;
					FizApiMsisdnInvalidExceptionDecodeParamHandler.this.decoderStack.pop();
				}
			}; 

			@SuppressWarnings({ "unchecked" })
			AccountIdentifierInfoDecodeParamHandler handler = new AccountIdentifierInfoDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(AccountIdentifierInfo.class), false, false, consumer, false);
			decoderStack.push(handler);
		
			// Null rather than a class is returned because the pushed child handler decodes this
			// value.
			return null;
		} else if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		// Keys other than "identifierInfo" and "message" go to skipProperty.
		return skipProperty();
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("identifierInfo".equals(currentKey)) {
			// currentValue here is the value set by the child's consumer, cast to
			// AccountIdentifierInfo.
			baseBean.setIdentifierInfo((AccountIdentifierInfo) currentValue);
		} else if ("message".equals(currentKey)) {
			// For "message", currentValue holds the String parsed for the type returned by
			// startObjectProperty.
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
		// Negates shallStopParsingWhenComplete: a true flag returns false, a false flag returns
		// true.
		return !shallStopParsingWhenComplete;
	}

}

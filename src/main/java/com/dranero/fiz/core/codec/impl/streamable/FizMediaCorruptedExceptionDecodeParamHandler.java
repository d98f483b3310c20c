/*
 * Rebuilds a FizMediaCorruptedException from parser events. startObject creates the bean and
 * startObjectProperty records the key in the inherited currentKey field. endObjectProperty then
 * copies the inherited currentValue into the bean, and endObject passes the bean to the result
 * consumer. Only the wire key "message" is mapped, and it fills the debug message.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.FizMediaCorruptedException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizMediaCorruptedExceptionDecodeParamHandler extends BaseDecodeParamHandler{

	FizMediaCorruptedException baseBean ;
	
	FizMediaCorruptedExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// On the dynamic path the base class handles the object instead and baseBean is not
			// created here.
			baseBean = new FizMediaCorruptedException();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Returning String.class asks the caller to parse the value as text. Any other key is
		// passed to skipProperty and leaves currentKey unchanged.
		if ("message".equals(key)) {
			currentKey = key;
			return String.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else {
			// currentKey values other than "message" are rejected with a codec exception rather
			// than silently ignored.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		// The result is the negation of shallStopParsingWhenComplete, computed after the consumer
		// has received the bean.
		return !shallStopParsingWhenComplete;
	}

}

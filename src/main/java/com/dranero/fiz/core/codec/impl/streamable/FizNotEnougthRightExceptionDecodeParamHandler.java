/*
 * Rebuilds a FizNotEnougthRightException from parser events. startObject creates the bean and
 * startObjectProperty records the key in the inherited currentKey field, returning String.class
 * for both known keys. endObjectProperty then copies the inherited currentValue into the matching
 * setter, and endObject passes the bean to the result consumer. The wire key "message" fills the
 * debug message and "subCode" fills the sub-code.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizNotEnougthRightExceptionDecodeParamHandler extends BaseDecodeParamHandler{

	FizNotEnougthRightException baseBean ;
	
	FizNotEnougthRightExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// On the dynamic path the base class handles the object and this bean is not created.
			baseBean = new FizNotEnougthRightException();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("subCode".equals(key)) {
			currentKey = key;
			return String.class;
		}
		// Unrecognized keys are handed to skipProperty without setting currentKey in this method.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else if ("subCode".equals(currentKey)) {
			baseBean.setSubCode((String) currentValue);
		} else {
			// A currentKey naming neither property ends decoding with a codec exception.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		// With shallStopParsingWhenComplete set this returns false once the bean is delivered;
		// otherwise it returns true.
		return !shallStopParsingWhenComplete;
	}

}

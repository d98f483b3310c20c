/*
 * Rebuilds a FizPremiumOngoingException from parser events. startObject creates the bean, and
 * startObjectProperty records the key in the inherited currentKey field, returning the type the
 * value should be parsed as: String for "message" and Date for "subscriptionEndDate".
 * endObjectProperty copies the inherited currentValue into the matching setter, and endObject
 * passes the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class FizPremiumOngoingExceptionDecodeParamHandler extends BaseDecodeParamHandler{

	FizPremiumOngoingException baseBean ;
	
	FizPremiumOngoingExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// On the dynamic path the base class handles the object and no bean is created here.
			baseBean = new FizPremiumOngoingException();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("subscriptionEndDate".equals(key)) {
			currentKey = key;
			// Announcing Date.class makes the caller hand back a Date in currentValue, which
			// endObjectProperty casts without conversion.
			return Date.class;
		}
		// Keys other than the two names go to skipProperty, and currentKey is not set here.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else if ("subscriptionEndDate".equals(currentKey)) {
			baseBean.setSubscriptionEndDate((Date) currentValue);
		} else {
			// A currentKey matching neither name aborts decoding with a codec exception.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, after the consumer already has
		// the bean.
		return !shallStopParsingWhenComplete;
	}

}

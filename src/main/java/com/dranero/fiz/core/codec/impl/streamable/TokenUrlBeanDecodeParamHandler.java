/*
 * Builds a TokenUrlBean from decode events: startObject creates the bean, startObjectProperty asks
 * for a Date for expirationDate or a URI for link, endObjectProperty stores the decoded value in
 * the bean, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Date;

class TokenUrlBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TokenUrlBean baseBean;

	TokenUrlBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genKlass, boolean dynamic, boolean optional, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, genKlass, dynamic, optional, resultConsumer, shallStopParsingWhenComplete);
	}


	/**
	 * In dynamic mode the base class handles the start and no bean is created here.
	 */
	@Override
	public void startObject(final Integer objSize) throws IOException, FizApiCodecException  {
		if (isDynamic) {
			super.startObject(objSize);
		}
		else {
			baseBean = new TokenUrlBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(final String pcurrentKey) throws IOException, FizApiCodecException {
		if ("expirationDate".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Date.class;
		}
		if ("link".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return URI.class;
		}
		// Other keys go to skipProperty without changing currentKey.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("expirationDate".equals(currentKey)) {
			baseBean.setExpirationDate((Date)currentValue);
		}
		else if ("link".equals(currentKey)) {
			baseBean.setLink((URI)currentValue);
		}
		else {
			// Also reached when currentKey is still null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(baseBean);
		// Returns true when shallStopParsingWhenComplete is false.
		return !shallStopParsingWhenComplete;
	}

}

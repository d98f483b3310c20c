/*
 * Builds a TwoCheckoutPriceBean from decode events. startObject creates the empty bean,
 * startObjectProperty records each known key and returns the class its value is decoded as, and
 * endObjectProperty copies the decoded currentValue into the matching setter. endObject hands the
 * filled bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPriceBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class TwoCheckoutPriceBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TwoCheckoutPriceBean baseBean;

	TwoCheckoutPriceBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genKlass, boolean dynamic, boolean optional, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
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
			baseBean = new TwoCheckoutPriceBean();
		}
	}

	/**
	 * For example "priceFloat" sets currentKey and returns Float.class, while "price" returns
	 * String.class, so the two price fields are decoded as different types.
	 */
	@Override
	public Class<?> startObjectProperty(final String pcurrentKey) throws IOException, FizApiCodecException {
		if ("buyUrl".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("currency".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("price".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("priceFloat".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Float.class;
		}
		if ("trialDays".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Integer.class;
		}
		// Unlisted keys go to skipProperty and leave currentKey unchanged.
		return skipProperty();
	}

	/**
	 * Casts currentValue using the type chosen for currentKey; a mismatched value throws
	 * ClassCastException, and null is stored as null.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("buyUrl".equals(currentKey)) {
			baseBean.setBuyUrl((String)currentValue);
		}
		else if ("currency".equals(currentKey)) {
			baseBean.setCurrency((String)currentValue);
		}
		else if ("price".equals(currentKey)) {
			baseBean.setPrice((String)currentValue);
		}
		else if ("priceFloat".equals(currentKey)) {
			baseBean.setPriceFloat((Float)currentValue);
		}
		else if ("trialDays".equals(currentKey)) {
			baseBean.setTrialDays((Integer)currentValue);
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

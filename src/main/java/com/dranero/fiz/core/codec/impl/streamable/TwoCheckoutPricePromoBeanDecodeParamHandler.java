/*
 * Builds a TwoCheckoutPricePromoBean from decode events. startObject creates the empty bean,
 * startObjectProperty records each known key and returns the class to decode its value as, and
 * endObjectProperty copies the decoded currentValue into the matching setter. All seven fields are
 * plain values, so no nested handler is pushed. endObject hands the finished bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class TwoCheckoutPricePromoBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created in startObject only when the handler is not dynamic.
	 */
	TwoCheckoutPricePromoBean baseBean;

	TwoCheckoutPricePromoBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genKlass, boolean dynamic, boolean optional, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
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
			baseBean = new TwoCheckoutPricePromoBean();
		}
	}

	/**
	 * For example "endDate" sets currentKey and returns Date.class, and "percent" returns
	 * Float.class.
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
		if ("endDate".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Date.class;
		}
		if ("percent".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Float.class;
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
	 * The casts rely on the classes returned in startObjectProperty, so a key's type must change
	 * in both methods together.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("buyUrl".equals(currentKey)) {
			baseBean.setBuyUrl((String)currentValue);
		}
		else if ("currency".equals(currentKey)) {
			baseBean.setCurrency((String)currentValue);
		}
		else if ("endDate".equals(currentKey)) {
			baseBean.setEndDate((Date)currentValue);
		}
		else if ("percent".equals(currentKey)) {
			baseBean.setPercent((Float)currentValue);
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

/*
 * Rebuilds a promo code campaign bean from a stream of decoding events, one method call per event.
 * startObject creates an empty PromoCodeCampaignBean, and startObjectProperty records which of the
 * four known keys is open and returns the Java type of its value. endObjectProperty copies the
 * decoded currentValue into the matching setter, and endObject passes the finished bean to
 * resultConsumer. currentKey and currentValue carry state between these calls, so each property
 * must be opened before it is closed.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.IPromoCodeCampaign;
import com.dranero.fiz.api.billing.PromoCodeCampaignBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class IPromoCodeCampaignDecodeParamHandler extends BaseDecodeParamHandler {

	IPromoCodeCampaign baseBean;

	IPromoCodeCampaignDecodeParamHandler(final AbstractStreamableGeneratedEngine stremableEngine,
			final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc,
			final boolean isDynamic, final boolean hasToStopAfterBeanUnmarshalled,
			final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(stremableEngine, decoderStack, gc, isDynamic, hasToStopAfterBeanUnmarshalled, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode the base handler takes object start, and baseBean is not set here.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new PromoCodeCampaignBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("creditDurationInDays".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("creditType".equals(key)) {
			currentKey = key;
			return CreditTypeEnum.class;
		} else if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Unlisted keys are handed to skipProperty, and currentKey is left unchanged.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// currentValue is cast to the type startObjectProperty returned for the same key; for
		// example, after creditType it must be a CreditTypeEnum, or the cast throws
		// ClassCastException.
		if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
		} else if ("creditDurationInDays".equals(currentKey)) {
			baseBean.setCreditDurationInDays((Integer) currentValue);
		} else if ("creditType".equals(currentKey)) {
			baseBean.setCreditType((CreditTypeEnum) currentValue);
		} else if ("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
		} else {
			// Reached when currentKey matches none of the four keys, for example when it is still
			// null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// A handler built with shallStopParsingWhenComplete true returns false here once its bean
		// has been handed on.
		return !shallStopParsingWhenComplete;
	}

}

/*
 * Rebuilds a promo code bean from decoding events and decodes its nested campaign by stacking a
 * second handler. Plain keys follow one path: startObjectProperty stores currentKey and returns
 * the value type, and endObjectProperty casts currentValue into the matching setter. For
 * promoCodeCampaign, it instead pushes an IPromoCodeCampaignDecodeParamHandler onto decoderStack.
 * That handler's consumer writes the finished campaign into this handler's currentValue and pops
 * it, so the later endObjectProperty finds the campaign there. endObject hands the PromoCodeBean
 * to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.IPromoCode;
import com.dranero.fiz.api.billing.IPromoCodeCampaign;
import com.dranero.fiz.api.billing.PromoCodeBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class IPromoCodeDecodeParamHandler extends BaseDecodeParamHandler {

	IPromoCode baseBean;

	IPromoCodeDecodeParamHandler(final AbstractStreamableGeneratedEngine stremableEngine,
			final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc,
			final boolean isDynamic, final boolean hasToStopAfterBeanUnmarshalled,
			final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(stremableEngine, decoderStack, gc, isDynamic, hasToStopAfterBeanUnmarshalled, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode object start goes to the base handler, and baseBean is not created here.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new PromoCodeBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("expirationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("lastUsageDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("maxUsageNumber".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("promoCodeCampaign".equals(key)) {
			// currentKey is set before the push, so that after the nested handler pops itself,
			// endObjectProperty still picks the campaign setter.
			currentKey = key;
			// The nested campaign is decoded by its own handler; its result becomes the current value
			final IConsumer<Object> resultConsumer_ = new IConsumer<Object>() {

				@Override
				public void accept(Object t) {
					// Writes the outer handler's currentValue, not the nested handler's own field.
					currentValue = t;
					// Undoes the push made below in startObjectProperty once the campaign bean has
					// been delivered.
					decoderStack.pop();
				}
			};
			// Built non-dynamic with both stop flags false, so its startObject creates a bean and
			// its endObject returns true.
			final IPromoCodeCampaignDecodeParamHandler promoCodeCampaignHandler = new IPromoCodeCampaignDecodeParamHandler(
					engine, decoderStack, GenerifiedClass.get(IPromoCodeCampaign.class), false, false, resultConsumer_,
					false);
			decoderStack.push(promoCodeCampaignHandler);
			// Returns null rather than a value type, because the pushed handler decodes this
			// value.
			return null;
		} else if ("usageNumber".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("value".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Unlisted keys go to skipProperty without updating currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
		} else if ("expirationDate".equals(currentKey)) {
			baseBean.setExpirationDate((Date) currentValue);
		} else if ("lastUsageDate".equals(currentKey)) {
			baseBean.setLastUsageDate((Date) currentValue);
		} else if ("maxUsageNumber".equals(currentKey)) {
			baseBean.setMaxUsageNumber((Integer) currentValue);
		} else if ("promoCodeCampaign".equals(currentKey)) {
			// Receives the campaign that the nested handler's consumer put into currentValue.
			baseBean.setPromoCodeCampaign((IPromoCodeCampaign) currentValue);
		} else if ("usageNumber".equals(currentKey)) {
			baseBean.setUsageNumber((Integer) currentValue);
		} else if ("value".equals(currentKey)) {
			baseBean.setValue((String) currentValue);
		} else {
			// Thrown when currentKey matches none of the seven keys, for example when it is still
			// null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only for a handler built with shallStopParsingWhenComplete true.
		return !shallStopParsingWhenComplete;
	}

}

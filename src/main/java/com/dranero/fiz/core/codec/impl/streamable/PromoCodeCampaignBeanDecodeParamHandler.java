/*
 * Builds a PromoCodeCampaignBean from a stream of object events. startObject creates the bean
 * unless the handler is dynamic. startObjectProperty records each recognised key and returns the
 * type its value is to be decoded as. endObjectProperty casts currentValue and stores it through
 * the matching setter, and endObject hands the finished bean to resultConsumer. Calls must come in
 * that order, since each setter call reads both the bean made in startObject and the key saved
 * just before.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.PromoCodeCampaignBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

@SuppressWarnings("all")
class PromoCodeCampaignBeanDecodeParamHandler extends BaseDecodeParamHandler{
		
	/**
	 * Bean being filled; startObject creates it and endObject passes it on without copying.
	 */
	PromoCodeCampaignBean baseBean;
	
	PromoCodeCampaignBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isWrappedInFizClassId, boolean isDynamic, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine,decoderStack, gc, isWrappedInFizClassId, isDynamic, resultConsumer, shallStopParsingWhenComplete);
	}
		
	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		// On the dynamic path the base handler's startObject runs instead, and no bean is created
		// here.
		if (isDynamic) {
			super.startObject(size);
		} else {
			baseBean = new PromoCodeCampaignBean();
		}
		
	}
	
			 
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		}
				else if ("creditDurationInDays".equals(key)) {
			currentKey = key;
			return Integer.class;
		}
				else if ("creditType".equals(key)) {
			currentKey = key;
			return CreditTypeEnum.class;
		}
				else if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else {
			// Any key other than these four goes to skipProperty, and its result is returned as
			// is.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {	
		// If currentValue's type differs from the one returned for this key, the cast throws
		// ClassCastException.
		if ("creationDate".equals(currentKey)){
			baseBean.setCreationDate((java.util.Date)currentValue);
		}
		
		else if ("creditDurationInDays".equals(currentKey)){
			baseBean.setCreditDurationInDays((java.lang.Integer)currentValue);
		}
		
		else if ("creditType".equals(currentKey)){
			baseBean.setCreditType((com.dranero.fiz.api.billing.CreditTypeEnum)currentValue);
		}
		
		else if ("name".equals(currentKey)){
			baseBean.setName((java.lang.String)currentValue);
		}
		
		else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when the handler was built to stop parsing once its object is
		// complete.
		return !shallStopParsingWhenComplete;
	}
		
}

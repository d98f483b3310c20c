/*
 * Builds a PremiumPopupBean from decoder events. startObject creates the bean, startObjectProperty
 * keeps the key and returns the class of plain values, and endObjectProperty casts currentValue
 * and stores it with the matching setter. The content property is a nested bean, so a
 * PremiumPopupConfigurableContentBeanDecodeParamHandler is pushed onto the shared decoderStack.
 * That handler returns its bean through a consumer that sets currentValue and pops it. endObject
 * passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean;
import com.dranero.fiz.api.account.PremiumPopupTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class PremiumPopupBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; it exists only after startObject for a handler that is not dynamic.
	 */
	PremiumPopupBean baseBean;


	PremiumPopupBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
									   StackAndStreamableCommandDelegate decoderStack,
									   GenerifiedClass<?> generifiedClass,
									   boolean isDynamic,
									   boolean isMap,
									   IConsumer<Object> resultConsumer,
									   boolean shallStopParsingWhenComplete){
		super(engine, decoderStack, generifiedClass, isDynamic, isMap, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer providedClassId) throws IOException, FizApiCodecException {
		// A dynamic handler hands the start to the base class and builds no bean.
		if (isDynamic) {super.startObject(providedClassId); return;}
		baseBean = new PremiumPopupBean();
		
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {				
				
		// Strings, the date and the enum are decoded by the caller from the returned class.
		// currentKey tells endObjectProperty which setter to use.
		if ("androidYearlyBasePlanId".equals(key)) {currentKey = key; return String.class;}
		else if ("androidYearlyOfferId".equals(key)) {currentKey = key; return String.class;}
		else if ("androidYearlySku".equals(key)) {currentKey = key; return String.class;}
		else if ("atLaunchResetDate".equals(key)) {currentKey = key; return Date.class;}
		else if ("content".equals(key)) {
			currentKey = key;
			// Called once the content bean is complete: it stores the bean for endObjectProperty
			// and pops the nested handler so that this one resumes.
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			// The nested handler is neither dynamic nor a map, and with stop-on-complete false its
			// endObject returns true.
			PremiumPopupConfigurableContentBeanDecodeParamHandler deleg = new PremiumPopupConfigurableContentBeanDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(PremiumPopupConfigurableContentBean.class), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			// Returns null because the pushed handler decodes the value itself.
			return null;
		}
		else if ("id".equals(key)) {currentKey = key; return String.class;}
		else if ("iosYearlyRedeemCode".equals(key)) {currentKey = key; return String.class;}
		else if ("iosYearlySku".equals(key)) {currentKey = key; return String.class;}
		else if ("type".equals(key)) {currentKey = key; return PremiumPopupTypeEnum.class;}

		// Keys not listed go to skipProperty, and currentKey keeps its previous value.
		return skipProperty();
		
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		// Each cast relies on the class returned for the same key in startObjectProperty: "type"
		// returned PremiumPopupTypeEnum.class, so currentValue is cast to that enum. An unknown
		// currentKey throws FizApiCodecException.
		if ("androidYearlyBasePlanId".equals(currentKey)) baseBean.setAndroidYearlyBasePlanId((String)currentValue);
		else if ("androidYearlyOfferId".equals(currentKey)) baseBean.setAndroidYearlyOfferId((String)currentValue);
		else if ("androidYearlySku".equals(currentKey)) baseBean.setAndroidYearlySku((String)currentValue);
		else if ("atLaunchResetDate".equals(currentKey)) baseBean.setAtLaunchResetDate((Date)currentValue);
		else if ("content".equals(currentKey)) baseBean.setContent((PremiumPopupConfigurableContentBean)currentValue);
		else if ("id".equals(currentKey)) baseBean.setId((String)currentValue);
		else if ("iosYearlyRedeemCode".equals(currentKey)) baseBean.setIosYearlyRedeemCode((String)currentValue);
		else if ("iosYearlySku".equals(currentKey)) baseBean.setIosYearlySku((String)currentValue);
		else if ("type".equals(currentKey)) baseBean.setType((PremiumPopupTypeEnum)currentValue);
		else throw new FizApiCodecException("The " +  currentKey +" key is unknown in the bean ");
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		// The bean stays in currentValue as well as going to resultConsumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, and true otherwise.
		return !shallStopParsingWhenComplete;
	}
}

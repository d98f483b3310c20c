/*
 * Builds an AccountStateBean from streamed parse events. Simple keys return the class the next
 * value should be read as, and that value lands in currentValue. Keys for nested beans and the
 * credits list instead push a child handler onto decoderStack and return null; the child's
 * consumer stores its result in currentValue and pops the child. endObjectProperty then copies
 * currentValue into the bean based on currentKey, so each key's start and end must pair up before
 * the next key begins. endObject then passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.account.ProgrammaticAdsBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

/**
 * Implementation of {@link AccountStateBean} Decoder.
 */
class AccountStateBeanDecodeParamHandler extends BaseDecodeParamHandler {
	
	AccountStateBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                   StackAndStreamableCommandDelegate decoderStack,
                                   GenerifiedClass<?> type,
                                   boolean isDynamic,
                                   boolean withType,
                                   IConsumer<Object> resultConsumer,
                                   boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, type, isDynamic, withType, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer clazzId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(clazzId);
			return;
		}
		// Each non-dynamic object starts from a new empty bean, so nothing is carried over from an
		// earlier object decoded by this handler.
		baseBean = new AccountStateBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> result;
		
		if ("accountId".equals(key)) {
			currentKey = key;
			result = MetaId.class;
		} else if ("blockedPopup".equals(key)) {
			currentKey = key;
			// This consumer runs when the child handler delivers its result. It stores the result
			// where endObjectProperty reads it and pops the child off decoderStack.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			ApplicationBlockedPopupBeanDecodeParamHandler arrayDecoder = 
					new ApplicationBlockedPopupBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(ApplicationBlockedPopupBean.class), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			// Null, unlike the classes returned for simple keys, comes with a pushed child handler
			// that decodes the value.
			result = null;
		} else if ("credits".equals(key)) {
			currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler arrayDecoder = 
					new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(ICredit.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("deviceId".equals(key)) {
			currentKey = key;
			result = String.class;
		} else if ("locale".equals(key)) {
			currentKey = key;
			result = String.class;
		} else if ("partnerType".equals(key)) {
			currentKey = key;
			result = PartnerTypeEnum.class;
		} else if ("premium".equals(key)) {
			currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			PremiumRightBeanDecodeParamHandler arrayDecoder = 
					new PremiumRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(PremiumRightBean.class), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("premiumPopup".equals(key)) {
			currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			PremiumPopupBeanDecodeParamHandler arrayDecoder = 
					new PremiumPopupBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(PremiumPopupBean.class), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("programmaticAds".equals(key)) {
			currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			ProgrammaticAdsBeanDecodeParamHandler arrayDecoder = 
					new ProgrammaticAdsBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(ProgrammaticAdsBean.class), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("purchaselyActivated".equals(key)) {
			currentKey = key;
			result = Boolean.class;
		} else if ("sourceIpType".equals(key)) {
			currentKey = key;
			result = PartnerTypeEnum.class;
		} else if ("timeZone".equals(key)) {
			currentKey = key;
			result = TimeZone.class;
		} else {
			// Keys not listed above go to skipProperty, and currentKey is not updated here.
			result = skipProperty();
		}
		
		return result;
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((MetaId) currentValue);
		} else if ("blockedPopup".equals(currentKey)) {
			baseBean.setBlockedPopup((ApplicationBlockedPopupBean) currentValue);
		} else if ("credits".equals(currentKey)) {
			// Unchecked cast: the element type of the decoded list is not verified here.
			baseBean.setCredits((List<? extends ICredit>) currentValue);
		} else if ("deviceId".equals(currentKey)) {
			baseBean.setDeviceId((String) currentValue);
		} else if ("locale".equals(currentKey)) {
			baseBean.setLocale((String) currentValue);
		} else if ("partnerType".equals(currentKey)) {
			// partnerType is the stream key for the partnerTypeOfAccount property.
			baseBean.setPartnerTypeOfAccount((PartnerTypeEnum) currentValue);
		} else if ("premium".equals(currentKey)) {
			baseBean.setPremium((PremiumRightBean) currentValue);
		} else if ("premiumPopup".equals(currentKey)) {
			baseBean.setPremiumPopup((PremiumPopupBean) currentValue);
		} else if ("programmaticAds".equals(currentKey)) {
			baseBean.setProgrammaticAds((ProgrammaticAdsBean) currentValue);
		} else if ("purchaselyActivated".equals(currentKey)) {
			// Unboxing throws NullPointerException if the decoded value is null.
			baseBean.setPurchaselyActivated(((Boolean) currentValue).booleanValue());
		} else if ("sourceIpType".equals(currentKey)) {
			baseBean.setSourceIpType((PartnerTypeEnum) currentValue);
		} else if ("timeZone".equals(currentKey)) {
			baseBean.setTimeZone((TimeZone) currentValue);
		} else {
			// Reaching this branch means currentKey matched none of the keys handled above.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * {@link AccountStateBean} single value only instances.
	 */
	/* only one value */
	AccountStateBean baseBean;

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when this handler was built to stop parsing once its object ends.
		return !shallStopParsingWhenComplete;
	}
}

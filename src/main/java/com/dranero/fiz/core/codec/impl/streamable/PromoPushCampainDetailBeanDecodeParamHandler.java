/*
 * Builds a PromoPushCampainDetailBean from a stream of parse events. startObject creates the empty
 * bean, and each startObjectProperty records the key and reports the Java type its value should be
 * decoded as. The following endObjectProperty then stores currentValue through the setter chosen
 * by the remembered currentKey, and endObject passes the finished bean to the result consumer. The
 * calls must come in that order, because a property's end relies on the key saved at its start and
 * every property relies on the bean created at object start.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.billing.PromoPushCampainDetailBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class PromoPushCampainDetailBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * This is the bean being filled between startObject and endObject. Each non-dynamic
	 * startObject replaces it, so one handler builds one bean at a time.
	 */
	PromoPushCampainDetailBean baseBean;

	PromoPushCampainDetailBeanDecodeParamHandler(AbstractStreamableGeneratedEngine responseParser, StackAndStreamableCommandDelegate commandParameterParser, GenerifiedClass<?> currentGenericCollectionType, boolean currentIsDynamic, boolean currentValueIsNull, IConsumer<Object> currentConsumer, boolean stopParsingWhenComplete) {
		// All parsing state, including the dynamic flag, the consumer and the stop flag, is kept
		// by BaseDecodeParamHandler.
		super(responseParser, commandParameterParser, currentGenericCollectionType, currentIsDynamic, currentValueIsNull, currentConsumer, stopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer class_id) throws IOException, FizApiCodecException {
		// In dynamic mode, object start is left to the base handler and no bean is created here.
		if (isDynamic) {
			super.startObject(class_id);
		} else {
			this.baseBean = new PromoPushCampainDetailBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String json_key) throws IOException, FizApiCodecException {
		Class<?> result;
		// Keys are the bean's property names, and the returned class tells the caller which type
		// to decode next. For example, "creationDate" yields Date.class and "pushJson" yields
		// FizJSONObject.class.
		if ("accountNb".equals(json_key)) {
			result = Integer.class;
			this.currentKey = json_key;
		} else if ("accountSentNb".equals(json_key)) {
			result = Integer.class;
			this.currentKey = json_key;
		} else if ("accountWithTokenNb".equals(json_key)) {
			result = Integer.class;
			this.currentKey = json_key;
		} else if ("active".equals(json_key)) {
			result = Boolean.class;
			this.currentKey = json_key;
		} else if ("android".equals(json_key)) {
			result = Boolean.class;
			this.currentKey = json_key;
		} else if ("creationDate".equals(json_key)) {
			result = Date.class;
			this.currentKey = json_key;
		} else if ("deeplinkClassId".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("deeplinkClickMaxCount".equals(json_key)) {
			result = Integer.class;
			this.currentKey = json_key;
		} else if ("deeplinkPartnerType".equals(json_key)) {
			// Enum-typed keys report the enum class itself, so converting the value from its
			// stream form is left to whoever decodes it.
			result = PartnerTypeEnum.class;
			this.currentKey = json_key;
		} else if ("deeplinkRecycle".equals(json_key)) {
			result = Boolean.class;
			this.currentKey = json_key;
		} else if ("deeplinkValidationTimeHour".equals(json_key)) {
			result = Integer.class;
			this.currentKey = json_key;
		} else if ("deeplinkWebUrl".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("iOS".equals(json_key)) {
			result = Boolean.class;
			this.currentKey = json_key;
		} else if ("launchpadSection".equals(json_key)) {
			result = SectionEnum.class;
			this.currentKey = json_key;
		} else if ("name".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("promoPartnerType".equals(json_key)) {
			result = PartnerTypeEnum.class;
			this.currentKey = json_key;
		} else if ("pushJson".equals(json_key)) {
			result = FizJSONObject.class;
			this.currentKey = json_key;
		} else if ("pushPremiumFeatureHighlight".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("pushScreenTarget".equals(json_key)) {
			result = PromoPushScreenTarget.class;
			this.currentKey = json_key;
		} else if ("trackingName".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("url".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else {
			// Unknown keys are handed to skipProperty and its result is returned; currentKey is
			// not updated in this branch.
			result = skipProperty();
		}
		return result;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		boolean done;
		// Every known key is finished in a single step, so the method returns true unless it
		// throws.
		done = true;
		// currentValue is cast to the type that startObjectProperty reported for the same key; a
		// value of any other type throws ClassCastException.
		if ("accountNb".equals(currentKey)) {
			baseBean.setAccountNb((Integer) currentValue);
		} else if ("accountSentNb".equals(currentKey)) {
			baseBean.setAccountSentNb((Integer) currentValue);
		} else if ("accountWithTokenNb".equals(currentKey)) {
			baseBean.setAccountWithTokenNb((Integer) currentValue);
		} else if ("active".equals(currentKey)) {
			baseBean.setActive((Boolean) currentValue);
		} else if ("android".equals(currentKey)) {
			baseBean.setAndroid((Boolean) currentValue);
		} else if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
		} else if ("deeplinkClassId".equals(currentKey)) {
			baseBean.setDeeplinkClassId((String) currentValue);
		} else if ("deeplinkClickMaxCount".equals(currentKey)) {
			baseBean.setDeeplinkClickMaxCount((Integer) currentValue);
		} else if ("deeplinkPartnerType".equals(currentKey)) {
			baseBean.setDeeplinkPartnerType((PartnerTypeEnum) currentValue);
		} else if ("deeplinkRecycle".equals(currentKey)) {
			baseBean.setDeeplinkRecycle((Boolean) currentValue);
		} else if ("deeplinkValidationTimeHour".equals(currentKey)) {
			baseBean.setDeeplinkValidationTimeHour((Integer) currentValue);
		} else if ("deeplinkWebUrl".equals(currentKey)) {
			baseBean.setDeeplinkWebUrl((String) currentValue);
		} else if ("iOS".equals(currentKey)) {
			baseBean.setIOS((Boolean) currentValue);
		} else if ("launchpadSection".equals(currentKey)) {
			baseBean.setLaunchpadSection((SectionEnum) currentValue);
		} else if ("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
		} else if ("promoPartnerType".equals(currentKey)) {
			baseBean.setPromoPartnerType((PartnerTypeEnum) currentValue);
		} else if ("pushJson".equals(currentKey)) {
			baseBean.setPushJson((FizJSONObject) currentValue);
		} else if ("pushPremiumFeatureHighlight".equals(currentKey)) {
			baseBean.setPushPremiumFeatureHighlight((String) currentValue);
		} else if ("pushScreenTarget".equals(currentKey)) {
			baseBean.setPushScreenTarget((PromoPushScreenTarget) currentValue);
		} else if ("trackingName".equals(currentKey)) {
			baseBean.setTrackingName((String) currentValue);
		} else if ("url".equals(currentKey)) {
			baseBean.setUrl((String) currentValue);
		} else {
			// This is reached when currentKey holds a key outside the list above, which
			// startObjectProperty never stores.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return done;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		boolean done;
		// The finished bean is kept as currentValue as well as handed to the consumer.
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The result is the negation of shallStopParsingWhenComplete, so it is false when the
		// handler was built to stop after this object.
		done = !shallStopParsingWhenComplete;
		return done;
	}

}

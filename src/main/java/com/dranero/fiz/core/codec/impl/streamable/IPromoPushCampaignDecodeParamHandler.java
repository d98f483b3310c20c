/*
 * Rebuilds a promo push campaign bean from decoding events, covering the same eighteen properties
 * that IPromoPushCampaignBeanSerializer writes. startObject creates an empty PromoPushCampaignBean
 * unless the handler is dynamic. startObjectProperty records the key and returns the Java type of
 * its value, and endObjectProperty casts currentValue to that type and stores it through the
 * matching setter. endObject gives the bean to resultConsumer. Enum properties are announced here
 * by their enum classes, whereas the serializer writes them as strings.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.billing.IPromoPushCampaign;
import com.dranero.fiz.api.billing.PromoPushCampaignBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class IPromoPushCampaignDecodeParamHandler extends BaseDecodeParamHandler {

	IPromoPushCampaign baseBean;

	IPromoPushCampaignDecodeParamHandler(final AbstractStreamableGeneratedEngine stremableEngine,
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
		baseBean = new PromoPushCampaignBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Keys are compared with String.equals, so matching is exact and case-sensitive; "iOS"
		// does not match "ios".
		if ("active".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("android".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("deeplinkClassId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("deeplinkClickMaxCount".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("deeplinkPartnerType".equals(key)) {
			currentKey = key;
			// Returning the enum class leaves producing a PartnerTypeEnum to the caller;
			// endObjectProperty only casts what arrives.
			return PartnerTypeEnum.class;
		} else if ("deeplinkRecycle".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("deeplinkValidationTimeHour".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("deeplinkWebUrl".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("iOS".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("launchpadSection".equals(key)) {
			currentKey = key;
			return SectionEnum.class;
		} else if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("promoPartnerType".equals(key)) {
			currentKey = key;
			return PartnerTypeEnum.class;
		} else if ("pushJson".equals(key)) {
			currentKey = key;
			// pushJson is expected as a FizJSONObject, the same type the serializer passes to its
			// JSON codec.
			return FizJSONObject.class;
		} else if ("pushPremiumFeatureHighlight".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("pushScreenTarget".equals(key)) {
			currentKey = key;
			return PromoPushScreenTarget.class;
		} else if ("trackingName".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("url".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Unlisted keys go to skipProperty without updating currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Each branch casts currentValue to the type returned for the same key above; for example,
		// deeplinkValidationTimeHour needs an Integer, and a Long there would throw
		// ClassCastException.
		if ("active".equals(currentKey)) {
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
			// Thrown when currentKey names none of the eighteen properties, for example when it is
			// still null.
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

/*
 * Writes an IPromoPushCampaign into a ByteBuffer and reads it back using a fixed binary layout.
 * serialize emits one presence byte, 0 for a null object and 1 otherwise, followed by the eighteen
 * fields in a set order. Each field goes through the primitive codec for its type, and enum fields
 * are turned into strings first. deserialize reads the presence byte and then the fields in
 * exactly the same order into a new PromoPushCampaignBean. No field names or lengths are written,
 * so the two orders must stay in step; a read out of place shifts every later field.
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
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class IPromoPushCampaignBeanSerializer extends ABeanSerializer<IPromoPushCampaign> {

	IPromoPushCampaignBeanSerializer(AGeneratedSerializer streamableEngine) {
		super(streamableEngine);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IPromoPushCampaign> gc, IPromoPushCampaign object,
			ByteBuffer bufferSerial) throws IOException, FizApiCodecException {
		// A null object takes a single byte, 0, with no fields after it.
		if (object == null) {
			bufferSerial.put((byte) 0);
			return;
		}
		// Marker 1 tells deserialize that the field values follow.
		bufferSerial.put((byte) 1);
		Boolean active = object.isActive();
		primitiveBooleanCodec.setToBuffer(bufferSerial, active);
		Boolean android = object.isAndroid();
		primitiveBooleanCodec.setToBuffer(bufferSerial, android);
		Date creationDate = object.getCreationDate();
		primitiveDateCodec.setToBuffer(bufferSerial, creationDate);
		String deeplinkClassId = object.getDeeplinkClassId();
		primitiveStringCodec.setToBuffer(bufferSerial, deeplinkClassId);
		Integer deeplinkClickMaxCount = object.getDeeplinkClickMaxCount();
		primitiveIntegerCodec.setToBuffer(bufferSerial, deeplinkClickMaxCount);
		PartnerTypeEnum deeplinkPartnerType = object.getDeeplinkPartnerType();
		// An enum is written as its String.valueOf text, and a null enum is passed on as a null
		// string; deserialize maps the text back with Enum.valueOf, which matches on the constant
		// name.
		String deeplinkPartnerType_ = (deeplinkPartnerType == null) ? null : String.valueOf(deeplinkPartnerType);
		primitiveStringCodec.setToBuffer(bufferSerial, deeplinkPartnerType_);
		Boolean deeplinkRecycle = object.isDeeplinkRecycle();
		primitiveBooleanCodec.setToBuffer(bufferSerial, deeplinkRecycle);
		Integer deeplinkValidationTimeHour = object.getDeeplinkValidationTimeHour();
		primitiveIntegerCodec.setToBuffer(bufferSerial, deeplinkValidationTimeHour);
		String deeplinkWebUrl = object.getDeeplinkWebUrl();
		primitiveStringCodec.setToBuffer(bufferSerial, deeplinkWebUrl);
		Boolean iOS = object.isIOS();
		primitiveBooleanCodec.setToBuffer(bufferSerial, iOS);
		SectionEnum launchpadSection = object.getLaunchpadSection();
		String launchpadSection_ = (launchpadSection == null) ? null : String.valueOf(launchpadSection);
		primitiveStringCodec.setToBuffer(bufferSerial, launchpadSection_);
		String name = object.getName();
		primitiveStringCodec.setToBuffer(bufferSerial, name);
		PartnerTypeEnum promoPartnerType = object.getPromoPartnerType();
		String promoPartnerType_ = (promoPartnerType == null) ? null : String.valueOf(promoPartnerType);
		primitiveStringCodec.setToBuffer(bufferSerial, promoPartnerType_);
		FizJSONObject pushJson = object.getPushJson();
		// pushJson has its own codec rather than being written as text through the string codec.
		primitiveFizJSONObjectCodec.setToBuffer(bufferSerial, pushJson);
		String pushPremiumFeatureHighlight = object.getPushPremiumFeatureHighlight();
		primitiveStringCodec.setToBuffer(bufferSerial, pushPremiumFeatureHighlight);
		PromoPushScreenTarget pushScreenTarget = object.getPushScreenTarget();
		String pushScreenTarget_ = (pushScreenTarget == null) ? null : String.valueOf(pushScreenTarget);
		primitiveStringCodec.setToBuffer(bufferSerial, pushScreenTarget_);
		String trackingName = object.getTrackingName();
		primitiveStringCodec.setToBuffer(bufferSerial, trackingName);
		String url = object.getUrl();
		// url is the last field, so a new field added here needs a read at the same position in
		// deserialize.
		primitiveStringCodec.setToBuffer(bufferSerial, url);
	}

	@Override
	public IPromoPushCampaign deserialize(GenerifiedClass<? extends IPromoPushCampaign> gc, ByteBuffer bufferSerial)
			throws IOException, FizApiCodecException {
		// Consumes the presence byte; any non-zero value counts as a present bean, not only 1.
		if (bufferSerial.get() == 0) {
			return null;
		}
		// Reads mirror serialize step for step; for example, the fifth read is
		// deeplinkClickMaxCount through the integer codec, matching the fifth write.
		IPromoPushCampaign bean = new PromoPushCampaignBean();
		bean.setActive(primitiveBooleanCodec.getFromBuffer(bufferSerial));
		bean.setAndroid(primitiveBooleanCodec.getFromBuffer(bufferSerial));
		bean.setCreationDate(primitiveDateCodec.getFromBuffer(bufferSerial));
		bean.setDeeplinkClassId(primitiveStringCodec.getFromBuffer(bufferSerial));
		bean.setDeeplinkClickMaxCount(primitiveIntegerCodec.getFromBuffer(bufferSerial));
		String deeplinkPartnerType_ = primitiveStringCodec.getFromBuffer(bufferSerial);
		// A null string gives a null enum; any other text must name a PartnerTypeEnum constant, or
		// Enum.valueOf throws IllegalArgumentException.
		PartnerTypeEnum deeplinkPartnerType = (deeplinkPartnerType_ == null) ? null
				: Enum.valueOf(PartnerTypeEnum.class, deeplinkPartnerType_);
		bean.setDeeplinkPartnerType(deeplinkPartnerType);
		bean.setDeeplinkRecycle(primitiveBooleanCodec.getFromBuffer(bufferSerial));
		bean.setDeeplinkValidationTimeHour(primitiveIntegerCodec.getFromBuffer(bufferSerial));
		bean.setDeeplinkWebUrl(primitiveStringCodec.getFromBuffer(bufferSerial));
		bean.setIOS(primitiveBooleanCodec.getFromBuffer(bufferSerial));
		String launchpadSection_ = primitiveStringCodec.getFromBuffer(bufferSerial);
		SectionEnum launchpadSection = (launchpadSection_ == null) ? null
				: Enum.valueOf(SectionEnum.class, launchpadSection_);
		bean.setLaunchpadSection(launchpadSection);
		bean.setName(primitiveStringCodec.getFromBuffer(bufferSerial));
		String promoPartnerType_ = primitiveStringCodec.getFromBuffer(bufferSerial);
		PartnerTypeEnum promoPartnerType = (promoPartnerType_ == null) ? null
				: Enum.valueOf(PartnerTypeEnum.class, promoPartnerType_);
		bean.setPromoPartnerType(promoPartnerType);
		bean.setPushJson(primitiveFizJSONObjectCodec.getFromBuffer(bufferSerial));
		bean.setPushPremiumFeatureHighlight(primitiveStringCodec.getFromBuffer(bufferSerial));
		String pushScreenTarget_ = primitiveStringCodec.getFromBuffer(bufferSerial);
		PromoPushScreenTarget pushScreenTarget = (pushScreenTarget_ == null) ? null
				: Enum.valueOf(PromoPushScreenTarget.class, pushScreenTarget_);
		bean.setPushScreenTarget(pushScreenTarget);
		bean.setTrackingName(primitiveStringCodec.getFromBuffer(bufferSerial));
		bean.setUrl(primitiveStringCodec.getFromBuffer(bufferSerial));
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		return 44;
	}

}

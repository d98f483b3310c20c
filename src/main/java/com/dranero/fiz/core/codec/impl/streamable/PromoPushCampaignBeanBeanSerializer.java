/*
 * Writes a PromoPushCampaignBean into a ByteBuffer and reads it back. The layout is a presence
 * byte followed by eighteen fields in a fixed order, each handled by a primitive codec inherited
 * from ABeanSerializer. serialize and deserialize must list the fields in exactly the same order
 * and with the same codec, because nothing in the stream names a field and reading relies only on
 * position. Enum-typed fields travel as strings: String.valueOf on the way out, Enum.valueOf on
 * the way in. getFizClassId reports a fixed identifier for the type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class PromoPushCampaignBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.billing.PromoPushCampaignBean> {
	
	/**
	 * Declares no fields of its own; the delegate serializer goes straight to ABeanSerializer.
	 */
	@SuppressWarnings("unchecked")
	PromoPushCampaignBeanBeanSerializer(AGeneratedSerializer delegateSerializer) {
		super(delegateSerializer);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.billing.PromoPushCampaignBean> gClass, com.dranero.fiz.api.billing.PromoPushCampaignBean object, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Leading marker byte: 0 for null, 1 for a present object
		if (object == null) {
			// ByteBuffer.put throws BufferOverflowException when the buffer has no room left, and
			// capacity is not checked before writing starts.
			buffer.put((byte) 0);
		} else {
			buffer.put((byte) 1);
			// Boxed values are passed exactly as the getters return them, so a null field reaches
			// the codec as null. For example, a bean with every field unset still writes marker 1
			// followed by eighteen setToBuffer calls with null.
			java.lang.Boolean activeParam = object.isActive();
			primitiveBooleanCodec.setToBuffer(buffer,activeParam);
			java.lang.Boolean androidParam = object.isAndroid();
			primitiveBooleanCodec.setToBuffer(buffer,androidParam);
			java.util.Date creationDateParam = object.getCreationDate();
			primitiveDateCodec.setToBuffer(buffer,creationDateParam);
			java.lang.String deeplinkClassIdParam = object.getDeeplinkClassId();
			primitiveStringCodec.setToBuffer(buffer,deeplinkClassIdParam);
			java.lang.Integer deeplinkClickMaxCountParam = object.getDeeplinkClickMaxCount();
			primitiveIntegerCodec.setToBuffer(buffer,deeplinkClickMaxCountParam);
			// An enum field is written as String.valueOf of the constant, or as null when unset.
			// The matching read in deserialize turns the text back with Enum.valueOf, so both
			// sides must agree on the constant's text.
			java.lang.String deeplinkPartnerTypeParam = object.getDeeplinkPartnerType() == null ? null : String.valueOf(object.getDeeplinkPartnerType());
			primitiveStringCodec.setToBuffer(buffer,deeplinkPartnerTypeParam);
			java.lang.Boolean deeplinkRecycleParam = object.isDeeplinkRecycle();
			primitiveBooleanCodec.setToBuffer(buffer,deeplinkRecycleParam);
			java.lang.Integer deeplinkValidationTimeHourParam = object.getDeeplinkValidationTimeHour();
			primitiveIntegerCodec.setToBuffer(buffer,deeplinkValidationTimeHourParam);
			java.lang.String deeplinkWebUrlParam = object.getDeeplinkWebUrl();
			primitiveStringCodec.setToBuffer(buffer,deeplinkWebUrlParam);
			java.lang.Boolean iOSParam = object.isIOS();
			primitiveBooleanCodec.setToBuffer(buffer,iOSParam);
			java.lang.String launchpadSectionParam = object.getLaunchpadSection() == null ? null : String.valueOf(object.getLaunchpadSection());
			primitiveStringCodec.setToBuffer(buffer,launchpadSectionParam);
			java.lang.String nameParam = object.getName();
			primitiveStringCodec.setToBuffer(buffer,nameParam);
			java.lang.String promoPartnerTypeParam = object.getPromoPartnerType() == null ? null : String.valueOf(object.getPromoPartnerType());
			primitiveStringCodec.setToBuffer(buffer,promoPartnerTypeParam);
			// pushJson is the only field that is neither a plain value nor an enum, and it has its
			// own codec.
			com.dranero.fiz.core.codec.impl.FizJSONObject pushJsonParam = object.getPushJson();
			primitiveFizJSONObjectCodec.setToBuffer(buffer,pushJsonParam);
			java.lang.String pushPremiumFeatureHighlightParam = object.getPushPremiumFeatureHighlight();
			primitiveStringCodec.setToBuffer(buffer,pushPremiumFeatureHighlightParam);
			java.lang.String pushScreenTargetParam = object.getPushScreenTarget() == null ? null : String.valueOf(object.getPushScreenTarget());
			primitiveStringCodec.setToBuffer(buffer,pushScreenTargetParam);
			java.lang.String trackingNameParam = object.getTrackingName();
			primitiveStringCodec.setToBuffer(buffer,trackingNameParam);
			java.lang.String urlParam = object.getUrl();
			// url is the last field. A new field must be added at the same position in
			// deserialize, otherwise every later read shifts and takes bytes meant for another
			// field.
			primitiveStringCodec.setToBuffer(buffer,urlParam);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public com.dranero.fiz.api.billing.PromoPushCampaignBean deserialize(GenerifiedClass<? extends com.dranero.fiz.api.billing.PromoPushCampaignBean> gClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		 
		int c = buffer.get(); // Null marker: 0 means no object
		// Any nonzero marker byte, not only 1, is taken as a present object.
		if (c == 0) {
			return null;
		} else {
			// Fields are read in the order serialize wrote them, and each setter is called right
			// after its read. A relative get past the buffer's limit throws
			// BufferUnderflowException.
			final com.dranero.fiz.api.billing.PromoPushCampaignBean result = new com.dranero.fiz.api.billing.PromoPushCampaignBean();
			final java.lang.Boolean activeParam = primitiveBooleanCodec.getFromBuffer(buffer);
			result.setActive(activeParam);
			final java.lang.Boolean androidParam = primitiveBooleanCodec.getFromBuffer(buffer);
			result.setAndroid(androidParam);
			final java.util.Date creationDateParam = primitiveDateCodec.getFromBuffer(buffer);
			result.setCreationDate(creationDateParam);
			final java.lang.String deeplinkClassIdParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setDeeplinkClassId(deeplinkClassIdParam);
			final java.lang.Integer deeplinkClickMaxCountParam = primitiveIntegerCodec.getFromBuffer(buffer);
			result.setDeeplinkClickMaxCount(deeplinkClickMaxCountParam);
			final java.lang.String deeplinkPartnerTypeParamStr = primitiveStringCodec.getFromBuffer(buffer);
			// Enum.valueOf throws IllegalArgumentException when the string names no constant, so
			// unknown text fails the whole read instead of yielding null.
			final com.dranero.fiz.api.account.PartnerTypeEnum deeplinkPartnerTypeParam = deeplinkPartnerTypeParamStr == null ? null : com.dranero.fiz.api.account.PartnerTypeEnum.valueOf(com.dranero.fiz.api.account.PartnerTypeEnum.class, deeplinkPartnerTypeParamStr);
			result.setDeeplinkPartnerType(deeplinkPartnerTypeParam);
			final java.lang.Boolean deeplinkRecycleParam = primitiveBooleanCodec.getFromBuffer(buffer);
			result.setDeeplinkRecycle(deeplinkRecycleParam);
			final java.lang.Integer deeplinkValidationTimeHourParam = primitiveIntegerCodec.getFromBuffer(buffer);
			result.setDeeplinkValidationTimeHour(deeplinkValidationTimeHourParam);
			final java.lang.String deeplinkWebUrlParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setDeeplinkWebUrl(deeplinkWebUrlParam);
			final java.lang.Boolean iOSParam = primitiveBooleanCodec.getFromBuffer(buffer);
			result.setIOS(iOSParam);
			final java.lang.String launchpadSectionParamStr = primitiveStringCodec.getFromBuffer(buffer);
			final com.dranero.fiz.api.launchpad.SectionEnum launchpadSectionParam = launchpadSectionParamStr == null ? null : com.dranero.fiz.api.launchpad.SectionEnum.valueOf(com.dranero.fiz.api.launchpad.SectionEnum.class, launchpadSectionParamStr);
			result.setLaunchpadSection(launchpadSectionParam);
			final java.lang.String nameParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setName(nameParam);
			final java.lang.String promoPartnerTypeParamStr = primitiveStringCodec.getFromBuffer(buffer);
			final com.dranero.fiz.api.account.PartnerTypeEnum promoPartnerTypeParam = promoPartnerTypeParamStr == null ? null : com.dranero.fiz.api.account.PartnerTypeEnum.valueOf(com.dranero.fiz.api.account.PartnerTypeEnum.class, promoPartnerTypeParamStr);
			result.setPromoPartnerType(promoPartnerTypeParam);
			final com.dranero.fiz.core.codec.impl.FizJSONObject pushJsonParam = primitiveFizJSONObjectCodec.getFromBuffer(buffer);
			result.setPushJson(pushJsonParam);
			final java.lang.String pushPremiumFeatureHighlightParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setPushPremiumFeatureHighlight(pushPremiumFeatureHighlightParam);
			final java.lang.String pushScreenTargetParamStr = primitiveStringCodec.getFromBuffer(buffer);
			final com.dranero.fiz.api.push.PromoPushScreenTarget pushScreenTargetParam = pushScreenTargetParamStr == null ? null : com.dranero.fiz.api.push.PromoPushScreenTarget.valueOf(com.dranero.fiz.api.push.PromoPushScreenTarget.class, pushScreenTargetParamStr);
			result.setPushScreenTarget(pushScreenTargetParam);
			final java.lang.String trackingNameParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setTrackingName(trackingNameParam);
			final java.lang.String urlParam = primitiveStringCodec.getFromBuffer(buffer);
			result.setUrl(urlParam);
			// The buffer position now sits just past the url field.
			return result;
		}
	}
	
	@Override
	public Integer getFizClassId() {
		// Fixed literal, not derived from the class or its fields.
		return 157255231;
	}
}

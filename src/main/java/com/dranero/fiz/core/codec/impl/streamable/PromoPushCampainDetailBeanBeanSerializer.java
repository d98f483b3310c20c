/*
 * Writes a PromoPushCampainDetailBean to a ByteBuffer and reads it back in a fixed binary layout.
 * Each call starts with one presence byte. For a non-null bean, every property follows in
 * alphabetical order of its name, and each is handed to the matching primitive codec inherited
 * from ABeanSerializer. Enum properties travel as strings and are turned back into constants by
 * name. This class writes no property names, so serialize and deserialize must visit the
 * properties in the same order with the same codecs; changing one side alone shifts every later
 * read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.billing.PromoPushCampainDetailBean;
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

/**
 * The codec fields used below, such as primitiveIntegerCodec and primitiveStringCodec, are
 * inherited from ABeanSerializer, which is built from the shared generator passed to the
 * constructor.
 */
class PromoPushCampainDetailBeanBeanSerializer extends ABeanSerializer<PromoPushCampainDetailBean> {

	PromoPushCampainDetailBeanBeanSerializer(AGeneratedSerializer generator) {
		super(generator);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PromoPushCampainDetailBean> gc, PromoPushCampainDetailBean p, ByteBuffer buff) throws IOException, FizApiCodecException {
		// A null bean is written as a single 0 byte and nothing else, so deserialize returns null
		// after reading just that byte.
		if (p == null) {
			buff.put((byte) 0);
		} else {
			// Marker 1 means that the full property list follows.
			buff.put((byte) 1);
			// These locals are reused for every property of the same type; each is overwritten
			// before it is written out.
			Integer fieldValue;
			PartnerTypeEnum partnerTypeEnum;
			SectionEnum sectionEnum;
			PromoPushScreenTarget promoPushScreenTarget;

			// Properties go out in alphabetical order of their names, from accountNb first to url
			// last, and deserialize reads them back in that same sequence.
			fieldValue = p.getAccountNb();
			primitiveIntegerCodec.setToBuffer(buff, fieldValue);

			fieldValue = p.getAccountSentNb();
			primitiveIntegerCodec.setToBuffer(buff, fieldValue);

			fieldValue = p.getAccountWithTokenNb();
			primitiveIntegerCodec.setToBuffer(buff, fieldValue);

			Boolean booleanFieldValue;

			booleanFieldValue = p.isActive();
			primitiveBooleanCodec.setToBuffer(buff, booleanFieldValue);

			booleanFieldValue = p.isAndroid();
			primitiveBooleanCodec.setToBuffer(buff, booleanFieldValue);

			Date dateFieldValue = p.getCreationDate();
			primitiveDateCodec.setToBuffer(buff, dateFieldValue);

			String stringFieldValue = p.getDeeplinkClassId();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			fieldValue = p.getDeeplinkClickMaxCount();
			primitiveIntegerCodec.setToBuffer(buff, fieldValue);

			partnerTypeEnum = p.getDeeplinkPartnerType();
			// An enum is written as its String.valueOf text, which is its toString(), or as a null
			// string when the property is absent; deserialize restores it with Enum.valueOf on
			// that text.
			stringFieldValue = partnerTypeEnum == null ? null : String.valueOf(partnerTypeEnum);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			booleanFieldValue = p.isDeeplinkRecycle();
			primitiveBooleanCodec.setToBuffer(buff, booleanFieldValue);

			fieldValue = p.getDeeplinkValidationTimeHour();
			primitiveIntegerCodec.setToBuffer(buff, fieldValue);

			stringFieldValue = p.getDeeplinkWebUrl();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			booleanFieldValue = p.isIOS();
			primitiveBooleanCodec.setToBuffer(buff, booleanFieldValue);

			sectionEnum = p.getLaunchpadSection();
			stringFieldValue = sectionEnum == null ? null : String.valueOf(sectionEnum);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			stringFieldValue = p.getName();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			// The same PartnerTypeEnum local is reused for the second partner-type property. Its
			// position in the sequence, not a name, tells the reader which setter it belongs to.
			partnerTypeEnum = p.getPromoPartnerType();
			stringFieldValue = partnerTypeEnum == null ? null : String.valueOf(partnerTypeEnum);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			// The JSON payload has its own codec rather than being flattened to a string here.
			FizJSONObject fizJSONObjectFieldValue = p.getPushJson();
			primitiveFizJSONObjectCodec.setToBuffer(buff, fizJSONObjectFieldValue);

			stringFieldValue = p.getPushPremiumFeatureHighlight();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			promoPushScreenTarget = p.getPushScreenTarget();
			stringFieldValue = promoPushScreenTarget == null ? null : String.valueOf(promoPushScreenTarget);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			stringFieldValue = p.getTrackingName();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			stringFieldValue = p.getUrl();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

		}
	}

	@Override
	public PromoPushCampainDetailBean deserialize(GenerifiedClass<? extends PromoPushCampainDetailBean> gc, ByteBuffer buff) throws IOException, FizApiCodecException {
		// Reads the presence byte; ByteBuffer.get throws BufferUnderflowException when no bytes
		// remain. Any non-zero value, not only 1, is taken to mean a bean follows.
		int flag = buff.get();
		if (flag == 0) {
			return null;
		} else {
			// Fills a fresh bean through its setters in exactly the order serialize wrote the
			// values.
			PromoPushCampainDetailBean p = new PromoPushCampainDetailBean();
			Integer fieldValue;
			String enumString;
			PartnerTypeEnum partnerTypeEnum;
			SectionEnum sectionEnum;
			PromoPushScreenTarget promoPushScreenTarget;

			fieldValue = primitiveIntegerCodec.getFromBuffer(buff);
			// The three account counts are unboxed with intValue(), so the integer codec must
			// yield a non-null Integer for them. The two deeplink integers further down are passed
			// to their setters as Integer.
			p.setAccountNb(fieldValue.intValue());

			fieldValue = primitiveIntegerCodec.getFromBuffer(buff);
			p.setAccountSentNb(fieldValue.intValue());

			fieldValue = primitiveIntegerCodec.getFromBuffer(buff);
			p.setAccountWithTokenNb(fieldValue.intValue());

			Boolean booleanFieldValue;

			booleanFieldValue = primitiveBooleanCodec.getFromBuffer(buff);
			p.setActive(booleanFieldValue);

			booleanFieldValue = primitiveBooleanCodec.getFromBuffer(buff);
			p.setAndroid(booleanFieldValue);

			Date dateFieldValue = primitiveDateCodec.getFromBuffer(buff);
			p.setCreationDate(dateFieldValue);

			String stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setDeeplinkClassId(stringFieldValue);

			fieldValue = primitiveIntegerCodec.getFromBuffer(buff);
			p.setDeeplinkClickMaxCount(fieldValue);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			// Enum.valueOf matches the exact constant name and throws IllegalArgumentException for
			// text that names no constant; a null string leaves the property null.
			partnerTypeEnum = enumString == null ? null : Enum.valueOf(PartnerTypeEnum.class, enumString);
			p.setDeeplinkPartnerType(partnerTypeEnum);

			booleanFieldValue = primitiveBooleanCodec.getFromBuffer(buff);
			p.setDeeplinkRecycle(booleanFieldValue);

			fieldValue = primitiveIntegerCodec.getFromBuffer(buff);
			p.setDeeplinkValidationTimeHour(fieldValue);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setDeeplinkWebUrl(stringFieldValue);

			booleanFieldValue = primitiveBooleanCodec.getFromBuffer(buff);
			p.setIOS(booleanFieldValue);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			sectionEnum = enumString == null ? null : Enum.valueOf(SectionEnum.class, enumString);
			p.setLaunchpadSection(sectionEnum);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setName(stringFieldValue);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			partnerTypeEnum = enumString == null ? null : Enum.valueOf(PartnerTypeEnum.class, enumString);
			p.setPromoPartnerType(partnerTypeEnum);

			FizJSONObject fizJSONObjectFieldValue = primitiveFizJSONObjectCodec.getFromBuffer(buff);
			p.setPushJson(fizJSONObjectFieldValue);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setPushPremiumFeatureHighlight(stringFieldValue);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			promoPushScreenTarget = enumString == null ? null : Enum.valueOf(PromoPushScreenTarget.class, enumString);
			p.setPushScreenTarget(promoPushScreenTarget);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setTrackingName(stringFieldValue);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setUrl(stringFieldValue);

			// Every property has been consumed, so the buffer position now sits just past this
			// bean.
			return p;
		}
	}

	/**
	 * Fixed id that this serializer reports for the bean type; it is a constant and does not
	 * depend on the bean's contents.
	 */
	@Override
	public Integer getFizClassId() {
		return 50;
	}
}

/*
 * Writes a PromoPushExtraPayload to a ByteBuffer and reads it back in a fixed binary layout, like
 * PromoPushCampainDetailBeanBeanSerializer. The layout is one presence byte followed by four
 * values, all written through the inherited string codec. The two enum properties are sent as
 * their String.valueOf text and rebuilt with Enum.valueOf by name. No property names are written,
 * so both methods must keep the order campaignTrackingName, launchpadSection, screenTarget, url.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushExtraPayload;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class PromoPushExtraPayloadBeanSerializer extends ABeanSerializer<PromoPushExtraPayload> {

	PromoPushExtraPayloadBeanSerializer(AGeneratedSerializer generator) {
		super(generator);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PromoPushExtraPayload> gc, PromoPushExtraPayload p, ByteBuffer buff) throws IOException, FizApiCodecException {
		// A null payload is written as a single 0 byte, with no property values after it.
		if (p == null) {
			buff.put((byte) 0);
		} else {
			buff.put((byte) 1);
			String stringFieldValue;
			SectionEnum sectionEnum;
			PromoPushScreenTarget promoPushScreenTarget;

			stringFieldValue = p.getCampaignTrackingName();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			sectionEnum = p.getLaunchpadSection();
			// A missing enum is sent as a null string, which deserialize turns back into a null
			// property.
			stringFieldValue = sectionEnum == null ? null : String.valueOf(sectionEnum);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			promoPushScreenTarget = p.getScreenTarget();
			stringFieldValue = promoPushScreenTarget == null ? null : String.valueOf(promoPushScreenTarget);
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

			stringFieldValue = p.getUrl();
			primitiveStringCodec.setToBuffer(buff, stringFieldValue);

		}
	}

	@Override
	public PromoPushExtraPayload deserialize(GenerifiedClass<? extends PromoPushExtraPayload> gc, ByteBuffer buff) throws IOException, FizApiCodecException {
		// Any non-zero presence byte means the four values follow; ByteBuffer.get throws
		// BufferUnderflowException on an exhausted buffer.
		int flag = buff.get();
		if (flag == 0) {
			return null;
		} else {
			PromoPushExtraPayload p = new PromoPushExtraPayload();
			String stringFieldValue;
			String enumString;
			SectionEnum sectionEnum;
			PromoPushScreenTarget promoPushScreenTarget;

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setCampaignTrackingName(stringFieldValue);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			// Enum.valueOf needs the exact constant name and throws IllegalArgumentException for
			// any other non-null text.
			sectionEnum = enumString == null ? null : Enum.valueOf(SectionEnum.class, enumString);
			p.setLaunchpadSection(sectionEnum);

			enumString = primitiveStringCodec.getFromBuffer(buff);
			promoPushScreenTarget = enumString == null ? null : Enum.valueOf(PromoPushScreenTarget.class, enumString);
			p.setScreenTarget(promoPushScreenTarget);

			stringFieldValue = primitiveStringCodec.getFromBuffer(buff);
			p.setUrl(stringFieldValue);

			return p;
		}
	}

	/**
	 * Fixed id that this serializer reports for the payload type.
	 */
	@Override
	public Integer getFizClassId() {
		return 43;
	}
}

/*
 * Writes a PushMessageBean into a ByteBuffer as a fixed sequence of field encodings and reads it
 * back in the same order. serialize emits a presence byte, then each property in alphabetical
 * order of its name. Scalars go through the inherited primitive codecs, and the nested
 * GeocodedAddress goes through the shared main serializer. deserialize consumes exactly the same
 * sequence, so both methods must list the fields identically. A field added, removed or reordered
 * in only one of them shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

class PushMessageBeanBeanSerializer extends ABeanSerializer<PushMessageBean> {

	PushMessageBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize (GenerifiedClass<? extends PushMessageBean> type, PushMessageBean object, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Is object null
		if (object == null) {
			// A null bean costs one byte, 0, and nothing else; deserialize returns null when it
			// reads that byte.
			buffer.put((byte) 0);
			return;
		}
		// A non-null bean is prefixed by 1; deserialize treats any nonzero byte as present.
		buffer.put((byte) 1);
		Long localaccountId = object.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, localaccountId);
		URI localauthorIcon = object.getAuthorIcon();
		primitiveURICodec.setToBuffer(buffer, localauthorIcon);
		String localdeviceId = object.getDeviceId();
		primitiveStringCodec.setToBuffer(buffer, localdeviceId);
		String localextraInfo = object.getExtraInfo();
		primitiveStringCodec.setToBuffer(buffer, localextraInfo);
		String localextraJson = object.getExtraJson();
		primitiveStringCodec.setToBuffer(buffer, localextraJson);
		MetaId localfamilyId = object.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(buffer, localfamilyId);
		GeocodedAddress localgeocodedAddress = object.getGeocodedAddress();
		// The address is handed to the main serializer, which writes its encoding inline at the
		// current buffer position, between familyId and image.
		mainSerializer.serialize(GenerifiedClass.get(GeocodedAddress.class), localgeocodedAddress, buffer, false);
		URI localimage = object.getImage();
		primitiveURICodec.setToBuffer(buffer, localimage);
		String localmessage = object.getMessage();
		primitiveStringCodec.setToBuffer(buffer, localmessage);
		PushTypeEnum messageType = object.getMessageType();
		// Enums are written as their String.valueOf text, and a null enum as a null string, so the
		// reader can map it back to null.
		String localmessageType = messageType == null ? null : String.valueOf (messageType);
		primitiveStringCodec.setToBuffer(buffer, localmessageType);
		MetaId localmetaId = object.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, localmetaId);
		PushTypeEnum shadowMessageType = object.getShadowMessageType();
		String localshadowMessageType = shadowMessageType != null ? String.valueOf (shadowMessageType) : null;
		primitiveStringCodec.setToBuffer(buffer, localshadowMessageType);
		String localsubtitle = object.getSubtitle();
		primitiveStringCodec.setToBuffer(buffer, localsubtitle);
		MetaId localtargetId = object.getTargetId();
		primitiveMetaIdCodec.setToBuffer(buffer, localtargetId);
		String localtitle = object.getTitle();
		primitiveStringCodec.setToBuffer(buffer, localtitle);
	}

	@Override
	public PushMessageBean deserialize (GenerifiedClass<? extends PushMessageBean> type, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Is object null
		if (buffer.get() == 0) {
			return null;
		}
		// Each setter below consumes its field in the order serialize wrote it; the bean is only
		// built after a nonzero presence byte.
		final PushMessageBean object = new PushMessageBean();
		object.setAccountId(primitiveLongCodec.getFromBuffer(buffer));
		object.setAuthorIcon(primitiveURICodec.getFromBuffer(buffer));
		object.setDeviceId(primitiveStringCodec.getFromBuffer(buffer));
		object.setExtraInfo(primitiveStringCodec.getFromBuffer(buffer));
		object.setExtraJson(primitiveStringCodec.getFromBuffer(buffer));
		object.setFamilyId(primitiveMetaIdCodec.getFromBuffer(buffer));
		object.setGeocodedAddress(mainSerializer.deserialize(GenerifiedClass.get(GeocodedAddress.class), buffer, false));
		object.setImage(primitiveURICodec.getFromBuffer(buffer));
		object.setMessage(primitiveStringCodec.getFromBuffer(buffer));
		String messageTypeName = primitiveStringCodec.getFromBuffer(buffer);
		// Enum.valueOf needs an exact constant name; an unknown name throws
		// IllegalArgumentException and aborts decoding of the whole bean.
		object.setMessageType(messageTypeName == null ? null : Enum.valueOf (PushTypeEnum.class, messageTypeName));
		object.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
		String shadowMessageTypeName = primitiveStringCodec.getFromBuffer(buffer);
		object.setShadowMessageType(shadowMessageTypeName != null ? Enum.valueOf (PushTypeEnum.class, shadowMessageTypeName) : null);
		object.setSubtitle(primitiveStringCodec.getFromBuffer(buffer));
		object.setTargetId(primitiveMetaIdCodec.getFromBuffer(buffer));
		object.setTitle(primitiveStringCodec.getFromBuffer(buffer));
		return object;
	}

	@Override
	public Integer getFizClassId() {
		// The same constant is returned on every call; it is not derived from the bean's fields.
		return -1018410819;
	}
}

/*
 * Writes an IDeviceConfig to a ByteBuffer as a presence byte followed by its fields, and reads
 * them back in the same order. Most fields are strings; the rest are a Long build timestamp, a
 * MetaId and two enums carried in string form. Unlike the credit serializer, deserialize takes its
 * instance from the codec configuration's object factory instead of constructing a fixed class.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.device.IDeviceConfig;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class IDeviceConfigBeanSerializer extends ABeanSerializer<IDeviceConfig> {

 IDeviceConfigBeanSerializer(AGeneratedSerializer aGeneratedSerializer) {
	super(aGeneratedSerializer);
 }

 /**
  * A null config writes only 0x00. Otherwise 0x01 comes first, followed by thirteen fields in a
  * fixed order that deserialize mirrors read for read.
  */
 @Override
 public void serialize(GenerifiedClass<? extends IDeviceConfig> object, IDeviceConfig idc, ByteBuffer destination) throws IOException, FizApiCodecException {
	if (idc == null) {
	 destination.put((byte) 0x00);
	} else {
	 destination.put((byte) 0x01);
	 String mCC = idc.getMCC();
	 primitiveStringCodec.setToBuffer(destination, mCC);
	 String mNC = idc.getMNC();
	 primitiveStringCodec.setToBuffer(destination, mNC);
	 String applicationVersion = idc.getApplicationVersion();
	 primitiveStringCodec.setToBuffer(destination, applicationVersion);
	 Long buildTimestamp = idc.getBuildTimestamp();
	 // The Long is handed to primitiveLongCodec as is, possibly null, between two string fields.
	 // Its slot must match the read in deserialize.
	 primitiveLongCodec.setToBuffer(destination, buildTimestamp);
	 String deviceId = idc.getDeviceId();
	 primitiveStringCodec.setToBuffer(destination, deviceId);
	 String languageSystem = idc.getLanguageSystem();
	 primitiveStringCodec.setToBuffer(destination, languageSystem);
	 MetaId metaId = idc.getMetaId();
	 primitiveMetaIdCodec.setToBuffer(destination, metaId);
	 DeviceModelTypeEnum modelType = idc.getModelType();
	 // Enums go out through String.valueOf and come back through Enum.valueOf. A constant renamed
	 // between writing and reading makes deserialize throw IllegalArgumentException, and null
	 // stays null.
	 String modelTypeStr = modelType == null ? null : String.valueOf(modelType);
	 primitiveStringCodec.setToBuffer(destination, modelTypeStr);
	 String nativeAppId = idc.getNativeAppId();
	 primitiveStringCodec.setToBuffer(destination, nativeAppId);
	 String notificationTokenId = idc.getNotificationTokenId();
	 primitiveStringCodec.setToBuffer(destination, notificationTokenId);
	 PartnerTypeEnum partnerType = idc.getPartnerType();
	 String partnerTypeStr = partnerType == null ? null : String.valueOf(partnerType);
	 primitiveStringCodec.setToBuffer(destination, partnerTypeStr);
	 String systemName = idc.getSystemName();
	 primitiveStringCodec.setToBuffer(destination, systemName);
	 String systemVersion = idc.getSystemVersion();
	 primitiveStringCodec.setToBuffer(destination, systemVersion);
	}
 }

 /**
  * Any flag byte other than 0x00 is treated as present. The object argument is not consulted.
  */
 @Override
 public IDeviceConfig deserialize(GenerifiedClass<? extends IDeviceConfig> object, ByteBuffer in) throws IOException, FizApiCodecException {
	byte flag = in.get();
	if (flag == 0x00) {
	 return null;
	} else {
	 // The instance comes from the configured object factory, keyed by the interface, so its
	 // concrete class depends on the codec configuration. The assignment's check throws if the
	 // factory returns something that is not an IDeviceConfig.
	 IDeviceConfig idc = mainSerializer.getCodecConfiguration().getObjectFactory().get(IDeviceConfig.class);
	 String mCC = primitiveStringCodec.getFromBuffer(in);
	 idc.setMCC(mCC);
	 String mNC = primitiveStringCodec.getFromBuffer(in);
	 idc.setMNC(mNC);
	 String applicationVersion = primitiveStringCodec.getFromBuffer(in);
	 idc.setApplicationVersion(applicationVersion);
	 Long buildTimestamp = primitiveLongCodec.getFromBuffer(in);
	 idc.setBuildTimestamp(buildTimestamp);
	 String deviceId = primitiveStringCodec.getFromBuffer(in);
	 idc.setDeviceId(deviceId);
	 String languageSystem = primitiveStringCodec.getFromBuffer(in);
	 idc.setLanguageSystem(languageSystem);
	 MetaId metaId = primitiveMetaIdCodec.getFromBuffer(in);
	 idc.setMetaId(metaId);
	 String modelTypeStr = primitiveStringCodec.getFromBuffer(in);
	 DeviceModelTypeEnum modelType = modelTypeStr == null ? null : Enum.valueOf(DeviceModelTypeEnum.class, modelTypeStr);
	 idc.setModelType(modelType);
	 String nativeAppId = primitiveStringCodec.getFromBuffer(in);
	 idc.setNativeAppId(nativeAppId);
	 String notificationTokenId = primitiveStringCodec.getFromBuffer(in);
	 idc.setNotificationTokenId(notificationTokenId);
	 String partnerTypeStr = primitiveStringCodec.getFromBuffer(in);
	 PartnerTypeEnum partnerType = partnerTypeStr == null ? null : Enum.valueOf(PartnerTypeEnum.class, partnerTypeStr);
	 idc.setPartnerType(partnerType);
	 String systemName = primitiveStringCodec.getFromBuffer(in);
	 idc.setSystemName(systemName);
	 String systemVersion = primitiveStringCodec.getFromBuffer(in);
	 idc.setSystemVersion(systemVersion);
	 // Each of the thirteen setters has been called with whatever was read, null included, before
	 // the instance is returned.
	 return idc;
	}
 }

 /**
  * Returns a literal constant as the class id for IDeviceConfig beans.
  */
 @Override
 public Integer getFizClassId() {
	return 282875041;
 }
}

/*
 * Writes a DeviceConfigBean as a null marker byte followed by thirteen fields in a fixed order,
 * using the string, long and MetaId codecs. The two enum fields are carried as strings.
 * deserialize reads the same thirteen fields in the same order and turns the enum strings back
 * into constants with Enum.valueOf. The buffer holds no field names, so any change to the sequence
 * in one method must be made in the other as well.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class DeviceConfigBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.device.DeviceConfigBean> {
    DeviceConfigBeanBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }

    public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.device.DeviceConfigBean> gClass,
                          com.dranero.fiz.api.device.DeviceConfigBean bean, ByteBuffer stream)
            throws IOException, FizApiCodecException {
        // A null bean is the single byte 0; a present bean starts with byte 1.
        if (bean == null) {
            stream.put((byte) 0);
            return;
        }
        stream.put((byte) 1);

		// From here on the order of writes is the byte layout. Each codec writes at the buffer's
		// current position, so the fields are recovered only by reading them back in the same
		// sequence.
		String MCCVal = (String) (bean.getMCC());
		primitiveStringCodec.setToBuffer(stream, MCCVal);
		String MNCVal = (String) (bean.getMNC());
		primitiveStringCodec.setToBuffer(stream, MNCVal);
		String applicationVersionVal = (String) (bean.getApplicationVersion());
		primitiveStringCodec.setToBuffer(stream, applicationVersionVal);
		Long buildTimestampVal = (Long) (bean.getBuildTimestamp());
		// buildTimestamp is the only field written with the long codec, and deserialize reads it
		// with the long codec at the same position.
		primitiveLongCodec.setToBuffer(stream, buildTimestampVal);
		String deviceIdVal = (String) (bean.getDeviceId());
		primitiveStringCodec.setToBuffer(stream, deviceIdVal);
		String languageSystemVal = (String) (bean.getLanguageSystem());
		primitiveStringCodec.setToBuffer(stream, languageSystemVal);
		com.dranero.fiz.api.common.MetaId metaIdVal = (com.dranero.fiz.api.common.MetaId) (bean.getMetaId());
		// metaId is the only field written with the MetaId codec.
		primitiveMetaIdCodec.setToBuffer(stream, metaIdVal);
		com.dranero.fiz.api.device.DeviceModelTypeEnum modelTypeVal = (com.dranero.fiz.api.device.DeviceModelTypeEnum) (bean.getModelType());
		// The enum is written as String.valueOf of the constant, and a null enum as a null string,
		// so no separate enum codec is used.
		primitiveStringCodec.setToBuffer(stream, modelTypeVal == null ? null : String.valueOf(modelTypeVal));
		String nativeAppIdVal = (String) (bean.getNativeAppId());
		primitiveStringCodec.setToBuffer(stream, nativeAppIdVal);
		String notificationTokenIdVal = (String) (bean.getNotificationTokenId());
		primitiveStringCodec.setToBuffer(stream, notificationTokenIdVal);
		com.dranero.fiz.api.account.PartnerTypeEnum partnerTypeVal = (com.dranero.fiz.api.account.PartnerTypeEnum) (bean.getPartnerType());
		// Same string encoding as modelType, with null written as a null string.
		primitiveStringCodec.setToBuffer(stream, partnerTypeVal == null ? null : String.valueOf(partnerTypeVal));
		String systemNameVal = (String) (bean.getSystemName());
		primitiveStringCodec.setToBuffer(stream, systemNameVal);
		String systemVersionVal = (String) (bean.getSystemVersion());
		primitiveStringCodec.setToBuffer(stream, systemVersionVal);
    }

    public com.dranero.fiz.api.device.DeviceConfigBean deserialize(
            GenerifiedClass<? extends com.dranero.fiz.api.device.DeviceConfigBean> gClass,
            ByteBuffer stream) throws IOException, FizApiCodecException {
        byte nullity = stream.get();
        // A 0 marker means the bean was null, so none of the thirteen fields are read.
        if (nullity == 0) {
            return null;
        }

        com.dranero.fiz.api.device.DeviceConfigBean bean = new com.dranero.fiz.api.device.DeviceConfigBean();

		// Reads begin in the same order serialize wrote them, starting with MCC.
		String MCCVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setMCC(MCCVal);
		String MNCVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setMNC(MNCVal);
		String applicationVersionVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setApplicationVersion(applicationVersionVal);
		Long buildTimestampVal = (Long) (primitiveLongCodec.getFromBuffer(stream));
		bean.setBuildTimestamp(buildTimestampVal);
		String deviceIdVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setDeviceId(deviceIdVal);
		String languageSystemVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setLanguageSystem(languageSystemVal);
		com.dranero.fiz.api.common.MetaId metaIdVal = (com.dranero.fiz.api.common.MetaId) (primitiveMetaIdCodec.getFromBuffer(stream));
		bean.setMetaId(metaIdVal);
		// The enum comes back in two steps: first the string, then Enum.valueOf. A null string
		// gives a null enum, and Enum.valueOf throws IllegalArgumentException for text that names
		// no constant of DeviceModelTypeEnum.
		String modelTypeValTmp = (String) (primitiveStringCodec.getFromBuffer(stream));
		com.dranero.fiz.api.device.DeviceModelTypeEnum modelTypeVal = modelTypeValTmp == null ? null : com.dranero.fiz.api.device.DeviceModelTypeEnum
				.valueOf(com.dranero.fiz.api.device.DeviceModelTypeEnum.class, modelTypeValTmp);
		bean.setModelType(modelTypeVal);
		String nativeAppIdVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setNativeAppId(nativeAppIdVal);
		String notificationTokenIdVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setNotificationTokenId(notificationTokenIdVal);
		// Same conversion as modelType with the null test written the other way round; both turn a
		// null string into a null enum.
		String partnerTypeValTmp = (String) (primitiveStringCodec.getFromBuffer(stream));
		com.dranero.fiz.api.account.PartnerTypeEnum partnerTypeVal = partnerTypeValTmp != null ? com.dranero.fiz.api.account.PartnerTypeEnum
				.valueOf(com.dranero.fiz.api.account.PartnerTypeEnum.class, partnerTypeValTmp) : null;
		bean.setPartnerType(partnerTypeVal);
		String systemNameVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setSystemName(systemNameVal);
		String systemVersionVal = (String) (primitiveStringCodec.getFromBuffer(stream));
		bean.setSystemVersion(systemVersionVal);

        return bean;
    }

    /**
     * Fixed class identifier this serializer reports for DeviceConfigBean.
     */
    public Integer getFizClassId() {
        return 1534163401;
    }

}

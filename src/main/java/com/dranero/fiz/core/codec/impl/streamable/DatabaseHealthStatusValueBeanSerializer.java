/*
 * Writes a DatabaseHealthStatusValue as a null marker byte followed by its single standBy flag,
 * and reads it back in the same order. Byte 0 stands for a null bean. Any other marker is followed
 * by the flag, which is read with the same Boolean codec that wrote it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class DatabaseHealthStatusValueBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.push.DatabaseHealthStatusValue> {
    DatabaseHealthStatusValueBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }

    public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.push.DatabaseHealthStatusValue> gClass,
                          com.dranero.fiz.api.push.DatabaseHealthStatusValue bean, ByteBuffer stream)
            throws IOException, FizApiCodecException {
        // A null bean is written as byte 0 alone; byte 1 marks a present bean.
        if (bean == null) {
            stream.put((byte) 0);
            return;
        }
        stream.put((byte) 1);

		// The whole layout after the marker is this one flag.
		Boolean standByVal = (Boolean) (bean.isStandBy());
		primitiveBooleanCodec.setToBuffer(stream, standByVal);
    }

    public com.dranero.fiz.api.push.DatabaseHealthStatusValue deserialize(
            GenerifiedClass<? extends com.dranero.fiz.api.push.DatabaseHealthStatusValue> gClass,
            ByteBuffer stream) throws IOException, FizApiCodecException {
        byte nullity = stream.get();
        // A 0 marker means a null bean, so the flag is not read.
        if (nullity == 0) {
            return null;
        }

        com.dranero.fiz.api.push.DatabaseHealthStatusValue bean = new com.dranero.fiz.api.push.DatabaseHealthStatusValue();

		// Reads the flag that serialize wrote directly after the marker byte.
		boolean standByVal = (boolean) (primitiveBooleanCodec.getFromBuffer(stream));
		bean.setStandBy(standByVal);

        return bean;
    }

    /**
     * Fixed class identifier this serializer reports for DatabaseHealthStatusValue.
     */
    public Integer getFizClassId() {
        return 815;
    }

}

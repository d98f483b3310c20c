/*
 * Encodes a DatabaseHealthStatusBean as a null marker byte followed by its databases map. The map
 * itself is handed to mainSerializer together with a type description of Map with String keys and
 * DatabaseHealthStatusValue values. deserialize reads the marker, then asks mainSerializer for the
 * map using the same description, and sets the result on a new bean.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class DatabaseHealthStatusBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.push.DatabaseHealthStatusBean> {
    DatabaseHealthStatusBeanBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }

    public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.push.DatabaseHealthStatusBean> gClass,
                          com.dranero.fiz.api.push.DatabaseHealthStatusBean bean, ByteBuffer stream)
            throws IOException, FizApiCodecException {
        // A null bean becomes the single byte 0, and no map bytes follow; a present bean is marked
        // with byte 1.
        if (bean == null) {
            stream.put((byte) 0);
            return;
        }
        stream.put((byte) 1);

		java.util.Map<String,com.dranero.fiz.api.push.DatabaseHealthStatusValue> databasesVal =
			(java.util.Map<String,com.dranero.fiz.api.push.DatabaseHealthStatusValue>) (bean.getDatabases());
		// The GenerifiedClass describes Map with type arguments K = String and V =
		// DatabaseHealthStatusValue, so mainSerializer is told the key and value types.
		// deserialize passes the same description and the same trailing false.
		mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "K", null, null), GenerifiedClass.get(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, "V", null, null)}), databasesVal, stream, false);
    }

    public com.dranero.fiz.api.push.DatabaseHealthStatusBean deserialize(
            GenerifiedClass<? extends com.dranero.fiz.api.push.DatabaseHealthStatusBean> gClass,
            ByteBuffer stream) throws IOException, FizApiCodecException {
        byte nullity = stream.get();
        // Byte 0 means the bean was null when written, so nothing more is read for it.
        if (nullity == 0) {
            return null;
        }

        com.dranero.fiz.api.push.DatabaseHealthStatusBean bean = new com.dranero.fiz.api.push.DatabaseHealthStatusBean();

		java.util.Map<String,com.dranero.fiz.api.push.DatabaseHealthStatusValue> databasesVal =
			(java.util.Map<String,com.dranero.fiz.api.push.DatabaseHealthStatusValue>) (mainSerializer.deserialize(GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "K", null, null), GenerifiedClass.get(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, "V", null, null)}), stream, false));
		bean.setDatabases(databasesVal);

        return bean;
    }

    /**
     * Fixed class identifier this serializer reports for DatabaseHealthStatusBean.
     */
    public Integer getFizClassId() {
        return 814;
    }

}

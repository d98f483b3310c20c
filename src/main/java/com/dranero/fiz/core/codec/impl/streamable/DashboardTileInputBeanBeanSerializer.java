/*
 * Writes a DashboardTileInputBean into a ByteBuffer and reads it back. A one-byte null marker
 * comes first, then the active flag and the metaId in a fixed order. The buffer carries no field
 * names, so deserialize must read the fields in exactly the order serialize writes them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class DashboardTileInputBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.launchpad.DashboardTileInputBean> {
    DashboardTileInputBeanBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }

    public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.launchpad.DashboardTileInputBean> gClass,
                          com.dranero.fiz.api.launchpad.DashboardTileInputBean bean, ByteBuffer stream)
            throws IOException, FizApiCodecException {
        // A null bean is written as the single byte 0, and deserialize returns null when it reads
        // that byte; every present bean starts with byte 1.
        if (bean == null) {
            stream.put((byte) 0);
            return;
        }
        stream.put((byte) 1);

		// This order (active, then metaId) is the byte layout. Reordering or adding a field
		// changes the format and has to be mirrored in deserialize.
		Boolean activeVal = (Boolean) (bean.isActive());
		primitiveBooleanCodec.setToBuffer(stream, activeVal);
		com.dranero.fiz.api.common.MetaId metaIdVal = (com.dranero.fiz.api.common.MetaId) (bean.getMetaId());
		primitiveMetaIdCodec.setToBuffer(stream, metaIdVal);
    }

    public com.dranero.fiz.api.launchpad.DashboardTileInputBean deserialize(
            GenerifiedClass<? extends com.dranero.fiz.api.launchpad.DashboardTileInputBean> gClass,
            ByteBuffer stream) throws IOException, FizApiCodecException {
        byte nullity = stream.get();
        // Any byte other than 0 is taken as a present bean, not only the value 1.
        if (nullity == 0) {
            return null;
        }

        com.dranero.fiz.api.launchpad.DashboardTileInputBean bean = new com.dranero.fiz.api.launchpad.DashboardTileInputBean();

		Boolean activeVal = (Boolean) (primitiveBooleanCodec.getFromBuffer(stream));
		bean.setActive(activeVal);
		com.dranero.fiz.api.common.MetaId metaIdVal = (com.dranero.fiz.api.common.MetaId) (primitiveMetaIdCodec.getFromBuffer(stream));
		bean.setMetaId(metaIdVal);

        return bean;
    }

    /**
     * Fixed class identifier this serializer reports for DashboardTileInputBean.
     */
    public Integer getFizClassId() {
        return 11001;
    }

}

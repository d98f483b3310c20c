/*
 * Binary codec for CacheInvalidatedMessageBean: a presence byte, then classname through
 * primitiveStringCodec, then ownerId through primitiveLongCodec. deserialize reads in the same
 * order, string first and then long, because the two fields use different codecs and reading them
 * out of order would misread the buffer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.CacheInvalidatedMessageBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CacheInvalidatedMessageBeanBeanSerializer extends ABeanSerializer<CacheInvalidatedMessageBean> {

    CacheInvalidatedMessageBeanBeanSerializer(AGeneratedSerializer serializer) {
        super(serializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends CacheInvalidatedMessageBean> gc, CacheInvalidatedMessageBean bean, ByteBuffer buff)
            throws IOException, FizApiCodecException {
        if (bean == null) {
            // Null is written as a single 0 byte and nothing more.
            buff.put((byte) 0b00);
        } else {
            buff.put((byte) 0b01);

            String classname = bean.getClassname();
            primitiveStringCodec.setToBuffer(buff, classname);

            Long ownerId = bean.getOwnerId();
            primitiveLongCodec.setToBuffer(buff, ownerId);

        }
    }

    @Override
    public CacheInvalidatedMessageBean deserialize(GenerifiedClass<? extends CacheInvalidatedMessageBean> gc, ByteBuffer buffer)
            throws IOException, FizApiCodecException {
        // Only 0 is read as null; any other byte is treated as a present bean.
        int isNotNull = buffer.get();
        if (isNotNull == 0) {
            return null;
        } else {
            CacheInvalidatedMessageBean bean = new CacheInvalidatedMessageBean();

            String classname = primitiveStringCodec.getFromBuffer(buffer);
            bean.setClassname(classname);

            Long ownerId = primitiveLongCodec.getFromBuffer(buffer);
            bean.setOwnerId(ownerId);

            return bean;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Class id for this message type, separate from the 700 to 702 range used by the ccare
        // serializers shown.
        return 810;
    }
}

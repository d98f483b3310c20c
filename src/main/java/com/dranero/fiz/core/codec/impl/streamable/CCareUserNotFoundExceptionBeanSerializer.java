/*
 * Encodes a CCareUserNotFoundException to a ByteBuffer and decodes it back: one presence byte,
 * then the debug message and the username through primitiveStringCodec. The read order in
 * deserialize mirrors the write order in serialize, and changing either one alone would swap the
 * two strings.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareUserNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CCareUserNotFoundExceptionBeanSerializer extends ABeanSerializer<CCareUserNotFoundException> {

    CCareUserNotFoundExceptionBeanSerializer(AGeneratedSerializer serializer) {
        super(serializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends CCareUserNotFoundException> gc, CCareUserNotFoundException bean, ByteBuffer buff)
            throws IOException, FizApiCodecException {
        if (bean == null) {
            // A null bean writes only the byte 0.
            buff.put((byte) 0b00);
        } else {
            buff.put((byte) 0b01);

            String debugMessage = bean.getDebugMessage();
            primitiveStringCodec.setToBuffer(buff, debugMessage);

            String username = bean.getUsername();
            primitiveStringCodec.setToBuffer(buff, username);

        }
    }

    @Override
    public CCareUserNotFoundException deserialize(GenerifiedClass<? extends CCareUserNotFoundException> gc, ByteBuffer buffer)
            throws IOException, FizApiCodecException {
        // A byte of 0 yields null; any non-zero byte is taken to mean both strings follow.
        int isNotNull = buffer.get();
        if (isNotNull == 0) {
            return null;
        } else {
            CCareUserNotFoundException bean = new CCareUserNotFoundException();

            String debugMessage = primitiveStringCodec.getFromBuffer(buffer);
            bean.setDebugMessage(debugMessage);

            String username = primitiveStringCodec.getFromBuffer(buffer);
            bean.setUsername(username);

            return bean;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Class id for this exception type, different from 700, 702 and 810 used by the other
        // serializers shown.
        return 701;
    }
}

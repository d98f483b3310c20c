/*
 * Writes and reads a CCareUserAlreadyExistsException as binary on a ByteBuffer: a presence byte,
 * then the debug message, then the username as strings. deserialize must read the two strings in
 * the same order that serialize writes them, or each field would receive the other's bytes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CCareUserAlreadyExistsExceptionBeanSerializer extends ABeanSerializer<CCareUserAlreadyExistsException> {

    CCareUserAlreadyExistsExceptionBeanSerializer(AGeneratedSerializer serializer) {
        super(serializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends CCareUserAlreadyExistsException> gc, CCareUserAlreadyExistsException bean, ByteBuffer buff)
            throws IOException, FizApiCodecException {
        if (bean == null) {
            // A null bean becomes the single byte 0, with no fields after it.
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
    public CCareUserAlreadyExistsException deserialize(GenerifiedClass<? extends CCareUserAlreadyExistsException> gc, ByteBuffer buffer)
            throws IOException, FizApiCodecException {
        // Only a byte of 0 means null; any other value is read as a present bean.
        int isNotNull = buffer.get();
        if (isNotNull == 0) {
            return null;
        } else {
            CCareUserAlreadyExistsException bean = new CCareUserAlreadyExistsException();

            String debugMessage = primitiveStringCodec.getFromBuffer(buffer);
            bean.setDebugMessage(debugMessage);

            String username = primitiveStringCodec.getFromBuffer(buffer);
            bean.setUsername(username);

            return bean;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Class id for this type, distinct from 700, 701 and 810 returned by the other serializers
        // here.
        return 702;
    }
}

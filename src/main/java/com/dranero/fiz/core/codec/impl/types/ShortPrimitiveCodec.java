/*
 * Converts Short values to text with String.valueOf and Short.parseShort. In a ByteBuffer it
 * writes a presence byte followed by the two-byte short.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class ShortPrimitiveCodec implements IApiPrimitiveCodec<Short> {

    @Override
    public Short decode(String param) throws FizApiCodecException {
        try {
            // Values outside -32768..32767, such as "40000", fail here and are reported as a codec
            // exception.
            return Short.parseShort(param);
        } catch (NumberFormatException e) {
            throw new FizApiCodecException("cannot parse short " + param, e);
        }
    }

    @Override
    public String encode(Short javaType) {
        return String.valueOf(javaType);
    }

    @Override
    public Class<Short> getEncodingClass() {
        return Short.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, Short javaType) {
        // Flag byte 0 marks null, and 1 precedes the two value bytes. getFromBuffer must read the
        // flag before the short.
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        buffer.putShort(javaType);
    }

    @Override
    public Short getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        return buffer.getShort();
    }

    @Override
    public byte getPrimitiveId() {
        return 9;
    }
}

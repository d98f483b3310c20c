/*
 * Converts Integer values to text with String.valueOf and Integer.parseInt. In a ByteBuffer it
 * writes a presence byte followed by the four-byte int.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class IntegerPrimitiveCodec implements IApiPrimitiveCodec<Integer> {

    @Override
    public Integer decode(String param) throws FizApiCodecException {
        try {
            return Integer.parseInt(param);
        } catch (NumberFormatException e) {
            throw new FizApiCodecException("cannot parse int " + param, e);
        }
    }

    @Override
    public String encode(Integer javaType) {
        // A null Integer goes through String.valueOf(Object) and becomes "null", which decode
        // rejects as unparsable.
        return String.valueOf(javaType);
    }

    @Override
    public Class<Integer> getEncodingClass() {
        return Integer.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, Integer javaType) {
        // Flag byte 0 marks null, and 1 precedes the value. getFromBuffer must consume the same
        // flag before reading the int.
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        buffer.putInt(javaType);
    }

    @Override
    public Integer getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        return buffer.getInt();
    }

    @Override
    public byte getPrimitiveId() {
        return 5;
    }
}

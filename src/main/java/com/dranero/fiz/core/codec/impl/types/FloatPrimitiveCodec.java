/*
 * Converts Float values to text with String.valueOf and Float.parseFloat. In a ByteBuffer it
 * writes a presence byte followed by the four-byte float.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class FloatPrimitiveCodec implements IApiPrimitiveCodec<Float> {

    @Override
    public Float decode(String param) throws FizApiCodecException {
        try {
            return Float.parseFloat(param);
        } catch (NumberFormatException e) {
            throw new FizApiCodecException("cannot parse Float " + param, e);
        }
    }

    @Override
    public String encode(Float javaType) {
        // A null Float goes through String.valueOf(Object) and becomes the text "null", which
        // decode then rejects as unparsable.
        return String.valueOf(javaType);
    }

    @Override
    public Class<Float> getEncodingClass() {
        return Float.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, Float javaType) {
        // Writes 0 for null, or 1 and then the value. getFromBuffer reads that flag first, so
        // reader and writer stay aligned byte for byte.
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        buffer.putFloat(javaType);

    }

    @Override
    public Float getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        return buffer.getFloat();
    }

    @Override
    public byte getPrimitiveId() {
        return 4;
    }
}

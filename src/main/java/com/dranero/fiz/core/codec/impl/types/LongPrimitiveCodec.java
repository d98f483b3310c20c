/*
 * Converts Long values to text with String.valueOf and Long.parseLong. In a ByteBuffer it writes a
 * presence byte followed by the eight-byte long.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class LongPrimitiveCodec implements IApiPrimitiveCodec<Long> {

    @Override
    public Long decode(String param) throws FizApiCodecException {
        // An empty string decodes to null here. The Integer, Short and Float codecs instead reject
        // "" as unparsable.
        if ( param.length() ==0){
            return null;
        }
        try {
            return Long.parseLong(param);
        } catch (NumberFormatException e) {
            throw new FizApiCodecException("cannot parse long " + param, e);
        }
    }

    @Override
    public String encode(Long javaType) {
        return String.valueOf(javaType);
    }

    @Override
    public Class<Long> getEncodingClass() {
        return Long.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, Long javaType) {
        // Flag byte 0 marks null, and 1 precedes the eight value bytes. getFromBuffer reads the
        // flag first to stay aligned.
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        } else {
            buffer.put((byte) 1);
            buffer.putLong(javaType);
        }
    }

    @Override
    public Long getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        return buffer.getLong();
    }

    @Override
    public byte getPrimitiveId() {
        return 7;
    }
}

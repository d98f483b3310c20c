/*
 * Represents a TimeZone by its ID, both in text and in buffers (a presence byte, the UTF-16 byte
 * length and the bytes), and rebuilds it with TimeZone.getTimeZone.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;
import java.util.TimeZone;

@ObjectFactorySingleton
public class TimeZonePrimitiveCodec implements IApiPrimitiveCodec<TimeZone> {


    @Override
    public String encode(TimeZone javaType) {
        return javaType.getID();
    }

    @Override
    public TimeZone decode(String param) throws FizApiCodecException {
        // TimeZone.getTimeZone does not fail on an unknown ID and returns GMT instead. A
        // misspelled ID such as "Europe/Pari" therefore decodes silently to GMT.
        return TimeZone.getTimeZone(param);
    }

    @Override
    public Class<TimeZone> getEncodingClass() {
        return TimeZone.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, TimeZone javaType) {
        // Flag byte 0 marks null. Otherwise the ID string follows, with the same length-prefixed
        // UTF-16 layout as StringPrimitiveCodec.
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        byte[] stringBytes = javaType.getID().getBytes(StringPrimitiveCodec.UTF16);
        buffer.putInt(stringBytes.length);
        buffer.put(stringBytes);
    }

    @Override
    public TimeZone getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        int size = buffer.getInt();
        byte[] stringBytes = new byte[size];
        buffer.get(stringBytes);
        return TimeZone.getTimeZone(new String(stringBytes, StringPrimitiveCodec.UTF16));
    }

    @Override
    public byte getPrimitiveId() {
        return 11;
    }
}

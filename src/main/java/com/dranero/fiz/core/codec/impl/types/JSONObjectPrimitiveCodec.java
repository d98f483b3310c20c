/*
 * Converts FizJSONObject values to their JSON text and back through the FizJSONObject constructor.
 * In a buffer it writes a presence byte, the int byte length of the UTF-16 encoded JSON, and then
 * those bytes.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class JSONObjectPrimitiveCodec implements IApiPrimitiveCodec<FizJSONObject> {

    @Override
    public Class<FizJSONObject> getEncodingClass() {
        return FizJSONObject.class;
    }

    @Override
    public String encode(FizJSONObject javaType) {
        return javaType.toJSON();
    }

    @Override
    public FizJSONObject decode(String param) throws FizApiCodecException {
        return new FizJSONObject(param);
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, FizJSONObject javaType) {
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The length counts bytes, not chars. The UTF-16 encoder adds a two-byte byte-order mark,
        // so "{}" is stored as 6 bytes. getFromBuffer reads exactly that many bytes back.
        byte[] stringBytes = javaType.toJSON().getBytes(StringPrimitiveCodec.UTF16);
        buffer.putInt(stringBytes.length);
        buffer.put(stringBytes);
    }

    @Override
    public FizJSONObject getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        int size = buffer.getInt();
        byte[] stringBytes = new byte[size];
        buffer.get(stringBytes);
        String str = new String(stringBytes, StringPrimitiveCodec.UTF16);
        try {
            return new FizJSONObject(str);
        } catch (FizApiCodecException e) {
            // getFromBuffer cannot declare the checked codec exception, so a parse failure is
            // rethrown unchecked.
            throw new FizRuntimeException(e);
        }
    }

    @Override
    public byte getPrimitiveId() {
        return 6;
    }
}

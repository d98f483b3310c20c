/*
 * Converts MetaId values using toString and MetaId.parse. Text decoding passes the configuration's
 * isEnumDecodeToSomethingElse flag to parse. The buffer form is a presence byte, the UTF-16 byte
 * length and the bytes of toString(false), and reading it back always parses with false.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class MetaIdPrimitiveCodec implements IApiPrimitiveCodec<MetaId> {

    private final ICodecConfiguration codecConfig;

    public MetaIdPrimitiveCodec(ICodecConfiguration codecConfig) {
        this.codecConfig = codecConfig;
    }

    @Override
    public String encode(MetaId javaType) {
        return javaType.toString();
    }

    @Override
    public MetaId decode(String param) throws FizApiCodecException {
        // The configuration is read on each call, so text decoding follows its current flag value.
        return MetaId.parse(param, codecConfig.isEnumDecodeToSomethingElse());
    }

    @Override
    public Class<MetaId> getEncodingClass() {
        return MetaId.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, MetaId javaType) {
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The buffer path writes toString(false) and reads with parse(str, false), so both
        // directions use the same flag independent of the configuration.
        byte[] stringBytes = javaType.toString(false).getBytes(StringPrimitiveCodec.UTF16);
        buffer.putInt(stringBytes.length);
        buffer.put(stringBytes);
    }

    @Override
    public MetaId getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        int size = buffer.getInt();
        byte[] stringBytes = new byte[size];
        buffer.get(stringBytes);
        String str = new String(stringBytes, StringPrimitiveCodec.UTF16);
        return MetaId.parse(str, false);
    }

    @Override
    public byte getPrimitiveId() {
        return 8;
    }
}

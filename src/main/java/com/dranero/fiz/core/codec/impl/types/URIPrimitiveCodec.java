/*
 * Encodes URIs as strings, turning relative ones absolute against serverRoot, and decodes them
 * with the URI constructor. The buffer form stores the URI text as it is, without resolving, as a
 * presence byte, the UTF-16 length and the bytes.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class URIPrimitiveCodec implements IApiPrimitiveCodec<java.net.URI> {

    /**
     * Assigned only through setServerRoot, which must run before encode receives a relative URI.
     */
    URI serverRoot;

    /**
     * Pour transformer les url en relatif eventuellement en absolu ...
     *
     * @param worker
     */
    public void setServerRoot(CharSequence worker) {
        try {
            // An invalid root fails right away as an unchecked exception, not later during encode.
            this.serverRoot = new URI(worker.toString());
        } catch (URISyntaxException e) {
            throw new FizRuntimeException(e);
        }
    }


    @Override
    public String encode(URI javaType) {
        if (!javaType.isAbsolute()) {
            return serverRoot.resolve(javaType).toString();
        }
        return javaType.toString();
    }

    @Override
    public URI decode(String param) throws FizApiCodecException {
        try {
            return new URI(param);
        } catch (URISyntaxException e) {
            throw new FizApiCodecException(e);
        }
    }

    @Override
    public Class<URI> getEncodingClass() {
        return URI.class;
    }


    @Override
    public void setToBuffer(ByteBuffer buffer, URI javaType) {
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // Relative URIs are stored unresolved, so after getFromBuffer they are still relative.
        byte[] stringBytes = javaType.toString().getBytes(StringPrimitiveCodec.UTF16);
        buffer.putInt(stringBytes.length);
        buffer.put(stringBytes);
    }

    @Override
    public URI getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        int size = buffer.getInt();
        byte[] stringBytes = new byte[size];
        buffer.get(stringBytes);
        String str = new String(stringBytes, StringPrimitiveCodec.UTF16);
        try {
            return new URI(str);
        } catch (URISyntaxException e) {
            // getFromBuffer cannot declare the checked exception, so bad stored text is rethrown
            // unchecked.
            throw new FizRuntimeException(e);
        }
    }

    @Override
    public byte getPrimitiveId() {
        return 12;
    }
}

/*
 * Passes strings through unchanged as text, and writes them to buffers as a presence byte, the
 * UTF-16 byte length and the bytes. On the server side it bounds strings by UTF-8 byte size in two
 * ways: validate keeps the code points that fit and logs a warning, while trimToMax only cuts.
 * When not on the server, or when the limit is negative, both methods return the input unchanged.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.api.FizApiStringTooLongException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.logging.Level;

@ObjectFactorySingleton
public class StringPrimitiveCodec implements IApiPrimitiveCodec<String> {

    /**
     * "UTF16" resolves to the standard UTF-16 charset, whose encoder writes a byte-order mark. The
     * other buffer codecs here reuse this constant, so their string payloads share this layout.
     */
    public static final Charset UTF16 = Charset.forName("UTF16");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private final ICodecConfiguration codecConfig;

    public StringPrimitiveCodec(ICodecConfiguration codecConfig) {
        this.codecConfig = codecConfig;
    }

    public String validate(String s, int maxByteReaded, String paramName) throws FizApiStringTooLongException {
        if (maxByteReaded > -1){
            if (codecConfig.isServer()) {
                // Dans le Server on (tronque + log) !
                int len = s.length();
                StringBuilder sb = new StringBuilder();
                int read = 0;
                for (int i = 0; i < len; i++) {

                    //handle utf16 surrogate pair
                    String codepoint;
                    char high = s.charAt(i);
                    // A high surrogate and the next char form one code point, so an emoji counts
                    // as 4 UTF-8 bytes and is never split. A high surrogate at the very end is
                    // measured alone.
                    if (Character.isHighSurrogate(high) && i + 1 < len) {
                        char low = s.charAt(++i);
                        codepoint = String.valueOf(high) + low;
                    } else {
                        codepoint = String.valueOf(high);
                    }

                    // The loop keeps running past the limit so that read ends as the full UTF-8
                    // size used in the warning. For example, "aé€" with a limit of 3 keeps "aé"
                    // (1+2 bytes) and reports 6.
                    read += codepoint.getBytes(UTF8).length;
                    // on lit + que ce qui est permis
                    if (read <= maxByteReaded) {
                        sb.append(codepoint);
                    }
                }
                // The exception is only logged, not thrown. The caller receives the shortened
                // string.
                if (read > maxByteReaded) {
                    s = sb.toString();
                    FizApiStringTooLongException ex = new FizApiStringTooLongException("In request, param " + ((paramName == null) ? "" : paramName) + " is too long : " + read + ", max allowed : " + maxByteReaded, paramName, maxByteReaded, s);
                    this.codecConfig.log(Level.WARNING, ex.getMessage(), ex);
                }
            }
        }
        return s;
    }

    public String trimToMax(String s, int max) {
        if (max > -1){
            if (codecConfig.isServer()) {
                int len = s.length();
                StringBuilder sb = new StringBuilder();
                int read = 0;
                // Stops at the first code point that would pass max, so "aé€" with max 3 gives
                // "aé". Unlike validate, it logs nothing and does not measure the rest.
                for (int i = 0; i < len && read <= max; i++) {

                    //handle utf16 surrogate pair
                    String codepoint;
                    char high = s.charAt(i);
                    if (Character.isHighSurrogate(high) && i + 1 < len) {
                        char low = s.charAt(++i);
                        codepoint = String.valueOf(high) + low;
                    } else {
                        codepoint = String.valueOf(high);
                    }
                    byte[] bytes;
                    try {
                        // The charset-name overload declares UnsupportedEncodingException, so it
                        // is wrapped unchecked.
                        bytes = codepoint.getBytes(UTF8.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new FizRuntimeException(e);
                    }
                    read += bytes.length;
                    // on lit + que ce qui est permis
                    if (read > max) {
                        break;
                    } else {
                        sb.append(codepoint);
                    }
                }

                s = sb.toString();
            }
        }
        return s;
    }


    @Override
    public Class<String> getEncodingClass() {
        return String.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, String javaType) {
        if (javaType == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        byte[] stringBytes = javaType.getBytes(UTF16);
        // The length is in bytes and includes the two-byte byte-order mark. getFromBuffer
        // allocates exactly this many bytes.
        buffer.putInt(stringBytes.length);
        buffer.put(stringBytes);
    }

    @Override
    public String getFromBuffer(ByteBuffer buffer) {
        if (buffer.get() == 0) {
            return null;
        }
        int size = buffer.getInt();
        byte[] stringBytes = new byte[size];
        buffer.get(stringBytes);
        return new String(stringBytes, UTF16);
    }

    @Override
    public String decode(String param) throws FizApiCodecException {
        return param;
    }

    @Override
    public String encode(String javaType) {
        return javaType;
    }


    @Override
    public byte getPrimitiveId() {
        return 10;
    }
}

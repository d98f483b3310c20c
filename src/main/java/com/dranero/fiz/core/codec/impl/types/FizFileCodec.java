/*
 * Converts FizFile values to and from strings. encode stores a non-empty file in a shared map
 * under a generated key and returns that key, and decode or decodeClient later removes it, so each
 * key can be consumed once. Strings that are not cached keys go to the registered specific
 * decoders in insertion order, and otherwise are parsed as http(s) URLs. Buffer encoding is not
 * supported.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.Collections;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ObjectFactorySingleton
public class FizFileCodec implements IApiPrimitiveCodec<FizFile> {

    private static final String IMPROBABLE_KEY_PREFIX = "improbableKey";
    /**
     * A fresh Object's toString carries its class name and identity hash code, so the full key
     * differs between instances and runs. The plain prefix stays fixed, so
     * isThisStartWithAnyImprobableKey matches keys from any instance.
     */
    private static final String IMPROBABLE_KEY = IMPROBABLE_KEY_PREFIX + new Object();

    private final List<IFizFileDecoders> specificDecoder = new ArrayList<>();

    /**
     * The map holds its keys strongly, so an entry stays until its key is decoded or removed.
     */
    private final Map<String, FizFile> cache = Collections.synchronizedMap(new HashMap<>());


    /**
     * Only changed inside the synchronized encode. Keys come out as IMPROBABLE_KEY followed by
     * "0", then "1", and so on.
     */
    private int counter = 0;

    public FizFileCodec() {
    }

    /**
     * le premier decoder qui sait decoder gagne
     *
     * @param d
     */
    public boolean addSpecificDecoder(IFizFileDecoders d) {
        return this.specificDecoder.add(d);
    }

    @Override
    public synchronized String encode(FizFile fizFile) {
        // Empty files are never cached. They round-trip through the "$empty" marker, which decode
        // turns back into a new empty FizFile.
        if (fizFile.isEmpty()) {
            return "$empty";
        }
        String key = IMPROBABLE_KEY + counter++;
        cache.put(key, fizFile);
        return key;
    }

    @Override
    public FizFile decode(String param) throws FizApiCodecException {
        if (param == null) {
            return null;
        } else if (param.trim().isEmpty() || param.equals("$empty")) {
            return new FizFile(true);
        } else {
            // A hit removes the entry. A second decode of the same key misses the cache and falls
            // through to the specific decoders and URL parsing.
            if (this.cache.containsKey(param)) {
                return this.cache.remove(param);
            }

            // les decoders spécifiques qui vont "intercepter"
            for (IFizFileDecoders decoder : this.specificDecoder) {
                if (decoder.canDecode(param)) {
                    return decoder.decode(param);
                }
            }

            try {
                if (param.startsWith("//")) {
                    param = "http:" + param;
                } else if (param.startsWith("webcal:")) {
                    param = "https:" + param.substring(7);
                } else if (!param.startsWith("http")) {
                    throw new FizApiCodecException("FizFile by url might only be http(s) ones instead of " + param);
                }

                URL url = new URL(param);
                return new FizFile(url);
            } catch (MalformedURLException e) {
                throw new FizApiCodecException(e);
            } catch (IOException e) {
                throw new FizRuntimeException(e);
            }
        }
    }

    public FizFile decodeClient(String param) {
        // Needs this instance's full key, not just the shared prefix. A consumed or foreign key
        // yields null.
        if (param.startsWith(IMPROBABLE_KEY)) {
            return this.cache.remove(param);
        }
        return null;
    }

    //plus vraiment bon !
    @Deprecated
    public Map<String, FizFile> getGeneratedFizFileForClientNoThreadSafe() {
        return this.cache;
    }

    @Override
    public Class<FizFile> getEncodingClass() {
        return FizFile.class;
    }

    @Override
    public void setToBuffer(ByteBuffer buffer, FizFile fizFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FizFile getFromBuffer(ByteBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    public boolean isThisStartWithAnyImprobableKey(String doConvertReferencesFromFields) {
        return doConvertReferencesFromFields.startsWith(IMPROBABLE_KEY_PREFIX);
    }

    public static void main(String[] args) {
        Pattern p = Pattern.compile("media/(\\d*_\\d*)");

        Matcher matcher = p.matcher("http://localhost:8080/media/1722_fdfdf_1382?");

        System.out.println(matcher.find());
        System.out.println(matcher.group(1));
    }

    @Override
    public byte getPrimitiveId() {
        return 3;
    }
}

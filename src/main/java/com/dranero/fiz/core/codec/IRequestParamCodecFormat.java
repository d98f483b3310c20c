package com.dranero.fiz.core.codec;

import java.util.Map;

/**
 * The form-field support of a request: one text value per key, keys being the call prefix plus the
 * property path (e.g. "a01call", "a12items.0.name").
 */
public interface IRequestParamCodecFormat extends ICodecFormat<IRequestParamCodecFormat.IRequestParamMap, IRequestParamCodecFormat.IRequestParamMap> {

    /**
     * the flat key/value map of a request
     */
    interface IRequestParamMap {

        Map<String, String> asUnmodifiableMap();

        /**
         * @return the value of the key, or null
         */
        String get(String key);

        void put(String key, String value);
    }
}

package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.serial.ISerializer;

/**
 * Entry point of the codec library (see {@link CodecServiceFactory}): holds the configuration and
 * gives the codec engines.
 */
public interface ICodecService {

    /**
     * The engine families.
     */
    enum EngineType {
        /** reflection engine building values in memory (JSON objects, form maps) */
        INMEMORY,
        /** reflection engine streaming the values */
        STREAMED,
        /** generated streaming engine, falling back to reflection for what it does not cover */
        STREAMED_GENERATED
    }

    /**
     * Sets the configuration and declares the API and models it lists. Must be called before the
     * engines are asked for; a later call replaces the configuration and the engines.
     */
    void initCodecConfiguration(ICodecConfiguration codecConfiguration);

    ICodecConfiguration getCodecConfiguration();

    /**
     * @param formatClass the kind of format the engine reads and writes: {@link IJsonCodecFormat}
     *            or {@link IRequestParamCodecFormat}
     */
    <F extends ICodecFormat<?, ?>> ICodecEngine<F> getCodecEngine(Class<? super F> formatClass, EngineType engineType);

    /**
     * @return the codec of the API calls and answers (form map or JSON)
     */
    IApiRequestCodec getApiRequestCodec();

    /**
     * @return the binary serializer of the disk cache
     */
    ISerializer getSerializer();
}

package com.dranero.fiz.core.codec;

import java.io.IOException;

/**
 * Encodes values to and decodes values from a codec format, and creates the client requests of
 * the API.
 *
 * @param <F> the format read and written (e.g. a JSON text support)
 */
public interface ICodecEngine<F extends ICodecFormat<?, ?>> {

    /**
     * writes the value in the format
     *
     * @param isDynamic true to write the FiZClassId of the runtime class, so that a value of a
     *            subclass or an implementation can be decoded
     */
    <T> void encode(GenerifiedClass<T> generifiedClass, T value, F out, boolean isDynamic) throws IOException, FizApiCodecException;

    /**
     * reads a value from the format
     */
    <T> T decode(GenerifiedClass<T> generifiedClass, F in, boolean isDynamic) throws IOException, FizApiCodecException;

    /**
     * @return a new batched request of API calls sent with the http client
     */
    IApiClientRequest newRequest(IHttpClient httpClient);

    ICodecConfiguration getCodecConfiguration();
}

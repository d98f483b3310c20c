package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;

/**
 * A batch of API calls sent in one HTTP request. Calls are recorded through the stubs
 * ({@link #getStub(Class)}): a futured interface (IXxxApiFutured) returns a {@link FutureResult}
 * per call, completed when the answer is parsed.
 */
public interface IApiClientRequest {

    /**
     * @param apiInterface a futured interface (IXxxApiFutured) or an @ApiInterface one
     * @return a stub recording each call in this request
     */
    <T> T getStub(Class<T> apiInterface);

    /**
     * sends the request and parses the answer in the calling thread
     */
    void doRequest() throws IOException, FizApiCodecException;

    /**
     * sends the request in the background; the returned future fails with the first call
     * exception, if any
     */
    IListenableFuture<Reader> doRequestAsync() throws FizApiCodecException;

    void setCallPrefix(String callPrefix);

    String getCallPrefix();

    /**
     * @param scope the family the next calls apply to (sent as "scope"), null for none
     */
    void setScope(MetaId scope);

    MetaId getScope();

    boolean isTransactional();

    void setTransactional(boolean transactional);

    /**
     * @return true if no call was recorded
     */
    boolean isEmpty();

    /**
     * @return the parsed answer, null before the request is done
     */
    ResponseMap getResponseMap();
}

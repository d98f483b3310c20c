package com.draladex.backend.cache.impl2.fwimpl;

import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.Closeable;
import java.io.IOException;

/**
 * The network request of a cache request: the cache operations add their calls to the wrapped API
 * client request in their prepare step, then run() sends them all in one HTTP request.
 */
public class NetworkCacheRunnableImpl implements Runnable, Closeable {

    private final IApiClientRequest request;

    public NetworkCacheRunnableImpl(IApiClientRequest request) {
        this.request = request;
    }

    public IApiClientRequest getRequest() {
        return request;
    }

    /**
     * Sends the queued calls and waits for the answer. The calls' own failures are left in their
     * futures (read in the parse steps); a failure of the whole request is thrown.
     */
    @Override
    public void run() {
        try {
            request.doRequest();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // an IOException cause is unwrapped by the cache request
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() throws IOException {
        // nothing to release: the request has no open resource once done
    }

    @Override
    public String toString() {
        return "NetworkCacheRunnableImpl{" + request + '}';
    }
}

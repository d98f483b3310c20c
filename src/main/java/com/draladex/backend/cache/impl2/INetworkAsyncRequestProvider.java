package com.draladex.backend.cache.impl2;

import java.io.Closeable;

/**
 * Makes new network requests for the cache, e.g. for an extra network round.
 */
public interface INetworkAsyncRequestProvider<N extends Runnable & Closeable> {

  N newAsyncRequest();
}

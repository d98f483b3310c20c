package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheRequest;

import java.io.Closeable;

/**
 * A cache request bound to its network request.
 */
public interface ICacheRequestNet<N extends Runnable & Closeable> extends CacheRequest {

  N getNetworkRunnable();
}

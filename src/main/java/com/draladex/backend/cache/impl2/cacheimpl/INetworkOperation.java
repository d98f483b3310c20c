package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheResult;

import java.io.Closeable;
import java.util.concurrent.ExecutionException;

/**
 * The network part of a cache operation: adds its calls to the network request, then reads the
 * answer into a {@link NetworkResult}.
 *
 * @param <T> type of the cached value
 * @param <R> the network result
 * @param <N> the network request type
 */
public interface INetworkOperation<T, R, N extends Runnable & Closeable> {

  /**
   * @return true when a call was added to the request
   */
  boolean prepare(N request, CacheResult<T> previouslyCachedValue);

  /**
   * @return null when nothing was asked or nothing is to be stored
   */
  R parse() throws ExecutionException;
}

package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;

import java.io.Closeable;
import java.util.concurrent.ExecutionException;

/**
 * One operation of a cache request. Steps run in this order: cacheStep, preExecuteStep,
 * prepareStep (adds the calls to the network request), isExtraPrepareRequired after each network
 * round, then parseStep. close() is called at the end in all cases.
 *
 * @param <T> type of the value
 * @param <R> type of the result given back to the caller
 * @param <N> the network request type
 */
public interface ICacheOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable> extends Closeable {

  R registerRequest(ICache cache, long cachingTimeout, long cacheExpireTimestamp);

  R getResult();

  ICacheKey getKey();

  CacheControlBean<?> getCacheControlBean();

  void updateCacheControlMode(CacheControl cacheControl);

  /**
   * @return true when the cache answered (cache hit)
   */
  boolean cacheStep();

  void preExecuteStep();

  /**
   * @return true when a network call was added to the request
   */
  boolean prepareStep(N networkAccessRequest);

  boolean isExtraPrepareRequired() throws ExecutionException;

  void parseStep() throws ExecutionException;

  /**
   * Class used to tell operations apart (deduplication, locking).
   */
  Class<?> getCacheType();
}

package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;

import java.io.Closeable;
import java.util.List;

/**
 * A change made offline: it is applied to the cache at once (doPendingOp) and gives the operation
 * queued to replay it on the server later (getEnqueuedOperation).
 *
 * @param <T> type of the object (or list of objects) that an operation will get.
 * @param <R> type of the result to return from an operation.
 * @param <N> type of the network access request.
 */
public interface ICacheWriteBackOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable> {

  R registerRequest(ICache<N> writeBackCache, long cachingTimeout);

  R getResult();

  /**
   * Key made by the client for this change.
   */
  ICacheKey getClientModifIdKey();

  /**
   * Keys of objects this change needs (e.g. a thread created offline); null or empty if none.
   */
  List<ICacheKey> getDependentKeys();

  /**
   * The dependent keys, in the same order, replaced by the server keys when known.
   */
  void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys);

  /**
   * Applies the change to the cache, marked pending.
   */
  void doPendingOp();

  /**
   * @return the operation to queue for the server, or null when nothing is to be sent
   */
  ICacheWriteBackEnqueuedOperation<T, R, N> getEnqueuedOperation();

  List<ICacheWriteBackEnqueuedOperation.ISuccessCallback<R>> getSuccessCallbacks();
}

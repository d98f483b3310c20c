package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.cacheimpl.MemoryCache;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.WriteBackServerKeyManager;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The cache: entries and lists by key, network operations and write-back jobs.
 *
 * @param <N> the network request type
 */
public interface ICache<N extends Runnable & Closeable> {

  /**
   * Options applied to a network request before it is built into a cache request.
   */
  interface CacheRequestBuilder<N extends Runnable & Closeable> {

    ICacheRequestNet<N> build();

    CacheRequestBuilder<N> stopAtFirstError();

    CacheRequestBuilder<N> enableDeduplicator();

    CacheRequestBuilder<N> disableDeduplicator();

    CacheRequestBuilder<N> forceNetworkCall();
  }

  /**
   * Starts a builder around the given network request, which must be both Runnable and Closeable.
   */
  CacheRequestBuilder<N> newCacheRequest(N networkRequest);

  <T> CacheResult2MutableWrapper<T> newCacheResult(ICacheKey refrenceKey);

  <T> CacheResultList2MutableWrapper newCacheResultList(ICacheKey key);

  <T, C extends Collection<T>> ICacheEntryList<T, C> getListByKey(ICacheKey listKey);

  <T, R extends CacheResult<T>> void deleteWriteBackJob(Job<ICacheWriteBackEnqueuedOperation<T, R, N>> writeBackJob);

  /**
   * Removes a single entry. Lists are read and updated through their own list key.
   */
  void deleteByKey(ICacheKey key);

  /**
   * Called by network requester.
   */
  <T, R extends CacheResult<T>> R registerOperation(ICacheRequestNet<N> request, ICacheWriteBackOperation<T, R, N> operation);

  <T, R extends CacheResult<T>> R registerOperation(ICacheRequestNet<N> request, ICacheOperation<T, R, ?> operation);

  /**
   * Plug the current network implementation to the cache.
   *
   * @param networkAccessProvider the current network implementation
   */
  void registerNetworkAccessProvider(INetworkAsyncRequestProvider<N> networkAccessProvider);

  INetworkAsyncRequestProvider<N> getNetworkAccessProvider();

  void addCacheStorageListener(ICacheStorageListener cacheListener);

  void removeCacheStorageListener(ICacheStorageListener cacheListener);

  @Deprecated
  WriteBackServerKeyManager getWriteBackServerKeyManager();

  IStorage getStorage();

  ICacheKeyFactory getKeyFactory();

  MemoryCache getMemoryStorageHack();

  <T> ICacheEntry<T> getByKey(ICacheKey serverKey);

  void registerCacheKeyFactory(ICacheKeyFactory keyFactory);

  /**
   * Takes a raw instance id string, not an ICacheKey.
   */
  void markAsStale(String instanceId, boolean stale);

  /**
   * Returns all operations in pending state (they are still in write back queue) that matches the given cacheKey. Note that we can have multiple operations for one cacheKey.
   */
  <T, R extends CacheResult<T>> List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> getWriteBackJob(final ICacheKey key);

  <T, R extends CacheResult<T>> Map<ICacheKey, List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>>> getWriteBackJobList(List<ICacheKey> pendingKeyList);

  <T, C extends Collection<T>> ICacheEntryList<T, C> updateByEntries(Collection<ICacheEntry<T>> entries, ICacheKey listKey, Boolean writeBack, Boolean memoryComplete);

  /**
   * Update the cache with an entry.
   *
   * @param cacheEntry object to store
   * @param listKey    list of the object to update the list with the entry
   * @param writeBack  whether it is a write back update
   * @return the cache entry updated
   */
  <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> cacheEntry, ICacheKey listKey, Boolean writeBack);

  /**
   * Update the cache with an entry and a value. {@link #updateByEntry(ICacheEntry, ICacheKey, Boolean)}.
   *
   * @param cacheEntry object to store
   * @param value      value of the entry
   * @param listKey    list of the object to update the list with the entry
   * @param writeBack  whether it is a write back update
   * @return the cache entry updated
   */
  <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> cacheEntry, T value, ICacheKey listKey, Boolean writeBack);

  /**
   * wantsToAdd tells whether the pending change adds to the list.
   */
  void updateListWriteBackStatePending(ICacheKey listKey, boolean wantsToAdd);

  /**
   * Links a locally created key to the key the server gave it.
   */
  void updateWriteBackServerValue(ICacheKey localKey, ICacheKey serverKey);

  <T> T updateCache(CacheResult<T> cacheResult, final IFunction<T, T> afterUpdate);

  <T> T updateCache(ICacheKey objectKey, boolean writeBackOperation, final IFunction<T, T> afterUpdate);

  /**
   * Clears the caches; returns a future to know when done.
   */
  IListenableFuture<Boolean> clearAll();
}

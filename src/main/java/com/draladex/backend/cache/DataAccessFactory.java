package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.dranero.fiz.core.codec.IApiClientRequest;

/**
 * Entry point of the cache: the {@link DataAccess} and the cache requests wrapping an API client
 * request (the DataAccess methods add their calls to it).
 */
public final class DataAccessFactory {

  private DataAccessFactory() {
  }

  public static DataAccess getDataAccess() {
    return CacheImpl2FactoryBridge.getDataAccess();
  }

  public static Cache<NetworkCacheRunnableImpl> getCache() {
    return CacheImpl2FactoryBridge.getCache();
  }

  /**
   * A cache request with the default options (deduplicator on, stops at the first error).
   */
  public static CacheRequest newCacheRequest(IApiClientRequest request) {
    return newCacheRequestBuilder(request).build();
  }

  public static ICache.CacheRequestBuilder<NetworkCacheRunnableImpl> newCacheRequestBuilder(IApiClientRequest request) {
    return getCache().newCacheRequest(new NetworkCacheRunnableImpl(request));
  }

  /**
   * The API client request of a cache request, to add other calls to the same HTTP request.
   */
  @SuppressWarnings("unchecked")
  public static IApiClientRequest getClientRequestFromCacheRequest(CacheRequest cacheRequest) {
    return ((ICacheRequestNet<NetworkCacheRunnableImpl>) cacheRequest).getNetworkRunnable().getRequest();
  }
}

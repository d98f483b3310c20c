package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Builds, once per process, the cache of this app (memory + disk, network requests made by
 * {@link ApiClientRequestFactory}, keys by {@link CacheKeyFactory}) and the {@link DataAccessImpl}
 * over it.
 */
public final class CacheImpl2FactoryBridge {

    /**
     * How long a cached value stays fresh for CACHE_AND_NETWORK_IF_STALE.
     */
    private static final long CACHING_TIMEOUT = TimeUnit.HOURS.toMillis(1);

    /**
     * Requests wait for the network and for each other (nested and deduplicated requests), so the
     * pool grows as needed.
     */
    private static final ExecutorService CACHE_EXECUTOR = Executors.newCachedThreadPool();

    private static Cache<NetworkCacheRunnableImpl> sCache;

    private static DataAccessImpl sDataAccess;

    private CacheImpl2FactoryBridge() {
    }

    public static synchronized Cache<NetworkCacheRunnableImpl> getCache() {
        if (sCache == null) {
            Cache<NetworkCacheRunnableImpl> cache = new Cache<>(CACHE_EXECUTOR, CACHING_TIMEOUT, 0L, DralaDexApplication.getApplication());
            cache.registerCacheKeyFactory(new CacheKeyFactory(DralaDexApplication.getApplication()));
            cache.registerNetworkAccessProvider(() -> new NetworkCacheRunnableImpl(ApiClientRequestFactory.newRequest()));
            sCache = cache;
        }
        return sCache;
    }

    public static synchronized DataAccess getDataAccess() {
        if (sDataAccess == null) {
            sDataAccess = new DataAccessImpl(getCache());
        }
        return sDataAccess;
    }
}

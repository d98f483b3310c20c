package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.cacheimpl.INetworkOperation;

/**
 * Base of the network operations of this app: they work on an API client request
 * ({@link NetworkCacheRunnableImpl}) for the object or list of the given key.
 *
 * @param <T> type of the cached value
 * @param <R> the network result
 */
public abstract class ANetworkOperation<T, R> implements INetworkOperation<T, R, NetworkCacheRunnableImpl> {

    protected final CacheKey key;

    /**
     * The key must be a {@link CacheKey} (all keys of this app are: see {@link CacheKeyFactory}).
     */
    public ANetworkOperation(ICacheKey key) {
        this.key = (CacheKey) key;
    }

    public CacheKey getKey() {
        return key;
    }
}

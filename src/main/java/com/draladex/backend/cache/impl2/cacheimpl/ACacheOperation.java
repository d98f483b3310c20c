/*
 * Holds the shared state of a cache operation: its key, its cache-control bean, and the cache,
 * storage, key factory and timing defaults, which registerRequest fills in before handing back the
 * subclass's result. Subclasses then use isNetworkRequiredByCacheControl to decide whether to go
 * to the network and computeCacheHitFromCacheControl to decide whether a stored entry counts as a
 * hit. The bean can be replaced at any time through the synchronized accessors, so readers take it
 * once and work from that snapshot.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Base class for cache operations
 */
public abstract class ACacheOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable>
        implements ICacheOperation<T, R, N> {
    
    private final ICacheKey key;
    protected ICache cache;
    private CacheControlBean<?> cacheControlBean;
    protected long cacheExpireTimestamp;
    protected long cachingTimeout;
    protected IStorage storage;
    protected ICacheKeyFactory cacheKeyFactory;
    
    public ACacheOperation(ICacheKey key, CacheControlBean<?> cacheControlBean) {
        this.key = key;
        this.cacheControlBean = cacheControlBean;
    }
    
    @Override
    public R registerRequest(ICache cache, long cachingTimeout, long cacheExpireTimestamp) {
        // Storage and key factory come from the cache passed here, so registerRequest must run
        // before any step that reads them; getResult is called last so that a subclass's getResult
        // can already use the assigned cache.
        this.cachingTimeout = cachingTimeout;
        this.cacheExpireTimestamp = cacheExpireTimestamp;
        this.cache = cache;
        this.storage = cache.getStorage();
        this.cacheKeyFactory = cache.getKeyFactory();
        
        return getResult();
    }
    
    @Override
    public ICacheKey getKey() {
        return key;
    }
    
    @Override
    public synchronized CacheControlBean<?> getCacheControlBean() {
        return cacheControlBean;
    }
    
    @Override
    public synchronized void updateCacheControlMode(CacheControl cacheControl) {
        // Only the mode changes; the comparator of the previous bean is carried over.
        cacheControlBean = new CacheControlBean<>(cacheControl, cacheControlBean.getComparator());
    }
    
    /**
     * <strong>In general, never use this method outside this class hierarchy</strong>
     */
    public boolean isNetworkRequiredByCacheControl() {
        // Read once so that a concurrent updateCacheControlMode cannot mix fields from two
        // different beans.
        CacheControlBean<?> bean = getCacheControlBean();
        CacheControl cacheControl = bean.getCacheControl();
        if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.INVALIDATE) {
            return false;
        }
        if (cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE && getResult() != null
                && getResult().getCurrentWrapped() != null) {
            long cachedTimestamp = getResult().getCurrentWrapped().getFetchDate();
            long timestampReferenceToUse;
            // Per-request values in the bean override the defaults given to registerRequest.
            if (bean.getCacheExpireTimestamp() == null) {
                // use default value
                timestampReferenceToUse = cacheExpireTimestamp;
            } else {
                timestampReferenceToUse = bean.getCacheExpireTimestamp();
            }
            long cachingTimeoutToUse;
            if (bean.getCachingTimeout() == null) {
                cachingTimeoutToUse = cachingTimeout;
            } else {
                cachingTimeoutToUse = bean.getCachingTimeout();
            }
            
            // The cached value is fresh enough: no network needed
            if (cachedTimestamp != 0 && cachedTimestamp >= timestampReferenceToUse
                    && (System.currentTimeMillis() - cachedTimestamp) <= cachingTimeoutToUse) {
                return false;
            }
        }
        // Any other mode, a missing cached entry, or a stale one falls through to requiring the
        // network.
        return true;
    }
    
    /**
     * <strong>In general, never use this method outside this class hierarchy</strong>
     */
    public boolean computeCacheHitFromCacheControl() {
        CacheControl cacheControl = getCacheControlBean().getCacheControl();
        return cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
                || cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE;
    }
    
    @Override
    public void preExecuteStep() {
        
    }
    
    @Override
    public boolean isExtraPrepareRequired() throws ExecutionException {
        return false;
    }
    
    @Override
    public String toString() {
        return "ACacheOperation{" + "type=" + getCacheType().getSimpleName() + "key=" + key
                + ", cacheControlBean=" + cacheControlBean + '}';
    }
    
    @Override
    public void close() throws IOException {
        // Nothing by default
    }
    
}

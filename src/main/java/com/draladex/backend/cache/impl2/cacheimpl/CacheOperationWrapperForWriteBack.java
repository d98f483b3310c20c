/*
 * Adapts a write-back operation to the regular cache-operation interface so that it runs through
 * the same step sequence but never reaches the network. registerRequest always targets the
 * write-back cache given at construction, and cacheStep does the actual work: it resolves
 * dependent keys to server keys, runs the pending operation, and enqueues the resulting operation
 * with its success callbacks on that cache. The cache-control mode defaults to CACHE and only
 * changes through updateCacheControlMode.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

class CacheOperationWrapperForWriteBack<T, R extends CacheResult<T>, N extends Runnable & Closeable>
        implements ICacheOperation<T, R, N> {
    
    private final ICacheWriteBackOperation<T, R, N> wrapped;
    
    Cache<N> writeBackCache;
    
    private CacheControlBean<?> cacheControl;
    
    public CacheOperationWrapperForWriteBack(ICacheWriteBackOperation<T, R, N> toWrap,
            Cache<N> cache) {
        this.wrapped = toWrap;
        this.writeBackCache = cache;
        this.cacheControl = new CacheControlBean<>(CacheControl.CACHE);
    }
    
    @Override
    public R registerRequest(ICache cache, long cachingTimeout, long expiryTimestamp) {
        // force the write-back cache
        return wrapped.registerRequest(writeBackCache, cachingTimeout);
    }
    
    @Override
    public R getResult() {
        return wrapped.getResult();
    }
    
    @Override
    public ICacheKey getKey() {
        // The key exposed to the cache is the client modification key, not a server key.
        return wrapped.getClientModifIdKey();
    }
    
    @Override
    public CacheControlBean<?> getCacheControlBean() {
        return cacheControl;
    }
    
    @Override
    public void updateCacheControlMode(CacheControl cacheControl) {
        this.cacheControl = new CacheControlBean<>(cacheControl);
    }
    
    @Override
    public String toString() {
        return "wrapper{" + "w=" + wrapped + ", CC=" + cacheControl + '}';
    }
    
    @Override
    public void preExecuteStep() {
        // Don't really care if no preExecuteStep in write back
    }
    
    @Override
    public boolean cacheStep() {
        try {
            List<ICacheKey> dependentResolvedKeys = new ArrayList<>();
            List<ICacheKey> dependentKeys = wrapped.getDependentKeys();
            if (dependentKeys != null) {
                for (ICacheKey key : dependentKeys) {
                    // Get the serverKey (mapped or the original one if no mapping present)
                    CacheResult<?> serverValueOfKey = writeBackCache.getWriteBackServerKeyManager()
                            .getServerValue(key);
                    // For example, a dependency known to the server-key manager contributes the
                    // key of its current server entry instead of the client key.
                    if (serverValueOfKey != null && serverValueOfKey.getCurrentWrapped() != null) {
                        dependentResolvedKeys.add(serverValueOfKey.getCurrentWrapped().getKey());
                    } else {
                        // No resolved key then the operation is without a doubt in cache error
                        // enqueue to get the failure callback success call and regular correct behavior.
                        dependentResolvedKeys.add(key);
                    }
                }
            }
            // The resolved list is registered before doPendingOp runs, and is also the list the
            // enqueued operation will depend on.
            wrapped.registerResolvedDependentKeys(dependentResolvedKeys);
            
            wrapped.doPendingOp();
            
            ICacheWriteBackEnqueuedOperation<T, R, N> enqueuedOperation = wrapped
                    .getEnqueuedOperation();
            // A null enqueued operation means nothing is queued, and the success callbacks are not
            // attached.
            if (enqueuedOperation != null) {
                // Store the success callbacks
                for (ICacheWriteBackEnqueuedOperation.ISuccessCallback<R> callback : wrapped
                        .getSuccessCallbacks()) {
                    enqueuedOperation.onSuccess(callback);
                }
                writeBackCache.enqueueOperation(enqueuedOperation, dependentResolvedKeys);
            }
        } finally {
            // In finally so that the write-back state is checked and cleared even when resolving
            // keys or the pending operation throws.
            writeBackCache.checkAndClearWriteBackState();
        }
        
        // Always reports a hit, which together with prepareStep returning false keeps the
        // write-back path off the network.
        return true;
    }
    
    @Override
    public void close() throws IOException {
        // Nothing to close
    }
    
    @Override
    public boolean isExtraPrepareRequired() throws ExecutionException {
        return false;
    }
    
    @Override
    public boolean prepareStep(N networkAccessRequest) {
        return false;
    }
    
    @Override
    public void parseStep() throws ExecutionException {
        
    }
    
    @Override
    public Class<CacheOperationWrapperForWriteBack> getCacheType() {
        return CacheOperationWrapperForWriteBack.class;
    }
    
}

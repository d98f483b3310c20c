/*
 * Declares what a queued write-back cache operation exposes: a client modif id key that identifies
 * it, a weight and tare, optional progress reporting, success callbacks, and the means to build
 * the server-side operation, compute the pending local cache entry, and roll that entry back.
 * Those last three take a key-to-key map alongside the cache, so key translation is passed in by
 * the caller rather than held by the operation.
 */
package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.dranero.fiz.core.future.IConsumer;

import java.io.Closeable;
import java.io.Serializable;
import java.util.Map;

/**
 * The whole operation is Serializable, so every field an implementation keeps must be serializable
 * too; N must be both a Runnable and a Closeable.
 */
public interface ICacheWriteBackEnqueuedOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable> extends Serializable {

    interface IProgressCallback {
        void onProgressChanged(ICacheKey clientModifIdKey, long progress);
    }

    /**
     * Success callbacks are declared Serializable, whereas IProgressCallback is not.
     */
    interface ISuccessCallback<R> extends IConsumer<R>, Serializable {
            }

    long getCurrentProgress();

    long getWeightTare();

    /**
     * Key identifying this pending operation.
     */
    ICacheKey getClientModifIdKey();

    boolean isCallRollbackInCaseOfError();

    boolean isProgressSupported();

    boolean isBroadcastRefreshToUi();

    /**
     * Weight of the operation.
     */
    long getWeight();

    ICacheOperation<T, R, N> getServerOp(final ICache<N> cache, Map<ICacheKey, ICacheKey> keyMap);

    void addProgressCallback(IProgressCallback callback);

    void removeProgressCallback(IProgressCallback callback);

    void onSuccess(ISuccessCallback<R> consumer);

    void removeAllCallback();

    void executeOnSuccess(R serverValue);

    CacheEntry<T> getPendingCacheResult(ICacheKeyFactory keyFactory, final ICache<N> cache, Map<ICacheKey, ICacheKey> tmpKeyMap);

    void rollbackPendingOp(ICacheKeyFactory keyFactory, final ICache<N> cache, final Map<ICacheKey, ICacheKey> keyMap);

}

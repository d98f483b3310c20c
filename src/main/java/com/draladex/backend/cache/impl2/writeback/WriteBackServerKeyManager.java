/*
 * Records, per client modif id key, the last server value reported for a write-back job, so later
 * lookups by that key can find what the server returned. Job callbacks and direct calls to
 * onCacheResultSuccessful write into one bounded LRU map, and getServerValue reads from it. Every
 * access to the map happens under a lock on the map itself.
 */
package com.draladex.backend.cache.impl2.writeback;

import android.util.LruCache;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;

/**
 * Keeps in memory the server values returned for write-back operations, keyed by client modif id.
 */
public class WriteBackServerKeyManager implements IWriteBackJobRunnerCallback {

    /**
     * Holds at most 5000 states; when full, the least recently used one is evicted and its value
     * is lost, so getServerValue can return null for a job that did succeed. The lock keeps the
     * get-then-put steps from interleaving.
     */
    private final LruCache<ICacheKey, ModifState> modifIdKeyServerValues = new LruCache<>(5000);

    /**
     * Only a success changes the state; onTaskFailed ignores its input, so a failure after a
     * success leaves the earlier value in place.
     */
    private static class ModifState {
        CacheResult<?> serverValue = null;

        CacheResult<?> getServerValue() {
            if (serverValue != null) {
                return serverValue;
            }
            return null;
        }

        void onTaskSuccessful(final ICacheKey clientModifIdKey, final CacheResult<?> serverValue) {
            this.serverValue = serverValue;
        }

        void onTaskFailed(final ICacheKey clientModifIdKey, final WriteBackCacheStatusEnum status) {
        }
    }

    @Override
    public void onJobStarted(final Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job) {
    }

    @Override
    public <T> void onJobSuccessful(final Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> serverValue) {
        final ICacheKey clientModifIdKey = job.getClientModifId();
        onCacheResultSuccessful(clientModifIdKey, serverValue);
    }

    /**
     * Creates the state if absent, then overwrites any previous value, so the latest success for a
     * key wins.
     */
    public <T> void onCacheResultSuccessful(final ICacheKey clientModifIdKey, CacheResult<T> serverValue) {
        synchronized (modifIdKeyServerValues) {
            ModifState modifState = modifIdKeyServerValues.get(clientModifIdKey);
            if (modifState == null) {
                modifState = new ModifState();
                modifIdKeyServerValues.put(clientModifIdKey, modifState);
            }
            modifState.onTaskSuccessful(clientModifIdKey, serverValue);
        }
    }

    @Override
    public void onJobFailed(final Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, final WriteBackCacheStatusEnum status) {
        final ICacheKey clientModifIdKey = job.getClientModifId();
        // A failure never creates a state; it only notifies one that already exists.
        synchronized (modifIdKeyServerValues) {
            ModifState modifState = modifIdKeyServerValues.get(clientModifIdKey);
            if (modifState != null) {
                modifState.onTaskFailed(clientModifIdKey, status);
            }
        }
    }

    /**
     *
     * @param clientModifIdKey a modifId key; any other key returns null
     */
    public <T> CacheResult<T> getServerValue(final ICacheKey clientModifIdKey) {
        // Keys that are not client modif ids return null without touching the map or its LRU
        // order.
        if (!clientModifIdKey.isClientModifId()) {
            return null;
        }

        synchronized (modifIdKeyServerValues) {
            ModifState modifState = modifIdKeyServerValues.get(clientModifIdKey);
            // A miss inserts an empty state, so the lookup itself takes an LRU slot; the result
            // stays null until a success is recorded.
            if (modifState == null) {
                modifState = new ModifState();
                modifIdKeyServerValues.put(clientModifIdKey, modifState);
            }
            return (CacheResult<T>) modifState.getServerValue();
        }

    }

}

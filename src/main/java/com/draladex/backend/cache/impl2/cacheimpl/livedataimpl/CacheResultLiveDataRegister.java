/*
 * Tracks which live data exist and which are active for each cache key, and fans cache storage
 * changes, request state events and write-back job events out to them. liveDataByKey holds weak
 * references to every created live data, and activeListDataByKey holds strong references to the
 * active ones. Each map's lock guards lookup, insert and removal of keys, and each per-key list's
 * own lock guards its contents; when both are held, the list lock is taken first. A list that
 * becomes empty is dropped from its map, and a caller that added to a list then checks that the
 * list is still mapped, retrying if it is not. updateWriteBackServerValue moves both lists from a
 * client modification key to its server key.
 */
package com.draladex.backend.cache.impl2.cacheimpl.livedataimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheStorageListener;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.CacheRequestImpl;
import com.draladex.backend.cache.impl2.cacheimpl.ICacheRequestStateCallback;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheResultLiveDataRegister implements IWriteBackJobRunnerCallback, ICacheStorageListener {

    /**
     * Weak references let a live data that nothing else references be collected; cleared
     * references are pruned in onLiveDataCreated and getCreatedList.
     */
    private final Map<ICacheKey, List<WeakReference<CacheResultLiveData<?>>>> liveDataByKey;
    /**
     * Strong references, held only between onLiveDataActive and onLiveDataInactive for the same
     * key.
     */
    private final Map<ICacheKey, List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>>> activeListDataByKey;

    public CacheResultLiveDataRegister() {
        liveDataByKey = new HashMap<>();
        activeListDataByKey = new HashMap<>();
    }

    /**
     * Under the list lock, cleared references are pruned and the scan stops at the first equal
     * entry, so registering the same live data twice adds it once. For example: thread A fetches
     * list L, thread B prunes L to empty and removes the key, A adds to L, then finds the key
     * mapped to null and not L, and recurses to create a fresh list.
     */
    public void onLiveDataCreated(ICacheKey key, CacheResultLiveData<?> livedata) {
        List<WeakReference<CacheResultLiveData<?>>> decodedList;
        boolean orphaned;
        synchronized (liveDataByKey) {
            List<WeakReference<CacheResultLiveData<?>>> list = liveDataByKey.get(key);
            if (list == null) {
                list = new ArrayList<>();
                liveDataByKey.put(key, list);
            }
            decodedList = list;
        }
        synchronized (decodedList) {
            WeakReference<CacheResultLiveData<?>> liveDataWeak = null;
            Iterator<WeakReference<CacheResultLiveData<?>>> iterator = decodedList.iterator();
            while (iterator.hasNext()) {
                WeakReference<CacheResultLiveData<?>> it = iterator.next();
                CacheResultLiveData<?> data = it.get();
                if (data == null) {
                    iterator.remove();
                    continue;
                }
                if (data.equals(livedata)) {
                    liveDataWeak = it;
                    break;
                }
            }
            if (liveDataWeak == null) {
                decodedList.add(new WeakReference<CacheResultLiveData<?>>(livedata));
            }
            // getCreatedList drops a key whose list it found empty: a list dropped meanwhile is
            // no longer the key's, so the live data registers again.
            synchronized (liveDataByKey) {
                orphaned = liveDataByKey.get(key) != decodedList;
            }
        }
        if (orphaned) {
            onLiveDataCreated(key, livedata);
        }
    }

    /**
     * Returns a strong snapshot that callers iterate without any lock. Removing an emptied key
     * while still holding the list lock lets the orphan check in onLiveDataCreated see the
     * removal.
     */
    private List<CacheResultLiveData<?>> getCreatedList(ICacheKey key) {
        List<CacheResultLiveData<?>> result = new ArrayList<>();
        List<WeakReference<CacheResultLiveData<?>>> decodedList;
        synchronized (liveDataByKey) {
            decodedList = liveDataByKey.get(key);
            if (decodedList == null) {
                return result;
            }
        }
        synchronized (decodedList) {
            Iterator<WeakReference<CacheResultLiveData<?>>> iterator = decodedList.iterator();
            while (iterator.hasNext()) {
                WeakReference<CacheResultLiveData<?>> it = iterator.next();
                CacheResultLiveData<?> data = it.get();
                if (data == null) {
                    iterator.remove();
                    continue;
                }
                result.add(data);
            }
            if (decodedList.isEmpty()) {
                synchronized (liveDataByKey) {
                    liveDataByKey.remove(key);
                }
            }
        }
        return result;
    }

    /**
     * The map values are copied, so a list dropped after the copy is still read. The set holds
     * each live data once even if it appears under more than one key, and nothing here prunes
     * cleared references.
     */
    private Set<CacheResultLiveData<?>> getLiveDataList() {
        Set<CacheResultLiveData<?>> result = new HashSet<>();
        List<List<WeakReference<CacheResultLiveData<?>>>> dataLists;
        synchronized (liveDataByKey) {
            dataLists = new ArrayList<>(liveDataByKey.values());
        }
        // Each list is read under its own lock, taken without holding the map lock.
        for (List<WeakReference<CacheResultLiveData<?>>> dataList : dataLists) {
            synchronized (dataList) {
                for (WeakReference<CacheResultLiveData<?>> liveDataWeak : dataList) {
                    CacheResultLiveData<?> decoded = liveDataWeak.get();
                    if (decoded != null) {
                        result.add(decoded);
                    }
                }
            }
        }
        return result;
    }

    /**
     * This works like onLiveDataCreated with strong references: contains uses equals, so a
     * repeated activation adds nothing.
     */
    public void onLiveDataActive(ICacheKey key, CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>> livedata) {
        List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> decodedList;
        boolean orphaned;
        synchronized (activeListDataByKey) {
            List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> list = activeListDataByKey.get(key);
            if (list == null) {
                list = new ArrayList<>();
                activeListDataByKey.put(key, list);
            }
            decodedList = list;
        }
        synchronized (decodedList) {
            if (!decodedList.contains(livedata)) {
                decodedList.add(livedata);
            }
            // onLiveDataInactive drops a key whose list it emptied, as above.
            synchronized (activeListDataByKey) {
                orphaned = activeListDataByKey.get(key) != decodedList;
            }
        }
        if (orphaned) {
            onLiveDataActive(key, livedata);
        }
    }

    /**
     * Does nothing when the key is unknown or the live data is absent; the key is dropped only
     * when this removal empties its list.
     */
    public void onLiveDataInactive(ICacheKey key, CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>> livedata) {
        List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> decoded;
        synchronized (activeListDataByKey) {
            decoded = activeListDataByKey.get(key);
            if (decoded == null) {
                return;
            }
        }
        synchronized (decoded) {
            if (decoded.contains(livedata)) {
                decoded.remove(livedata);
                if (decoded.isEmpty()) {
                    synchronized (activeListDataByKey) {
                        activeListDataByKey.remove(key);
                    }
                }
            }
        }
    }

    /**
     * remove(key, list) succeeds only while the key still maps to the list fetched earlier, so a
     * list replaced meanwhile is not moved.
     */
    public void updateWriteBackServerValue(ICacheKey clientModifIdKey, ICacheKey serverCacheKey) {
        // Each key list is read under its own lock, taken before the map lock again (the
        // list-then-map nesting of the methods above), so no one changes it meanwhile. A list
        // dropped before its lock was taken is no longer the key's and is left alone.
        List<WeakReference<CacheResultLiveData<?>>> dataList;
        synchronized (liveDataByKey) {
            dataList = liveDataByKey.get(clientModifIdKey);
        }
        if (dataList != null) {
            synchronized (dataList) {
                synchronized (liveDataByKey) {
                    if (liveDataByKey.remove(clientModifIdKey, dataList)) {
                        // A fresh list keeps only references not yet cleared, and each live data
                        // still alive gets the server key through replaceKey, so its later
                        // onInactive unregisters under the key it now holds.
                        List<WeakReference<CacheResultLiveData<?>>> newDataList = new ArrayList<>();
                        for (WeakReference<CacheResultLiveData<?>> liveDataWeak : dataList) {
                            CacheResultLiveData<?> liveData = liveDataWeak.get();
                            if (liveData != null) {
                                if (liveData instanceof CacheResultLiveDataImpl) {
                                    ((CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>) liveData).replaceKey(serverCacheKey);
                                }
                                newDataList.add(new WeakReference<CacheResultLiveData<?>>(liveData));
                            }
                        }
                        liveDataByKey.put(serverCacheKey, newDataList);
                    }
                }
            }
        }
        // The active list gets the same move; its entries are strong references, so all of them
        // are rekeyed and carried over.
        List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> activeList;
        synchronized (activeListDataByKey) {
            activeList = activeListDataByKey.get(clientModifIdKey);
        }
        if (activeList != null) {
            synchronized (activeList) {
                synchronized (activeListDataByKey) {
                    if (activeListDataByKey.remove(clientModifIdKey, activeList)) {
                        List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> newDataList = new ArrayList<>();
                        for (CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>> liveData: activeList) {
                            liveData.replaceKey(serverCacheKey);
                            newDataList.add(liveData);
                        }
                        activeListDataByKey.put(serverCacheKey, newDataList);
                    }
                }
            }
        }
    }

    /**
     * The copy is made under the list lock so that callers can iterate without holding it; an
     * unknown key gives an immutable empty list.
     */
    public List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> getActiveList(ICacheKey clientModifIdKey) {
        List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> clientModifIdDataList;
        synchronized (activeListDataByKey) {
            List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> list = activeListDataByKey.get(clientModifIdKey);
            if (list == null) {
                return Collections.emptyList();
            }
            clientModifIdDataList = list;
        }
        synchronized (clientModifIdDataList) {
            List<CacheResultLiveDataImpl<?, ? extends ICacheEntry<?>>> result = new ArrayList<>(clientModifIdDataList);
            return result;
        }
    }

    /**
     * Every live data created under the changed entry's key gets postValue; a raw cast is used
     * because the wildcard types of the entry and the live data cannot be matched.
     */
    @Override
    public void onStorageCacheEntryChanged(ICacheEntry<?> entryChanged) {
        for (CacheResultLiveData<?> data : getCreatedList(entryChanged.getKey())) {
            if (data instanceof CacheResultLiveDataImpl) {
                ((CacheResultLiveDataImpl) data).postValue(entryChanged);
            }
        }
    }

    /**
     * The keys are captured when the request executes, but the set of live data to notify is
     * rebuilt at every state event, so live data created under those keys after the request starts
     * still get the later events. The HashSet notifies a live data that sits under several of the
     * request's keys once per event.
     */
    public void onRequestExecute(final CacheRequestImpl<?> request) {
        List<ICacheKey> keyList = new ArrayList<>();
        for (CacheRequestImpl.CacheRequestOperationsAndInfos<?> op : request.getCacheRequestOperations()) {
            keyList.add(op
                    .op.getKey());
        }
        request.addCacheRequestStateCallback(new ICacheRequestStateCallback() {
            @Override
            public void onRequestStarted() {
                for (ICacheRequestStateCallback callback : getLiveDataToNotify()) {
                    callback.onRequestStarted();
                }
            }

            @Override
            public void onCacheStepFinished(boolean isCacheHit) {
                for (ICacheRequestStateCallback callback : getLiveDataToNotify()) {
                    callback.onCacheStepFinished(isCacheHit);
                }
            }

            @Override
            public void onSuccess(boolean isNetworkRefresh) {
                for (ICacheRequestStateCallback callback : getLiveDataToNotify()) {
                    callback.onSuccess(isNetworkRefresh);
                }
            }

            @Override
            public void onException(Exception e) {
                for (ICacheRequestStateCallback callback : getLiveDataToNotify()) {
                    callback.onException(e);
                }
            }

            private Set<ICacheRequestStateCallback> getLiveDataToNotify() {
                Set<ICacheRequestStateCallback> dataList = new HashSet<>();
                for (ICacheKey key : keyList) {
                    List<CacheResultLiveData<?>> liveDataList = getCreatedList(key);
                    for (CacheResultLiveData<?> data : liveDataList) {
                        if (data instanceof ICacheRequestStateCallback) {
                            dataList.add((ICacheRequestStateCallback) data);
                        }
                    }
                }
                return dataList;
            }
        });
    }

    /**
     * Job events go to every live data under every key that implements the callback; any filtering
     * by job is left to the live data.
     */
    @Override
    public void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job) {
        for (CacheResultLiveData<?> data : getLiveDataList()) {
            if (data instanceof IWriteBackJobRunnerCallback) {
                ((IWriteBackJobRunnerCallback) data).onJobStarted(job);
            }
        }
    }

    @Override
    public <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> res) {
        for (CacheResultLiveData<?> data : getLiveDataList()) {
            if (data instanceof IWriteBackJobRunnerCallback) {
                ((IWriteBackJobRunnerCallback) data).onJobSuccessful(job, res);
            }
        }
    }

    @Override
    public void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum errorStatus) {
        for (CacheResultLiveData<?> data : getLiveDataList()) {
            if (data instanceof IWriteBackJobRunnerCallback) {
                ((IWriteBackJobRunnerCallback) data).onJobFailed(job, errorStatus);
            }
        }
    }
}

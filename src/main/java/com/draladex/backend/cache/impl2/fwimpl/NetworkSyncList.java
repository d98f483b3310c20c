package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.cacheimpl.NetworkResult;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A list kept up to date by sync calls: the sync token of the last answer is stored as the extra
 * information of the cached list and sent with the next call. An answer in sync ({@link ISyncBean#getIsSync()})
 * only holds the created/updated objects and the deleted ids, which are merged into the cached
 * list; otherwise it holds the whole list, which replaces the cached one.
 *
 * @param <T> type of an object of the list
 */
class NetworkSyncList<T> extends ANetworkOperation<List<T>, NetworkResult<? extends Collection<NetworkResult<T>>>> {

    protected IListenableFuture<? extends ISyncBean<? extends T>> futureResult = null;

    public NetworkSyncList(CacheKey key) {
        super(key);
    }

    @Override
    public boolean prepare(NetworkCacheRunnableImpl request, CacheResult<List<T>> previouslyCachedValue) {
        IApiClientRequest apiClientRequest = request.getRequest();
        // A missing family id or the literal "NO_FAMILY_SCOPE" sends the request unscoped.
        if (key.getFamilyId() == null || key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
            apiClientRequest.setScope(null);
        } else {
            apiClientRequest.setScope(MetaId.parse(key.getFamilyId(), true));
        }
        ICacheEntry<List<T>> cachedList = previouslyCachedValue == null ? null : previouslyCachedValue.getCurrentWrapped();
        String syncToken = cachedList == null ? null : cachedList.getExtraInfo();
        setupSyncRequest(apiClientRequest, syncToken);
        return futureResult != null;
    }

    /**
     * Adds the sync call to the request and sets {@link #futureResult}. By default the generic meta
     * sync call for the object type of the key.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void setupSyncRequest(IApiClientRequest request, String syncToken) {
        futureResult = (IListenableFuture) request.getStub(IMetaApiFutured.class).listforsync(key.getType().getMetaIdType(), null, syncToken, null);
    }

    @Override
    public NetworkResult<ArrayList<NetworkResult<T>>> parse() throws ExecutionException {
        if (futureResult == null) {
            return null;
        }
        ISyncBean<? extends T> syncBean = futureResult.getIfCompleted();
        if (syncBean == null) {
            return null;
        }

        ArrayList<NetworkResult<T>> networkResultList = new ArrayList<>();
        long networkTimestamp = System.currentTimeMillis();
        if (syncBean.getUpdatedCreated() != null) {
            for (T entry : syncBean.getUpdatedCreated()) {
                String cacheUnitId;
                if (entry instanceof IHasMetaId) {
                    cacheUnitId = ((IHasMetaId) entry).getMetaId().toString();
                } else {
                    cacheUnitId = CacheKey.generateId();
                }
                CacheKey newKey = CacheKey.newInList(key.getFamilyId(), key.getType(), cacheUnitId, key.getId());
                networkResultList.add(new NetworkResult<>(newKey, entry, networkTimestamp, null, 0L, false, false));
            }
        }
        if (syncBean.getDeletedIds() != null) {
            for (MetaId deletedId : syncBean.getDeletedIds()) {
                CacheKey deletedKey = CacheKey.newInList(key.getFamilyId(), key.getType(), deletedId.toString(), key.getId());
                networkResultList.add(new NetworkResult<T>(deletedKey, null, networkTimestamp, null, 0L, true, false));
            }
        }

        // The new sync token is kept as the list extra; a full answer clears the cached list first.
        return new NetworkResult<>(key, networkResultList, networkTimestamp, syncBean.getSyncToken(), 0L, !syncBean.getIsSync(), false);
    }
}

/*
 * Same flow as the plain network list operation, but retrieve() also receives the previously
 * cached value and returns a paginated collection. The response's next-page id is stored in the
 * outer NetworkResult. prepare() reports false when retrieve() gives a null future, and parse()
 * then returns null. Each element on the page gets a child key taken from its meta id, or a
 * generated id if it has none.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.cacheimpl.NetworkResult;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class ANetworkPaginatedList<T> extends ANetworkOperation<List<T>, NetworkResult<? extends Collection<NetworkResult<T>>>> {

    protected IListenableFuture<? extends SimplePaginatedCollection<? extends T>> futureResult = null;

    protected boolean clearListInCacheBeforeInserting = true;

    public ANetworkPaginatedList(CacheKey key) {
        super(key);
    }

    @Override
    public boolean prepare(NetworkCacheRunnableImpl socketCall, CacheResult<List<T>> previouslyCachedValue) {
        IApiClientRequest request = socketCall.getRequest();
        if (key.getFamilyId() == null || key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
            request.setScope(null);
        } else {
            MetaId familyId = MetaId.parse(key.getFamilyId(), true);
            request.setScope(familyId);
        }
        // The previously cached value is handed on so that the subclass can base the request on
        // what is already cached.
        futureResult = retrieve(request, previouslyCachedValue);
        // Unlike the plain list operation, a null future makes prepare() report failure instead of
        // true.
        return futureResult != null;
    }

    @Override
    public NetworkResult<ArrayList<NetworkResult<T>>> parse() throws ExecutionException {
        if (futureResult == null) {
            return null;
        }

        SimplePaginatedCollection<? extends T> collection = futureResult.getIfCompleted();

        ArrayList<NetworkResult<T>> networkResultList = new ArrayList<>();

        long networkTimestamp = System.currentTimeMillis();
        // Only the data of this page is wrapped; the next-page id is read separately below.
        for (T entry : collection.getDatas()) {
            String cacheUnitId;
            if (entry instanceof IHasMetaId) {
                cacheUnitId = ((IHasMetaId) entry).getMetaId().toString();
            } else {
                cacheUnitId = CacheKey.generateId();
            }
            CacheKey newKey = CacheKey.newInList(key.getFamilyId(), key.getType(), cacheUnitId, key.getId());
            NetworkResult<T> networkResult = new NetworkResult<>(newKey, entry, networkTimestamp, null, 0L, false, false);
            networkResultList.add(networkResult);
        }

        // The next-page id goes into the outer result together with the shared timestamp and the
        // clear-before-insert flag.
        NetworkResult<ArrayList<NetworkResult<T>>> result = new NetworkResult<>(key, networkResultList, networkTimestamp, collection.getNextPageId(), 0L, clearListInCacheBeforeInserting, false);
        return result;
    }

    public abstract IListenableFuture<? extends SimplePaginatedCollection<? extends T>> retrieve(IApiClientRequest request, CacheResult<List<T>> previouslyCachedValue);
}

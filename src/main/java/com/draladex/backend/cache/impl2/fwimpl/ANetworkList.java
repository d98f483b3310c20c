/*
 * Base for network operations whose result is stored in the cache as a list. prepare() scopes the
 * request to the key's family and stores the future returned by the subclass's retrieve(); parse()
 * must come after it, otherwise it returns null. parse() wraps each element in its own
 * NetworkResult with a child key, then wraps the whole list in one NetworkResult under the list
 * key. That outer result carries clearListInCacheBeforeInserting.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.cacheimpl.NetworkResult;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * operation needed for all implementations that must be stored as a list in DB
 */
abstract class ANetworkList<T> extends ANetworkOperation<List<T>, NetworkResult<? extends Collection<NetworkResult<T>>>> {

    protected IListenableFuture<? extends Collection<? extends T>> futureResult = null;

    /**
     * Passed to the outer result on every parse; true by default.
     */
    protected boolean clearListInCacheBeforeInserting = true;

    public ANetworkList(CacheKey key) {
        super(key);
    }

    @Override
    public boolean prepare(NetworkCacheRunnableImpl request, CacheResult<List<T>> previouslyCachedValue) {
        IApiClientRequest apiClientRequest = request.getRequest();
        // A null family id or the "NO_FAMILY_SCOPE" value sends the request without a scope.
        if (key.getFamilyId() == null || key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
            apiClientRequest.setScope(null);
        } else {
            MetaId familyId = MetaId.parse(key.getFamilyId(), true);
            apiClientRequest.setScope(familyId);
        }
        futureResult = retrieve(apiClientRequest);
        // Always returns true, even if retrieve() returned a null future; parse() then returns
        // null.
        return true;
    }

    @Override
    public NetworkResult<ArrayList<NetworkResult<T>>> parse() throws ExecutionException {

        if (futureResult == null) {
            return null;
        }

        Collection<? extends T> entryList = futureResult.getIfCompleted();

        ArrayList<NetworkResult<T>> networkResultList = new ArrayList<>();

        // One timestamp is shared by all elements and by the list result.
        long networkTimestamp = System.currentTimeMillis();
        for (T entry : entryList) {
            String cacheUnitId;
            // Elements with a meta id get a key built from it; other elements get a generated id.
            if (entry instanceof IHasMetaId) {
                cacheUnitId = ((IHasMetaId) entry).getMetaId().toString();
            } else {
                cacheUnitId = CacheKey.generateId();
            }
            // The child key keeps the list key's family and type, plus the list key's id.
            CacheKey newKey = CacheKey.newInList(key.getFamilyId(), key.getType(), cacheUnitId, key.getId());
            NetworkResult<T> networkResult = new NetworkResult<>(newKey, entry, networkTimestamp, null, 0L, false, false);
            networkResultList.add(networkResult);
        }

        // No next-page id: a plain list always holds one full page.
        NetworkResult<ArrayList<NetworkResult<T>>> result = new NetworkResult<>(key, networkResultList, networkTimestamp, null, 0L, clearListInCacheBeforeInserting, false);
        return result;
    }

    public abstract IListenableFuture<? extends Collection<? extends T>> retrieve(IApiClientRequest request);
}

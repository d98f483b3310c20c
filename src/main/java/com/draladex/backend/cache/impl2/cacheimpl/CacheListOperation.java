package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResultList2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.util.log.Log;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Old APIs are weird, so{@link CacheResultList} and {@link CacheResultList2MutableWrapper} were
 * created. New API fix many imperfections of old APIS by being cleaner. So we have to accommodate to
 * have this guy, using old API, cooperating with new API! Hurray!
 * 
 */
public class CacheListOperation<TC, T extends TC, C extends Collection<T>, N extends Runnable & Closeable>
        extends ACacheOperation<C, CacheResultList<T, C>, N> {
    private final INetworkOperation<C, NetworkResult<? extends Collection<NetworkResult<T>>>, N> op;
    
    /**
     * Created lazily by getResult(). cacheStep and parseStep use the field directly, so
     * registerRequest must already have created it.
     */
    private CacheResultList2MutableWrapper<T, C> result = null;
    /**
     * Set when the cached list has a write-back status other than NO_OP. prepareStep then never
     * calls the network.
     */
    private boolean networkOperationSkippedByWriteBackStatus = false;
    
    public CacheListOperation(ICacheKey key, CacheControlBean<TC> cacheControlBean,
            INetworkOperation<C, NetworkResult<? extends Collection<NetworkResult<T>>>, N> op) {
        super(key, cacheControlBean);
        this.op = op;
    }
    
    @Override
    public Class<CacheListOperation> getCacheType() {
        return CacheListOperation.class;
    }
    
    /**
     * It is really a {@link CacheResultList} (from old APIs)
     */
    @Override
    public CacheResultList2MutableWrapper<T, C> getResult() {
        if (result == null) {
            result = cache.newCacheResultList(getKey());
        }
        return result;
    }
    
    @Override
    public boolean cacheStep() {
        ICacheKey key = getKey();
        // Check if cache must be invalidated
        if (getCacheControlBean().getCacheControl() == CacheControl.INVALIDATE) {
            storage.markAsStale(key.getCacheUnitIdAsString(), true);
            return true;
        }
        
        CacheEntryList cacheOldEntry = storage.getList(cacheKeyFactory, key,
                getCacheControlBean().getComparator());
        // With no cached list this is a miss and the result keeps no wrapped list.
        if (cacheOldEntry == null) {
            return false;
        }
        result.setWrapped(cacheOldEntry);
        // The result must be written back or is in error
        if (result.getCurrentWrapped().getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
            networkOperationSkippedByWriteBackStatus = true;
        }
        
        // The hit depends on the mode, even when a write-back status forces the network to be
        // skipped.
        return computeCacheHitFromCacheControl();
    }
    
    @Override
    public boolean prepareStep(N networkAccessRequest) {
        if (networkOperationSkippedByWriteBackStatus) {
            return false;
        }
        
        if (isNetworkRequiredByCacheControl()) {
            // The network request is prepared only if the mode asks for it. The current result is
            // passed so the request can use cached data.
            return op.prepare(networkAccessRequest, getResult());
        }
        
        return false;
    }
    
    @Override
    public void parseStep() throws ExecutionException {
        NetworkResult<? extends Collection<NetworkResult<T>>> networkResultsForList = op.parse();
        // A null parse result leaves both storage and the result untouched.
        if (networkResultsForList == null) {
            // Nothing to handle
            return;
        }
        ICacheKey key = networkResultsForList.getId();
        // The metadata-only update reuses the items already wrapped in the result, so a cached
        // list must already be wrapped. Only the fetch date and extras come from the network.
        if (networkResultsForList.isJustUpdateMetaData()) {
            Log.e("THIS HAS NOT BEEN TESTED");
            // Just the list metaData, need to ensure to have the same items
            CacheEntryList updatedList = new CacheEntryList(key,
                    (List) this.result.getCurrentWrapped().getCacheResultWrappedList(),
                    networkResultsForList.getFetchDate(), getCacheControlBean().getComparator(),
                    true, networkResultsForList.getExtra(),
                    networkResultsForList.getExtraLong(), WriteBackCacheStateEnum.NO_OP,
                    WriteBackCacheStatusEnum.NO_OP);
            storage.putAll(cacheKeyFactory, updatedList);
            
            return;
        }
        
        // The stored list is dropped before the new one is written.
        if (networkResultsForList.isDeleteItemFromCache()) {
            storage.removeList(cacheKeyFactory, key);
        }
        Collection<NetworkResult<T>> listItems = networkResultsForList.getValue();
        // Compute what to do for each items in the list: add to cache or delete from cache
        ArrayList<CacheEntry<T>> items = new ArrayList<>();
        ArrayList<ICacheKey> keysToDelete = new ArrayList<>();
        
        // Items flagged for deletion are removed from storage and left out of the new list.
        // Metadata-only items are rejected because there is no cached item to pair them with.
        for (NetworkResult<T> listItemObject : listItems) {
            if (listItemObject.isDeleteItemFromCache()) {
                keysToDelete.add(listItemObject.getId());
            } else if (listItemObject.isJustUpdateMetaData()) {
                throw new IllegalStateException(
                        "cannot use just the metaData on list item for " + listItemObject);
            } else {
                items.add(new CacheEntry<>(listItemObject.getValue(), listItemObject.getId(),
                        listItemObject.getFetchDate(), listItemObject.getExtra(),
                        WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
            }
        }
        // Delete item from cache
        for (ICacheKey itemKeyToDelete : keysToDelete) {
            // Deletions run before putAll, so the new list never refers to a removed item.
            storage.remove(cacheKeyFactory, itemKeyToDelete);
        }
        // Add all the list and items to cache
        CacheEntryList list = new CacheEntryList(key, items, networkResultsForList.getFetchDate(),
                getCacheControlBean().getComparator(), true, networkResultsForList.getExtra(),
                networkResultsForList.getExtraLong(), WriteBackCacheStateEnum.NO_OP,
                WriteBackCacheStatusEnum.NO_OP);
        // Network data is stored with both write-back state and status set to NO_OP.
        storage.putAll(cacheKeyFactory, list);
        
        // The result wraps the list read back from storage, not the one built here.
        CacheEntryList cachedList = storage.refreshMemoryCache(cacheKeyFactory, list.getKey(),
                getCacheControlBean().getComparator());
        
        // Update the cache result list since new stuff from network
        result.setWrapped(cachedList);
    }
    
}

/*
 * Looks up one keyed object in cache storage and refreshes it over the network when cache control
 * demands it. cacheStep reads storage, or marks the unit stale on INVALIDATE. prepareStep passes
 * the network request to the wrapped operation. parseStep turns the parsed network result into an
 * entry, then stores or removes it. The lazily created result wrapper is shared by all steps.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;

import java.io.Closeable;
import java.util.concurrent.ExecutionException;

public class CacheSingleObjectOperation<T, N extends Runnable & Closeable> extends ACacheOperation<T, CacheResult2MutableWrapper<T>, N> {

	private CacheResult2MutableWrapper<T>						result	= null;

	private final INetworkOperation<T, NetworkResult<T>, N>	op;

	public CacheSingleObjectOperation(final ICacheKey id, final CacheControlBean<?> cacheControl, final INetworkOperation<T, NetworkResult<T>, N> op) {
		super(id, cacheControl);
		this.op = op;
	}

	@Override
	public Class<CacheSingleObjectOperation> getCacheType() {
		return CacheSingleObjectOperation.class;
	}

	@Override
	public CacheResult2MutableWrapper<T> getResult() {
		// Created once from the cache, so later calls return the same wrapper.
		if (result == null)
			result = (CacheResult2MutableWrapper<T>) cache.newCacheResult(getKey());
		return result;
	}

	@Override
	public boolean cacheStep() {
		final ICacheKey id = getKey();
		// Invalidation skips the lookup and reports true without reading any entry.
		if (getCacheControlBean().getCacheControl() == CacheControl.INVALIDATE) {
			storage.markAsStale(id.getCacheUnitIdAsString(), false);
			return true;
		}

		CacheEntry object = (CacheEntry) storage.get(cacheKeyFactory, id, getCacheControlBean().getComparator());
		if (object == null)
			return false;

		result.setWrapped(object);

		// A found entry still counts as a hit only if cache control allows it.
		return computeCacheHitFromCacheControl();
	}

	@Override
	public boolean prepareStep(N networkAccessRequest) {
		// With no network needed, nothing is prepared and false is returned.
		if (isNetworkRequiredByCacheControl()) {
			return op.prepare(networkAccessRequest, getResult());
		}
		return false;
	}

	@Override
	public void parseStep() throws ExecutionException {

		// We failed on network step for whatever reason. Return.
		NetworkResult<T> result = (NetworkResult<T>) op.parse();
		if (result == null)
			return;

		// all fine
		ICacheKey id = result.getId();
		T value = null;
		// A metadata-only update keeps the wrapper's current value but takes the id, fetch date
		// and extra from the network result.
		if (result.isJustUpdateMetaData()) {
			value = this.result.getCurrent();
		} else {
			value = result.getValue();
		}
		CacheEntry entry = new CacheEntry(value, result.getId(), result.getFetchDate(), result.getExtra(), WriteBackCacheStateEnum.NO_OP,
				WriteBackCacheStatusEnum.NO_OP);

		// keep the stored item if it has a pending write-back
		CacheEntry current = storage.get(cacheKeyFactory, id, null);
		// A stored entry with a pending write-back status wins, so neither put nor remove runs.
		if (current != null && current.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
			this.result.setWrapped(current);
			return;
		}

		// store it
		if (result.isDeleteItemFromCache()) {
			storage.remove(cacheKeyFactory, id);
		} else {
			storage.put(cacheKeyFactory, entry, getCacheControlBean().getComparator());
		}

		// The wrapper points at the new entry even when the item was removed from storage.
		this.result.setWrapped(entry);
	}
}

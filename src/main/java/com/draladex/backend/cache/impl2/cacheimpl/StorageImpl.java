/*
 * Presents a memory cache and a disk cache as one storage. Reads look in memory first; on a miss
 * they load from disk and copy what was found into memory, so the next read is served from memory.
 * Writes and removals go to memory and then to disk with the same sameOrNewer flag, and the
 * overloads without that flag pass false. Pending and staleness bookkeeping is forwarded to both
 * layers, except the pending check on object ids, which asks the disk cache alone.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.IStorage;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class StorageImpl implements IStorage {
	private final DiskCache diskCache;
	private final MemoryCache memoryCache;

	public StorageImpl(DiskCache diskCache, MemoryCache memoryCache) {
		this.diskCache = diskCache;
		this.memoryCache = memoryCache;
	}

	@Override
	public void markAsStale(String typeAndListKey, boolean listOnly) {
		// Disk is marked before memory here, while most other operations touch memory first.
		diskCache.markAsStale(typeAndListKey, listOnly);
		memoryCache.markAsStale(typeAndListKey, listOnly);
	}

	@Override
	public String checkAllObjectNotPending(List<String> idList) {
		// The result comes from disk only; memory is not consulted.
		return diskCache.checkAllObjectNotPending(idList);
	}

	@Override
	public void unsetAllListNotPending() {
		memoryCache.unsetAllListNotPending(); // really ? maybe critical to be flush in disk anyway ?
		diskCache.unsetAllListNotPending();
	}

	@Override
	public void deleteAll() {
		memoryCache.deleteAll();
		diskCache.deleteAll();
	}

	@Override
	public <T> CacheEntry<T> get(ICacheKeyFactory keyFactory, ICacheKey objectKey, Comparator<T> comparator) {
		// check in memory
		CacheEntry<T> ret = memoryCache.get(keyFactory, objectKey);
		if (ret == null) { // if null, check in disk (so that it is loaded)
			ret = diskCache.get(keyFactory, objectKey);
			// if got it, flush it in memory
			if (ret != null) {
				// Only memory is filled, since the entry just came from disk; the overload without
				// sameOrNewer is used.
				memoryCache.put(keyFactory, ret, comparator);
			}
		}
		return ret;
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getList(ICacheKeyFactory keyFactory, ICacheKey keyList,
			Comparator<TC> comparator) {
		// check in memory
		CacheEntryList<TC, T, C> ret = memoryCache.getList(keyFactory, keyList, comparator);
		if (ret == null) { // if null, check in disk (so that it is loaded)
			ret = diskCache.getList(keyFactory, keyList, comparator);
			if (ret != null) {
				// if got it, flush it in memory
				memoryCache.putAll(keyFactory, ret);
			}
		}
		return ret;
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> refreshMemoryCache(ICacheKeyFactory keyFactory, ICacheKey keyList,
			Comparator<TC> comparator) {
		// Unlike getList, this always reads from disk and then replaces the memory copy: the
		// cached list is removed with sameOrNewer true before the disk result is put back.
		CacheEntryList<TC, T, C> ret = diskCache.getList(keyFactory, keyList, comparator);
		memoryCache.removeList(keyFactory, keyList, true);
		memoryCache.putAll(keyFactory, ret);
		return ret;
	}

	@Override
	public <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> cacheEntry, Comparator<TC> comparator) {
		// Delegates with sameOrNewer false; the other no-flag overloads for putAll, remove and
		// removeList do the same.
		put(keyFactory, cacheEntry, comparator, false);
	}

	@Override
	public <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> cacheEntry, Comparator<TC> comparator, boolean sameOrNewer) {
		// Memory is written before disk, so a reader may briefly see the new value in memory
		// before disk has it.
		memoryCache.put(keyFactory, cacheEntry, comparator, sameOrNewer);
		diskCache.put(keyFactory, cacheEntry, comparator, sameOrNewer);
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> entryList) {
		putAll(keyFactory, entryList, false);
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> entryList, boolean sameOrNewer) {
		memoryCache.putAll(keyFactory, entryList, sameOrNewer);
		diskCache.putAll(keyFactory, entryList, sameOrNewer);
	}

	@Override
	public void remove(ICacheKeyFactory keyFactory, ICacheKey keyItem) {
		remove(keyFactory, keyItem, false);
	}

	@Override
	public void remove(ICacheKeyFactory keyFactory, ICacheKey keyItem, boolean sameOrNewer) {
		memoryCache.remove(keyFactory, keyItem, sameOrNewer);
		diskCache.remove(keyFactory, keyItem, sameOrNewer);
	}

	@Override
	public void removeList(ICacheKeyFactory keyFactory, ICacheKey keyList) {
		removeList(keyFactory, keyList, false);
	}

	@Override
	public void removeList(ICacheKeyFactory keyFactory, ICacheKey keyList, boolean sameOrNewer) {
		memoryCache.removeList(keyFactory, keyList, sameOrNewer);
		diskCache.removeList(keyFactory, keyList, sameOrNewer);
	}

}

package com.draladex.backend.cache.impl2.cacheimpl;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LruCache;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map based cache management of both list and single uservalue wrapped in {@link CacheEntryList}
 *
 */
public class MemoryCache {

	/**
	 * LruCache counts this budget in the units returned by sizeOf (CacheEntryList.getSize()), not
	 * in entries. The base is 25 * 1024 * 1024 = 26,214,400 and is scaled in the constructor.
	 */
	private static final int MAX_SIZE_MEMORY = 25 * 1024 * 1024;// 1 MO = 1024*1024 bytes

	/**
	 * To separate field in cache key
	 */
	private static final String CACHE_UNIT_SEPARATOR = "*";
	/**
	 * Stands in for a null partition or list id, so every key keeps three separator-joined fields.
	 */
	private static final String NULL_VALUE_IN_MAP = "nv-null-shit-grrr";

	/**
	 * Every access locks on this instance, so get/remove/put sequences on one list are atomic with
	 * respect to other methods of this class.
	 */
	private final LruCache<String, CacheEntryList<?, ?, ?>> memoryLruCache;

	private ActivityManager.MemoryInfo getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) DralaDexApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi;
	}

	/**
	 * Thresholds are decimal but the budget is binary. availMem of 2,000,000,000 gives 104,857,600
	 * (x4), 500,000,000 gives 52,428,800 (x2), and anything up to 256,000,000 keeps 26,214,400.
	 */
	public MemoryCache() {
		int heapMaxSize = MAX_SIZE_MEMORY;
		// Log heap size for diagnosis
		ActivityManager.MemoryInfo mi = getAvailableMemory();
		if (mi != null) {
			Log.i("memory avail=" + mi.availMem + " total=" + mi.totalMem + " threshold=" + mi.threshold);
			if ( mi.availMem > 1000000000 ) {
				heapMaxSize = MAX_SIZE_MEMORY*4;
			} else if ( mi.availMem > 256000000 ) {
				heapMaxSize = MAX_SIZE_MEMORY*2;
			}
		}
		Log.i("Memory Cache size= "+heapMaxSize);
		// LruCache adds sizeOf on put and subtracts sizeOf on remove. A list whose contents change
		// while cached would be subtracted at a different size than it was added. Every mutation
		// below therefore removes the list, changes it, then puts it back.
		memoryLruCache = new LruCache<String, CacheEntryList<?, ?, ?>>(heapMaxSize) {
			@Override
			protected int sizeOf(String key, CacheEntryList<?, ?, ?> value) {
				return value.getSize();
			}
		};
	}

	/**
	 * Key is cacheUnitId*partitionId*listId, e.g. ("u", "p", null) gives "u*p*" followed by the
	 * null marker. A null cacheUnitId is concatenated as the text "null".
	 */
	private String constructKey(String cacheUnitId, String partitionId, String listId) {
		if (partitionId == null && listId == null) {
			return cacheUnitId + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP;
		} else if (partitionId == null) {
			return cacheUnitId + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP
					+ CACHE_UNIT_SEPARATOR + listId;
		} else if (listId == null) {
			return cacheUnitId + CACHE_UNIT_SEPARATOR + partitionId
					+ CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP;
		} else {
			return cacheUnitId + CACHE_UNIT_SEPARATOR + partitionId
					+ CACHE_UNIT_SEPARATOR + listId;
		}
	}

	/**
	 * Drops whole lists whose key belongs to the given unit id rather than flagging them. It
	 * iterates a snapshot, so removing inside the loop does not disturb the iteration.
	 */
	public void markAsStale(String cacheUnitIdAsString, boolean listOnly) {
		synchronized (memoryLruCache) {
			for (Map.Entry<String, ?> entry : memoryLruCache.snapshot().entrySet()) {
				if ((entry.getKey()).startsWith(cacheUnitIdAsString + CACHE_UNIT_SEPARATOR)) {
					memoryLruCache.remove(entry.getKey());
				}
			}
		}
	}


	/**
	 * Resets only the list-level flags, not those of the entries inside. Sizes do not change, so
	 * no remove/put is needed.
	 */
	public void unsetAllListNotPending() {
		synchronized (memoryLruCache) {
			CacheEntryList<?, ?, ?> entries;
			for (Map.Entry<String, ?> curEntry : memoryLruCache.snapshot().entrySet()) {
				entries = (CacheEntryList<?, ?, ?>) curEntry.getValue();
				if (entries.getWriteBackState() != WriteBackCacheStateEnum.NO_OP) {
					entries.setWriteBackState(WriteBackCacheStateEnum.NO_OP);
				}
				if (entries.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
					entries.setWriteBackStatus(WriteBackCacheStatusEnum.NO_OP);
				}
			}
		}
	}

	/**
	 * Returns "true" as soon as one entry of a listed unit has a non-NO_OP state or status,
	 * otherwise null. An empty unit list always yields null.
	 */
	public String checkAllObjectNotPending(final List<String> cacheUnitIdList) {
		synchronized (memoryLruCache) {
			for (Map.Entry<String, ?> curEntry : memoryLruCache.snapshot().entrySet()) {
				CacheEntryList<?, ?, ?> entries = (CacheEntryList<?, ?, ?>) curEntry.getValue();
				for (CacheEntry<?> curCacheEntry : entries.getCacheResultWrappedList()) {
					if (cacheUnitIdList.contains(curCacheEntry.getKey().getCacheUnitIdAsString())) {
						if (curCacheEntry.getWriteBackState() != WriteBackCacheStateEnum.NO_OP || curCacheEntry.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
							return "true";
						}
					}
				}
			}
			return null;
		}
	}

	/**
	 * Retrieve cached value for an item of a list.
	 *
	 * @param cacheKey cache key
	 * @param <T> type des objects contenus dans la liste
	 * @return null if no cache data or invalid data
	 */
	public <T> CacheEntry<T> get(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKey) {
		// Items live inside their parent list's bucket, so the key uses the parent list id. The
		// map lookup runs under the lock.
		String keyToSearch = constructKey(cacheKey.getCacheUnitIdAsString(), cacheKey.getPartitionId(), cacheKey.getParentListIdAsString());
		CacheEntryList<?, ?, ?> cachedLists;
		synchronized (memoryLruCache) {
			cachedLists = memoryLruCache.get(keyToSearch);
			if (cachedLists != null) {
				CacheEntry<T> cacheEntry = (CacheEntry<T>) cachedLists.getMap().get(cacheKey);
				return cacheEntry;
			}
		}
		return null;
	}

	/**
	 * Retrieve cache of a complete list
	 *
	 * @param cacheKeyList identifier of list to sort if comparator is defined
	 * @param <T> type of object contained in the list
	 * @return null if no available value or invalid data
	 */
	@SuppressWarnings("unchecked")
	public <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getList(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKeyList, Comparator<TC> comparator) {
		// A list is stored under its own id, which matches the parent list id that its items use
		// in get and put.
		String keyToSearch = constructKey(cacheKeyList.getCacheUnitIdAsString(), cacheKeyList.getPartitionId(), cacheKeyList.getIdAsString());
		synchronized (memoryLruCache) {
			CacheEntryList<TC, T, C> cacheList = (CacheEntryList<TC, T, C>) memoryLruCache.get(keyToSearch);
			// A list built only from single-item puts is incomplete and reads as a miss, so
			// callers fetch the whole list.
			if (cacheList == null || !cacheList.isMemoryComplete()) {
				return null;
			}
			// A comparator already on the cached list wins over the argument. Otherwise the sorted
			// copy replaces the cached list for later calls.
			if (cacheList.getComparator() == null && comparator != null) {
				// rebuild the cached list with the given comparator
				cacheList = new CacheEntryList<TC, T, C>(cacheKeyList, new ArrayList<CacheEntry<T>>(cacheList.getCacheResultWrappedList()), cacheList.getFetchDate(), comparator, cacheList.isMemoryComplete(),
						cacheList.getExtraInfo(), cacheList.getExtraLong(), cacheList.getWriteBackState(), cacheList.getWriteBackStatus());
				memoryLruCache.put(keyToSearch, cacheList);
			}
			return cacheList;
		}
	}

	/**
	 * Add a cache entry for a object. Will overwrite previous value in cache if it exist.
	 *
	 * @param headListOfCacheEntry comparator to sort the list.
	 */
	public <TC, T extends TC> void put(ICacheKeyFactory cacheKeyFactory, CacheEntry<T> elementCacheData, Comparator<TC> headListOfCacheEntry) {
		this.put(cacheKeyFactory, elementCacheData, headListOfCacheEntry, false);
	}

	/**
	 * Add a cache entry for a object. Will overwrite previous value in cache if it exist.
	 *
	 * @param headListOfCacheEntry comparator to sort the list.
	 */
	@SuppressWarnings("unchecked")
	public <TC, T extends TC> void put(ICacheKeyFactory cacheKeyFactory, CacheEntry<T> elementCacheData, Comparator<TC> headListOfCacheEntry, boolean fromClient) {
		ICacheKey cacheKey = elementCacheData.getKey();
		String cacheUnitIdAsString = cacheKey.getCacheUnitIdAsString();
		String partitionId = cacheKey.getPartitionId();
		String keyToSearch = constructKey(cacheUnitIdAsString, partitionId, cacheKey.getParentListIdAsString());
		synchronized (memoryLruCache) {
			// A list created from one item is marked incomplete, dated now, and has extraLong 0.
			CacheEntryList<TC, T, ? extends Collection<T>> cachedList = (CacheEntryList<TC, T, ? extends Collection<T>>) memoryLruCache.get(keyToSearch);
			if (cachedList == null) {
				// no list exist in cache so create one
				ICacheKey cacheKeyList = cacheKeyFactory.newKey(cacheUnitIdAsString, partitionId, cacheKey.getParentListIdAsString(), null);
				List<CacheEntry<T>> cacheEntries = new ArrayList<CacheEntry<T>>();
				cacheEntries.add(elementCacheData);
				cachedList = new CacheEntryList<TC, T, List<T>>(cacheKeyList, cacheEntries, System.currentTimeMillis(), headListOfCacheEntry, false, elementCacheData.getExtraInfo(), 0,
						elementCacheData.getWriteBackState(), elementCacheData.getWriteBackStatus());
				memoryLruCache.put(keyToSearch, cachedList);
			} else {
				// Non-client updates are dropped entirely while the list has a pending write-back
				// status.
				if (!fromClient) {
					// do not overwrite a list with pending write back from a non client update
					if (cachedList.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
						return;
					}
				}
				// When cache contains list, put or replace it by actual one
				// Lru sizeOf use cached item, so we must remove/put cachedlist to use the hooks in the comparableArrayList
				memoryLruCache.remove(keyToSearch);
				cachedList.getModifiableMap().put(cacheKey, elementCacheData);
				cachedList.onMapModified(); // the map was modified directly so we must call it by hand
				memoryLruCache.put(keyToSearch, cachedList);
			}
		}

	}

	/**
	 * Add complete list to the cache.<br>
	 * entries from the collectionCacheResultWrappedEntities has to be added into the entrymap<br>
	 * Comparator is defined by what is in the entry list.
	 */
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory cacheKeyFactory, CacheEntryList<TC, T, C> cacheEntries) {
		putAll(cacheKeyFactory, cacheEntries, false);
	}

	/**
	 * Add complete list to the cache.<br>
	 * entries from the collectionCacheResultWrappedEntities has to be added into the entrymap<br>
	 * Comparator is defined by what is in the entry list.
	 */
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory cacheKeyFactory, CacheEntryList<TC, T, C> cacheEntries, boolean fromClient) {
		// A list seen for the first time is stored as the given object itself, with null state and
		// status defaulted to NO_OP on it.
		ICacheKey cacheIdList = cacheEntries.getKey();
		String keyToSearch = constructKey(cacheIdList.getCacheUnitIdAsString(),
				cacheIdList.getPartitionId(),
				cacheIdList.getIdAsString());
		synchronized (memoryLruCache) {
			CacheEntryList<TC, T, ? extends Collection<T>> cachedList = (CacheEntryList<TC, T, ? extends Collection<T>>) memoryLruCache.get(keyToSearch);
			if (cachedList == null) {
				// Completely new list
				if (cacheEntries.getWriteBackStatus() == null) {
					cacheEntries.setWriteBackStatus(WriteBackCacheStatusEnum.NO_OP);
				}
				if (cacheEntries.getWriteBackState() == null) {
					cacheEntries.setWriteBackState(WriteBackCacheStateEnum.NO_OP);
				}
				memoryLruCache.put(keyToSearch, cacheEntries);
			} else {
				// merge the fetched entries with the cached entries pending write back
				// First get the fetched entries
				Map<ICacheKey, CacheEntry<T>> mapToAdd;
				// Fetched entries are overlaid by cached entries with a pending status, so pending
				// edits survive a refresh. The merge only adds, so cached entries missing from the
				// fetch stay.
				if (!fromClient) {
					mapToAdd = new HashMap<ICacheKey, CacheEntry<T>>(cacheEntries.getMap());
					// Then get the entries from cache we should keep since they are important for writeback stability
					for (Map.Entry<ICacheKey, CacheEntry<T>> curEntry : cachedList.getMap().entrySet()) {
						CacheEntry<T> cachedCacheEntry = curEntry.getValue();
						if (cachedCacheEntry.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
							mapToAdd.put(curEntry.getKey(), cachedCacheEntry);
						}
					}
				} else {
					// From the client, fetched entries overwrite cached ones whether pending or
					// not.
					mapToAdd = cacheEntries.getMap();
				}
				memoryLruCache.remove(keyToSearch);
				// Fetch date and extra metadata are taken only from the client or when the list
				// has no pending status. Null state or status never overwrites.
				if (fromClient || cachedList.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP) {
					cachedList.setFetchDate(cacheEntries.getFetchDate());
					cachedList.setExtraInfo(cacheEntries.getExtraInfo());
					cachedList.setExtraLong(cacheEntries.getExtraLong());
					if (cacheEntries.getWriteBackStatus() != null) {
						cachedList.setWriteBackStatus(cacheEntries.getWriteBackStatus());
					}
					if (cacheEntries.getWriteBackState() != null) {
						cachedList.setWriteBackState(cacheEntries.getWriteBackState());
					}
				}
				cachedList.getModifiableMap().putAll(mapToAdd);
				// The complete flag can be raised here but never cleared.
				if (cacheEntries.isMemoryComplete() && !cachedList.isMemoryComplete()) {
					cachedList.setMemoryComplete(true);
				}
				cachedList.onMapModified();
				memoryLruCache.put(keyToSearch, cachedList);
			}
		}
	}

	/**
	 * @param cacheKey key to remove
	 */
	public void removeList(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKey) {
		removeList(cacheKeyFactory, cacheKey, false);
	}

	/**
	 * @param cacheKey key to remove
	 */
	public void removeList(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKey, boolean fromClient) {
		// From the client the whole list goes. Otherwise only entries whose key is not
		// client-modified are removed, and the list stays cached even if empty, keeping its
		// complete flag.
		String keyToSearch = constructKey(cacheKey.getCacheUnitIdAsString(), cacheKey.getPartitionId(), cacheKey.getIdAsString());
		synchronized (memoryLruCache) {
			if (fromClient) {
				memoryLruCache.remove(keyToSearch);
			} else {
				CacheEntryList<?, ?, ? extends Collection<?>> cacheEntries = (CacheEntryList<?, ?, ? extends Collection<?>>) memoryLruCache.get(keyToSearch);
				if (cacheEntries == null) {
					return;
				}
				memoryLruCache.remove(keyToSearch); // put again to update the LRU key cache
				Iterator<? extends Map.Entry<ICacheKey, ?>> iterator = cacheEntries.getModifiableMap().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<ICacheKey, ?> entry = iterator.next();
					if (fromClient || !entry.getKey().isClientModifId()) {
						iterator.remove();
					}
				}
				// The list that readers see is not published here: every caller puts the new list
				// right after, and its putAll publishes it, so a reader meanwhile never sees the
				// list empty.
				memoryLruCache.put(keyToSearch, cacheEntries);
			}
		}
	}


	/**
	 * @param cacheKey key to remove
	 */
	public void remove(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKey) {
		remove(cacheKeyFactory, cacheKey, false);
	}

	/**
	 * @param cacheKey key to remove
	 */
	public void remove(ICacheKeyFactory cacheKeyFactory, ICacheKey cacheKey, boolean fromClient) {
		// Non-client removal of a client-modified key is ignored.
		if(!fromClient && cacheKey.isClientModifId()){
			return;
		}
		String keyToSearch = constructKey(cacheKey.getCacheUnitIdAsString(), cacheKey.getPartitionId(),
				cacheKey.getParentListIdAsString());

		synchronized (memoryLruCache) {
			CacheEntryList<?, ?, ? extends Collection<?>> cachedList = (CacheEntryList<?, ?, ? extends Collection<?>>) memoryLruCache.get(keyToSearch);
			if (cachedList != null) {
				// put again to update the LRU key cache: although remove doc says entry which contents have been modified will not be removed....
				memoryLruCache.remove(keyToSearch);
				if (cachedList.getModifiableMap().remove(cacheKey) != null) {
					cachedList.onMapModified();
				}
				memoryLruCache.put(keyToSearch, cachedList);
			}
		}
	}

	public void deleteAll() {
		synchronized (memoryLruCache) {
			memoryLruCache.evictAll();
		}
	}
}

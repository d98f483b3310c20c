package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.ICacheEntry;

/**
 * The result of a cache operation; filled when the request runs.
 */
public interface CacheResult<T> {

  /**
   * @return the current value, null if none (yet)
   */
  T getCurrent();

  /**
   * @return the current cache entry (value with its fetch date and write-back state), null if none
   */
  ICacheEntry<T> getCurrentWrapped();

  /**
   * A live data of the value, following the later changes of the cache.
   */
  CacheResultLiveData<T> asLiveData();

  /**
   * A live data of the cache entry, following the later changes of the cache.
   */
  CacheResultLiveData<ICacheEntry<T>> asLiveDataForWrapped();
}

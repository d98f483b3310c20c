package com.draladex.backend.cache.impl2;

/**
 * The interface for listening the storage changes.
 */
public interface ICacheStorageListener {

  /**
   * The entry's value type is unknown here, so listeners must check it before use.
   */
  void onStorageCacheEntryChanged(ICacheEntry<?> entry);


}

package com.draladex.backend.cache.impl2;

import androidx.lifecycle.LifecycleOwner;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;

/**
 * A screen that wants to reload its data when a write-back job touching its keys ends.
 */
public interface IWriteBackObserver {

  /**
   * Refreshes are only sent while this owner is at least started.
   */
  LifecycleOwner getLifecycleOwner();

  void requestLoadData(CacheControl cacheControl);

  /**
   * A write-back job on one of the observed keys ended; the cache already holds its outcome.
   *
   * @param serverResult might be null
   */
  default void requestRefresh(ICacheKey clientModifIdKey, CacheResult<?> serverResult) {
    requestLoadData(CacheControl.CACHE);
  }
}

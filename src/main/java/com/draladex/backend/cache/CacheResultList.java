package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;

import java.util.Collection;

/**
 * The result of a cache operation on a list.
 *
 * @param <T> type of an item
 * @param <C> type of the collection
 */
public interface CacheResultList<T, C extends Collection<T>> extends CacheResult<C> {

  @Override
  ICacheEntryList<T, C> getCurrentWrapped();

  /**
   * The entries of the items; null when there is no list yet.
   */
  <CC extends Collection<? extends ICacheEntry<T>>> CC getCacheResultWrappedList();

  /**
   * One live data per item (with its write-back progress), for the items present now.
   */
  <CC extends Collection<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>>> CC asListOfLiveDataFromWriteBack();

  /**
   * A live data of the list of the items' live data, rebuilt at each change of the list.
   */
  CacheResultLiveData<Collection<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>>> asLiveDataOfListOfLiveDataFromWriteBack();
}

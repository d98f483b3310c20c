package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultLiveDataImpl;
import com.draladex.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Mutable cache result wrapping a list entry ({@link ICacheEntryList}).
 */
public class CacheResultList2MutableWrapper<T, C extends Collection<T>> extends CacheResult2MutableWrapper<C> implements CacheResultList<T, C> {

  /**
   * Kept with its list type beside the superclass copy, so list accessors need no cast.
   */
  private ICacheEntryList<T, C> wrapped;

  private CacheResultLiveDataImpl<T, ICacheEntry<T>> liveDataOfListImpl = null;

  public CacheResultList2MutableWrapper(Cache cache, ICacheKey refrenceKey) {
    super(cache, refrenceKey);
  }

  /**
   * Internal for cache to set the wrapped value.
   *
   * @param wrapped the value now wrapped and that mutable Result will wrap
   */
  @SuppressWarnings("unchecked")
  public void setWrapped(ICacheEntryList<T, C> wrapped) {
    // Set both here and in the superclass, so the list and single-value accessors see the same
    // entry.
    this.wrapped = wrapped;
    super.setWrapped(wrapped);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <CC extends Collection<? extends ICacheEntry<T>>> CC getCacheResultWrappedList() {
    // for liveData
    ICacheEntryList<T, C> wrapped = this.wrapped;
    // Reads the field once into a local, so a concurrent setWrapped cannot change it between the
    // null check and its use.
    if (wrapped == null) {
      return null;
    }
    return (CC) wrapped.getCacheResultWrappedList();
  }

  @Override
  public ICacheEntryList<T, C> getCurrentWrapped() {
    return wrapped;
  }

  @Override
  public <CC extends Collection<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>>> CC asListOfLiveDataFromWriteBack() {
    // setWrapped must have been called before. The list is built from the entries present now, so
    // entries added later are not included.
    return buildListOfLiveData(cache, wrapped);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static <T, C extends Collection<T>, CC extends Collection<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>>> CC buildListOfLiveData(Cache cache,
                                                                                                                                                                   ICacheEntryList<T, C> wrapped) {
    List<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>> listOfLiveData = new ArrayList<>();
    for (ICacheEntry cacheEntry : wrapped.getCacheResultWrappedList()) {
      // each must be the same value into cache, add just the wrapper
      CacheResult2MutableWrapper crm = new CacheResult2MutableWrapper<>(cache, cacheEntry.getKey());
      // Each entry gets its own wrapper, keyed by the entry key and already holding the entry.
      crm.setWrapped(cacheEntry);
      listOfLiveData.add(crm.asLiveDataFromWriteBack());
    }
    return (CC) listOfLiveData;
  }

  /**
   * Maps the live data of the wrapped list to a list of every entry's live data.
   *
   * @return a liveData of list of every entry's liveData
   */
  @SuppressWarnings("unchecked")
  @Override
  public CacheResultLiveData<Collection<CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>>>> asLiveDataOfListOfLiveDataFromWriteBack() {
    // The per-entry live data list is rebuilt on every change of the wrapped list. The previous
    // wrappers are not reused.
    return CacheResultLiveData.map(asLiveDataForWrapped(), entry -> buildListOfLiveData(cache, (ICacheEntryList<T, C>) entry));
  }

  @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("CacheResultList {");
    if (wrapped == null) {
      sb.append("null}");
    } else {
      sb.append("key=" + wrapped.getKey() +
          ", current=" + StringUtil.identityToString(wrapped.getVal()) +
          " }");
    }
    return sb.toString();
  }

}

package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A cached list of entries, optionally sorted by a comparator.
 *
 * <p>WARNING: review : the TC & T signatures seems crampy and may suffers !!!!</p>
 *
 * @param <TC> "C"ommun class for an entry in the list : if T class is a "contact", then TC may be "IContact". We need this to match it for a Comparator to be used on ICacheEntryList<IContact, C>
 * @param <T>  class of an entry in the list
 * @param <C>  class of the map or list as in ICacheEntryList<T, List<T>>
 */
public class CacheEntryList<TC, T extends TC, C extends Collection<T>> implements ICacheEntryList<T, C> {

  private final ICacheKey listKey;

  /**
   * A map where key is key of {@link CacheEntry#getKey()}. Be careful, it duplicates the {@link #list}. Thus we must always keep {@link #map} concordance with
   * {@link #list} sorted for its update. And it's why it is final, because we keep the same instance.
   */
  private final Map<ICacheKey, CacheEntry<T>> map;

  /**
   * A list of entries for this list's key, duplicating the {@link #map}, sorted by {@link #comparator} if set.
   */
  private volatile List<CacheEntry<T>> list;

  /**
   * Used to sort {@link #list}
   */
  private final Comparator<TC> comparator;

  private volatile long fetchDate;

  /**
   * We keep the unwrapped list value for convenience.
   */
  private volatile List<T> unwrappedUnmodifiableValue;

  /**
   * Sum of the sizes of the entries.
   */
  private volatile int size;

  /**
   * Will be changed at each map change.
   */
  private volatile List<CacheEntry<T>> unmodifiableList;

  /**
   * Will be changed at each map change.
   */
  private volatile Map<ICacheKey, CacheEntry<T>> unmodifiableMap;

  private volatile boolean memoryComplete;

  private volatile String extra;

  private volatile long extraLong;

  private volatile WriteBackCacheStateEnum writeBackState;

  private volatile WriteBackCacheStatusEnum writeBackStatus;

  public CacheEntryList(final ICacheKey listKey,
                        final Collection<? extends ICacheEntry<T>> collection,
                        final long fetchDate,
                        final Comparator<TC> comparator,
                        boolean memoryComplete,
                        String extra,
                        long extraLong,
                        WriteBackCacheStateEnum writeBackState,
                        WriteBackCacheStatusEnum writeBackStatus) {
    this.listKey = listKey;
    // A List is kept without copying, so sorting reorders the caller's list too.
    if (collection instanceof List) {
      this.list = (List<CacheEntry<T>>) collection;
    } else {
      this.list = new ArrayList<>((Collection<CacheEntry<T>>) collection);
    }
    this.comparator = comparator;
    // Sort before filling the map, so the LinkedHashMap insertion order matches the sorted list.
    if (comparator != null) {
      sortList();
      this.map = new LinkedHashMap<>(); // linked keep the order
    } else {
      this.map = new HashMap<>();
    }
    this.fetchDate = fetchDate;
    List<T> listForConvenience = new ArrayList<>();
    int listSize = 0;
    // With two entries under one key, the map keeps only the later one, but the list, the value
    // list and the size still count both.
    for (CacheEntry<T> entry : this.list) {
      listForConvenience.add(entry.getValue());
      this.map.put(entry.getKey(), entry);
      listSize += entry.getSize();
    }
    this.unwrappedUnmodifiableValue = Collections.unmodifiableList(listForConvenience);
    this.size = listSize;
    this.unmodifiableList = Collections.unmodifiableList(this.list);
    this.unmodifiableMap = Collections.unmodifiableMap(this.map);
    this.memoryComplete = memoryComplete;
    this.extra = extra;
    this.extraLong = extraLong;
    this.writeBackState = writeBackState;
    this.writeBackStatus = writeBackStatus;
  }

  /**
   * An empty list with no comparator is marked memory complete and has no pending write-back.
   */
  public static <XC, X extends XC, C extends Collection<X>> CacheEntryList<XC, X, C> emptyList(ICacheKey listKey) {
    return new CacheEntryList<>(listKey, new ArrayList<CacheEntry<X>>(), 0, null, true, null, 0, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
  }

  @Override
  public ICacheKey getKey() {
    return listKey;
  }

  public List<CacheEntry<T>> getList() {
    return unmodifiableList;
  }

  @Override
  public Collection<CacheEntry<T>> getCacheResultWrappedList() {
    // for liveData
    return unmodifiableList;
  }

  @SuppressWarnings("unchecked")
  public <C extends List<T> & Serializable> C getUnwrappedValue() {
    return (C) unwrappedUnmodifiableValue;
  }

  /**
   * The value is always an unmodifiable List. A C that is not a List type fails with a
   * ClassCastException where the caller uses it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public C getVal() {
    return (C) unwrappedUnmodifiableValue;
  }

  public Map<ICacheKey, CacheEntry<T>> getMap() {
    return unmodifiableMap;
  }

  @Override
  public long getFetchDate() {
    return fetchDate;
  }

  public void setFetchDate(long fetchDate) {
    this.fetchDate = fetchDate;
  }

  @Override
  public String getExtraInfo() {
    return extra;
  }

  public void setExtraInfo(String extra) {
    this.extra = extra;
  }

  @Override
  public long getExtraLong() {
    return extraLong;
  }

  public void setExtraLong(long extraLong) {
    this.extraLong = extraLong;
  }

  /**
   * This is the sum of entry sizes, not the number of entries.
   */
  public int getSize() {
    return size;
  }

  /**
   * USE WITH GREAT CAUTION. The returned map is the internal, modifiable and not thread safe one; call {@link #onMapModified()} after modifying it.
   */
  @Nonnull
  public Map<ICacheKey, CacheEntry<T>> getModifiableMap() {
    return map;
  }

  public Comparator<TC> getComparator() {
    return comparator;
  }

  /**
   * Rebuilds the list, values, size and views from the modifiable map, and the list follows the
   * map's iteration order. Synchronized so that two rebuilds never interleave.
   */
  public synchronized void onMapModified() {
    // because we are used between threads, we change nothing in the being shared ICacheEntryList<T> unless when all is computed
    // and stored in our volatile field...
    ArrayList<T> value = new ArrayList<>();
    list = new ArrayList<>();
    int size = 0;
    for (CacheEntry<T> entry : map.values()) {
      list.add(entry);
      // Without a comparator, values follow the map's iteration order, which for a HashMap has no
      // defined order.
      if (comparator == null) {
        // value sorted later if needed
        value.add(entry.getValue());
      }
      size += entry.getSize();
    }
    if (comparator != null) {
      sortList();
      // Refill the map in sorted order, so the LinkedHashMap iterates like the list.
      map.clear();
      for (CacheEntry<T> entry : list) {
        map.put(entry.getKey(), entry);
        value.add(entry.getValue()); // in sorted order
      }
    }

    // Unlike the view built in the constructor, this one wraps a HashMap copy: it does not keep
    // the sorted order and does not follow later edits until the next call.
    unmodifiableMap = Collections.unmodifiableMap(new HashMap<>(map));
    unwrappedUnmodifiableValue = Collections.unmodifiableList(value);
    this.size = size;
    unmodifiableList = Collections.unmodifiableList(list);
  }

  public boolean isMemoryComplete() {
    return memoryComplete;
  }

  public void setMemoryComplete(boolean memoryComplete) {
    this.memoryComplete = memoryComplete;
  }

  @Override
  public WriteBackCacheStateEnum getWriteBackState() {
    return writeBackState;
  }

  @Override
  public WriteBackCacheStatusEnum getWriteBackStatus() {
    return writeBackStatus;
  }

  public void setWriteBackState(WriteBackCacheStateEnum writeBackState) {
    this.writeBackState = writeBackState;
  }

  public void setWriteBackStatus(WriteBackCacheStatusEnum writeBackStatus) {
    this.writeBackStatus = writeBackStatus;
  }

  /**
   * Sorts the wrapped entries by comparing their values with the common-type comparator.
   */
  private void sortList() {
    if (comparator == null) {
      return;
    }
    try {
      Collections.sort(list, new Comparator<CacheEntry<T>>() {

        @Override
        public int compare(CacheEntry<T> o1, CacheEntry<T> o2) {
          return comparator.compare(o1.getValue(), o2.getValue());
        }
      });
    } catch (Throwable e) {
      // a failing comparator means the cached data can't be trusted: clear the whole cache, then rethrow
      Log.e(new FizRuntimeException("Comparator error, we reset the cache...", e), "Comparator error, we reset the cache...");
      // The clear is joined before rethrowing, so the cache is empty when the error reaches the
      // caller. If the wait is interrupted, the original error is still rethrown.
      IListenableFuture<Boolean> future = CacheImpl2FactoryBridge.getCache().clearAll();
      try {
        future.join();
      } catch (InterruptedException ignored) {
        Thread.currentThread().interrupt();
      }
      throw e;
    }
  }

  @Override
  public String toString() {
    return "CacheEntryList{" +
        "listKey=" + listKey +
        ", listsize=" + list.size() +
        ", fetchDate=" + fetchDate +
        ", size=" + size +
        ", extra=" + extra +
        ", extraLong=" + extraLong +
        ", memoryComplete=" + memoryComplete +
        ", WBS=" + writeBackState +
        " - " + writeBackStatus +
        '}';
  }
}

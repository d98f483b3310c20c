package com.draladex.backend.cache.impl2;

import android.os.Looper;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultLiveDataImpl;
import com.draladex.util.StringUtil;

/**
 * Mutable cache result wrapping a cache entry ({@link ICacheEntry}), set by the cache operation
 * (see {@link #setWrapped(ICacheEntry)}). Its live data follow the wrapped entry and the later
 * changes of the cache for its key.
 */
public class CacheResult2MutableWrapper<T> implements CacheResult<T> {

  protected final Cache cache;

  private final ICacheKey key;

  private volatile ICacheEntry<T> wrapped;

  private CacheResultLiveDataImpl<T, ICacheEntry<T>> liveDataFromWriteBack = null;

  private CacheResultLiveData<ICacheEntry<T>> liveDataForWrapped = null;

  private CacheResultLiveData<T> liveData = null;

  public CacheResult2MutableWrapper(Cache cache, ICacheKey refrenceKey) {
    this.cache = cache;
    this.key = refrenceKey;
  }

  public ICacheKey getKey() {
    return key;
  }

  /**
   * Internal for cache to set the wrapped value; the live data made so far are updated.
   */
  public void setWrapped(ICacheEntry<T> wrapped) {
    this.wrapped = wrapped;
    CacheResultLiveDataImpl<T, ICacheEntry<T>> liveDataImpl;
    synchronized (this) {
      liveDataImpl = liveDataFromWriteBack;
    }
    if (liveDataImpl != null) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        liveDataImpl.setValue(wrapped);
      } else {
        liveDataImpl.postValue(wrapped);
      }
    }
  }

  public ICacheEntry<T> getWrapped() {
    return wrapped;
  }

  @Override
  public T getCurrent() {
    ICacheEntry<T> wrapped = this.wrapped;
    return wrapped == null ? null : wrapped.getVal();
  }

  @Override
  public ICacheEntry<T> getCurrentWrapped() {
    return wrapped;
  }

  /**
   * A live data of the wrapped entry with its write-back progress; registered for the key, so it
   * follows the changes of the cache.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public CacheResultLiveData<WriteBackJobProgress<T, ? extends ICacheEntry<T>>> asLiveDataFromWriteBack() {
    CacheResultLiveDataImpl<T, ICacheEntry<T>> liveDataImpl;
    boolean created = false;
    synchronized (this) {
      if (liveDataFromWriteBack == null) {
        liveDataFromWriteBack = new CacheResultLiveDataImpl<>(key, cache);
        created = true;
      }
      liveDataImpl = liveDataFromWriteBack;
    }
    ICacheEntry<T> current = wrapped;
    if (created && current != null) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        liveDataImpl.setValue(current);
      } else {
        liveDataImpl.postValue(current);
      }
    }
    return (CacheResultLiveData) liveDataImpl;
  }

  @Override
  public synchronized CacheResultLiveData<ICacheEntry<T>> asLiveDataForWrapped() {
    if (liveDataForWrapped == null) {
      liveDataForWrapped = CacheResultLiveData.map(asLiveDataFromWriteBack(), progress -> progress == null ? null : progress.getEntry());
    }
    return liveDataForWrapped;
  }

  @Override
  public synchronized CacheResultLiveData<T> asLiveData() {
    if (liveData == null) {
      liveData = CacheResultLiveData.map(asLiveDataForWrapped(), entry -> entry == null ? null : entry.getVal());
    }
    return liveData;
  }

  @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("CacheResult {");
    ICacheEntry<T> wrapped = this.wrapped;
    if (wrapped == null) {
      sb.append("key=" + key + ", null}");
    } else {
      sb.append("key=" + wrapped.getKey() + ", current=" + StringUtil.identityToString(wrapped.getVal()) + " }");
    }
    return sb.toString();
  }
}

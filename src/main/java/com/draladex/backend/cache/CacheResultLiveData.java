package com.draladex.backend.cache;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Live data of cache results. Besides the usual observers (main thread, while active), it has
 * "immediate" observers told at once, in the thread that sets the value, so cache results can be
 * chained from the cache executor. It keeps its sources, so the cache keys behind a chain can be
 * found (see CacheResultMediatorLiveDataImpl).
 */
public class CacheResultLiveData<T> extends MediatorLiveData<T> {

  /**
   * A live data this one is computed from.
   */
  public static class CacheResultLiveDataSource {

    private final CacheResultLiveData<?> from;

    CacheResultLiveDataSource(CacheResultLiveData<?> from) {
      this.from = from;
    }

    public CacheResultLiveData<?> getFrom() {
      return from;
    }
  }

  private final List<CacheResultLiveDataSource> sourceList = new CopyOnWriteArrayList<>();

  private final List<Observer<? super T>> immediateObservers = new CopyOnWriteArrayList<>();

  private volatile boolean hasImmediateValue = false;

  private volatile T immediateValue;

  public CacheResultLiveData() {
    super();
  }

  public Collection<CacheResultLiveDataSource> getSourceList() {
    return new ArrayList<>(sourceList);
  }

  /**
   * Adds a source (see {@link MediatorLiveData#addSource}) and keeps it in the source list. The
   * observer also hears of each value at once, in the thread that sets it (see observeImmediately):
   * a mediator that computes in the cache thread (a write-back's end) reads its sources' new values.
   */
  public <ST> CacheResultLiveDataSource addImmediateSource(CacheResultLiveData<ST> source, final Observer<ST> onChanged) {
    CacheResultLiveDataSource ret = new CacheResultLiveDataSource(source);
    sourceList.add(ret);
    addSource(source, onChanged);
    source.observeImmediately(onChanged);
    return ret;
  }

  /**
   * The observer is told at once of the current value (if one was set), then of every later value,
   * in the thread setting it. It is never removed.
   */
  public void observeImmediately(Observer<? super T> observer) {
    immediateObservers.add(observer);
    if (hasImmediateValue) {
      observer.onChanged(immediateValue);
    }
  }

  /**
   * Counts the values set or posted, so that a posted value still waiting for the main thread is
   * dropped once a later one is set.
   */
  private final AtomicLong version = new AtomicLong();

  @Override
  public void setValue(T value) {
    version.incrementAndGet();
    super.setValue(value);
    notifyImmediateObservers(value);
  }

  /**
   * The value is set in the main thread (as by setValue, so the immediate observers hear of it
   * again there, where it is held), unless a later value is set or posted before it gets there (a
   * value computed in the cache thread is older than one set meanwhile in the main thread).
   */
  @Override
  public void postValue(T value) {
    notifyImmediateObservers(value);
    long posted = version.incrementAndGet();
    new Handler(Looper.getMainLooper()).post(() -> {
      if (version.get() == posted) {
        setValue(value);
      }
    });
  }

  /**
   * setValue in the main thread, postValue elsewhere.
   */
  public void setOrPostValue(T value) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      setValue(value);
    } else {
      postValue(value);
    }
  }

  private void notifyImmediateObservers(T value) {
    immediateValue = value;
    hasImmediateValue = true;
    for (Observer<? super T> observer : immediateObservers) {
      observer.onChanged(value);
    }
  }

  /**
   * A live data of the function of each value of the source (computed in the thread setting it).
   */
  public static <X, Y> CacheResultLiveData<Y> map(CacheResultLiveData<X> source, final Function<X, Y> function) {
    final CacheResultLiveData<Y> result = new CacheResultLiveData<>();
    result.sourceList.add(new CacheResultLiveDataSource(source));
    source.observeImmediately(value -> result.setOrPostValue(function.apply(value)));
    return result;
  }
}

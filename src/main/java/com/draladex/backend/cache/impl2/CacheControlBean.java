package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheControl;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The cache mode of an operation, with the comparator sorting its list and optional per-operation
 * expiry timestamp and caching timeout (null: the cache defaults apply).
 */
public class CacheControlBean<TC> implements Serializable {

  private final CacheControl cacheControl;

  private final Comparator<TC> comparator;

  private final Long cacheExpireTimestamp;

  private final Long cachingTimeout;

  public CacheControlBean(CacheControl cacheControl) {
    this(cacheControl, null);
  }

  public CacheControlBean(CacheControl cacheControl, Comparator<TC> comparator) {
    this(cacheControl, comparator, null, null);
  }

  public CacheControlBean(CacheControl cacheControl, Comparator<TC> comparator, Long cacheExpireTimestamp, Long cachingTimeout) {
    this.cacheControl = cacheControl;
    this.comparator = comparator;
    this.cacheExpireTimestamp = cacheExpireTimestamp;
    this.cachingTimeout = cachingTimeout;
  }

  public CacheControl getCacheControl() {
    return cacheControl;
  }

  public Comparator<TC> getComparator() {
    return comparator;
  }

  public Long getCacheExpireTimestamp() {
    return cacheExpireTimestamp;
  }

  public Long getCachingTimeout() {
    return cachingTimeout;
  }

  @Override
  public String toString() {
    return "CacheControlBean{" + cacheControl + (comparator != null ? ", comparator=" + comparator.getClass().getSimpleName() : "") + '}';
  }
}

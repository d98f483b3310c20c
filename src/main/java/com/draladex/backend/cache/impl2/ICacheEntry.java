package com.draladex.backend.cache.impl2;

/**
 * A cached value with its key, fetch date, extra information and write-back state.
 */
public interface ICacheEntry<T> {

  ICacheKey getKey();

  T getVal();

  long getFetchDate();

  String getExtraInfo();

  WriteBackCacheStateEnum getWriteBackState();

  WriteBackCacheStatusEnum getWriteBackStatus();
}

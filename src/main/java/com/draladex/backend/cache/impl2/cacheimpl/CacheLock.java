package com.draladex.backend.cache.impl2.cacheimpl;

/**
 * A lock of the cache ({@link ReadWriteLock}), with an optional finer lock per cache unit.
 */
public interface CacheLock {

  void lock();

  void unlock();

  /**
   * Locks the given cache unit; the returned object must be given back to {@link #unlockByCacheUnit(Object)}.
   */
  Object lockByCacheUnit(String cacheUnitId);

  void unlockByCacheUnit(Object ref);
}

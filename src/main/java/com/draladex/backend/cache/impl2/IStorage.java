/*
 * Declares the low-level store behind the cache, which reads, writes and removes single entries
 * and keyed lists, each call taking the ICacheKeyFactory that resolves keys. Read and write calls
 * also take a comparator for list ordering, and most mutators come in pairs with and without a
 * notifyChange flag.
 */
package com.draladex.backend.cache.impl2;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Low level storage interface for cache entries and lists.
 */
public interface IStorage {

  // base methods

  <T> CacheEntry<T> get(ICacheKeyFactory keyFactory, ICacheKey key, Comparator<T> comparator);

  <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getList(ICacheKeyFactory keyFactory, ICacheKey key, Comparator<TC> comparator);

  <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> instance, Comparator<TC> writeBackCompare, boolean notifyChange);

  <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> instance, Comparator<TC> writeBackCompare);

  <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> instance, boolean notifyChange);

  <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> instance);

  <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> refreshMemoryCache(ICacheKeyFactory keyFactory, ICacheKey key, Comparator<TC> comparator);

  void remove(ICacheKeyFactory keyFactory, ICacheKey key, boolean notifyChange);

  void remove(ICacheKeyFactory keyFactory, ICacheKey key);

  /**
   * Takes the key of a list, whereas remove takes the key of a single entry.
   */
  void removeList(ICacheKeyFactory keyFactory, ICacheKey listKey, boolean notifyChange);

  void removeList(ICacheKeyFactory keyFactory, ICacheKey listKey);

  void deleteAll();

  // specific methods ...

  void unsetAllListNotPending();

  /**
   * Takes keys as plain strings, unlike the ICacheKey-based methods above.
   */
  String checkAllObjectNotPending(List<String> stringKeys);

  void markAsStale(String id, boolean isStale);
}

package com.draladex.backend.cache.impl2;

import java.util.Collection;

/**
 * A cached list: its value is the collection of the values, each one also reachable as an entry.
 */
public interface ICacheEntryList<T, C extends Collection<T>> extends ICacheEntry<C> {

  Collection<? extends ICacheEntry<T>> getCacheResultWrappedList();

  long getExtraLong();
}

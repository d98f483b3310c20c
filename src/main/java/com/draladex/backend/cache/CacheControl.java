package com.draladex.backend.cache;

/**
 * How a cache operation uses the cache and the network.
 */
public enum CacheControl {
  /**
   * Cache only, never the network.
   */
  CACHE,
  /**
   * The cached value is given, and the network is asked only when it is missing or stale.
   */
  CACHE_AND_NETWORK_IF_STALE,
  /**
   * The cached value is given, and the network is always asked too.
   */
  CACHE_AND_NETWORK_FORCE,
  /**
   * The network is always asked; the cache is not used as an answer.
   */
  NETWORK,
  /**
   * Only marks the cached data stale.
   */
  INVALIDATE,
  /**
   * Waits for the same operation already running in another request, if any.
   */
  WAIT_CONCURRENT
}

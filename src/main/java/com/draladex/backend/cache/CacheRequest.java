package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * A batch of cache operations (the DataAccess methods given this request) run together: the cache
 * first, then one network request holding all the needed calls. As a future its result is true
 * when the network was used, false when everything came from the cache, null otherwise.
 */
public interface CacheRequest extends IListenableFuture<Boolean> {

  /**
   * Runs the request on the cache executor.
   */
  void doIt();

  /**
   * Runs the request on the cache executor and waits for it.
   */
  Boolean doItAndGet() throws InterruptedException, ExecutionException;

  /**
   * Runs the request in the calling thread.
   */
  void doItInThisThread();

  void addObserver(IWriteBackObserver observer);

  boolean isStopAtFirstError();

  boolean isDeduplicatorDisabled();

  void forceDeduplicatorDisabled();

  /**
   * Chains a request made by the given factory once this one has a result: with NETWORK after a
   * network call, with CACHE_AND_NETWORK_IF_STALE after a cache answer.
   *
   * @return the request covering both
   */
  CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> workflowCreator);
}

package com.draladex.backend.cache.impl2.cacheimpl;

/**
 * Told of the phases of a {@link CacheRequestImpl}.
 */
public interface ICacheRequestStateCallback {

  void onRequestStarted();

  void onCacheStepFinished(boolean hasBeenFoundInCache);

  void onSuccess(boolean hadNetwork);

  void onException(Exception ex);
}

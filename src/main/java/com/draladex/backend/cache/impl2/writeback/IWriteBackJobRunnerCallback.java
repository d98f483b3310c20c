package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;

/**
 * Told when the write-back runner starts a job and when it succeeds or fails.
 */
public interface IWriteBackJobRunnerCallback {

  void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job);

  <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> serverValue);

  void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum failureStatus);
}

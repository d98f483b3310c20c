/*
 * Runs the write-back queue of a cache, one head job per call(), and reports each job's start,
 * success or failure to registered callbacks. call() first errors out head jobs whose dependencies
 * never got a server key, marks the next head RUNNING (or raises its retry count if a previous run
 * left it RUNNING), then runs its server operation synchronously under the cache's write-back
 * lock. The result callback records the server key and removes the job, schedules a retry, or
 * turns the job into an error by rollback or by keeping its pending value with an error status.
 * The returned StatusOfWorkEnum tells the caller whether to repeat, stop, or stop and retry later.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.applicationmanagement.ApplicationBackgroundManager.StatusOfWorkEnum;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.FizPersistenceOptimisticLockException;
import com.dranero.fiz.api.common.FizApiClientSideOperationAlreadyPerformed;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.HttpIOException;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBackJobRunner<N extends Runnable & Closeable> {
	/**
	 * A job errors with ERROR_TOO_MUCH_RETRY once its next retry count would reach this: a job at
	 * count 4 that fails again goes to 5 and is errored, so counts 0 to 4 are the ones retried.
	 */
	public final static int MAX_RETRY_NB = 5;

	private final Cache<N> cache;

	/**
	 * Guarded by its own monitor; the notify methods copy it under the lock and call callbacks
	 * outside it, so a callback may add or remove callbacks without disturbing the loop.
	 */
	private final List<IWriteBackJobRunnerCallback> callbacks = new ArrayList<IWriteBackJobRunnerCallback>();

	public WriteBackJobRunner(Cache<N> cache) {
		this.cache = cache;
	}

	public boolean isTaskAvailableForProcessing() {
		// Only peeks; the head may still be errored by the dependency check in call(), which can
		// then return STOP.
		return cache.getJobQueue().peek() != null;
	}

	public void addCallback(IWriteBackJobRunnerCallback callback) {
		synchronized (this.callbacks) {
			this.callbacks.add(callback);
		}
	}

	public void removeCallback(IWriteBackJobRunnerCallback callback) {
		synchronized (this.callbacks) {
			this.callbacks.remove(callback);
		}
	}

	void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job) {
		List<IWriteBackJobRunnerCallback> copy;
		synchronized (this.callbacks) {
			copy = new ArrayList<IWriteBackJobRunnerCallback>(this.callbacks);
		}
		for (IWriteBackJobRunnerCallback callback : copy) {
			callback.onJobStarted(job);
		}
	}

	<T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> actualResult) {
		List<IWriteBackJobRunnerCallback> copy;
		synchronized (this.callbacks) {
			copy = new ArrayList<IWriteBackJobRunnerCallback>(this.callbacks);
		}
		for (IWriteBackJobRunnerCallback callback : copy) {
			callback.onJobSuccessful(job, actualResult);
		}
	}

	<T> void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum status) {
		List<IWriteBackJobRunnerCallback> copy;
		synchronized (this.callbacks) {
			copy = new ArrayList<IWriteBackJobRunnerCallback>(this.callbacks);
		}
		for (IWriteBackJobRunnerCallback callback : copy) {
			callback.onJobFailed(job, status);
		}
	}

	public StatusOfWorkEnum call() {
		cache.checkAndClearWriteBackState();

		final Job runningJob;
		Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> headJob = peekAndCheckCondition();
		if (headJob == null) {
			return StatusOfWorkEnum.STOP;
		}
		// mark as running (or increment nb retry if running)
		if (headJob.getStatus() == JobStatusEnum.RUNNING) {
			int newRetryNb = headJob.getRetryNb() + 1;
			if (newRetryNb >= MAX_RETRY_NB) {
				FizRuntimeException e = new FizRuntimeException("Too much retry of a running job, put this in too much retry" + headJob);
				CrashlyticsHelper.get().logException(e);
				Log.e(e, "job running and too much retry error");
				turnIntoError(headJob, JobStatusEnum.ERROR_TOO_MUCH_RETRY);
				return StatusOfWorkEnum.REPEAT;
			}
			else {
				Log.e("job running, we increase retry nb to " + newRetryNb + " got " + headJob);
				cache.getJobQueue().update(headJob.getClientModifId(), JobStatusEnum.RUNNING, newRetryNb);
				// Rebuilt so the job in hand carries the same retry count that was just written to
				// the queue.
				headJob = new Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>>(headJob, headJob.getClientModifId(),
						headJob.getCreationDate(), newRetryNb, headJob.getStatus(), headJob.getDependingServerValues());
			}
		}
		else {
			if (headJob.getStatus() == JobStatusEnum.CREATED || headJob.getStatus() == JobStatusEnum.RETRY) {
				cache.getJobQueue().update(headJob.getClientModifId(), JobStatusEnum.RUNNING, headJob.getRetryNb());
			}
			else {
				// Any status other than CREATED, RETRY or RUNNING is treated as a corrupt queue.
				String msg = "There is a wrong state " + headJob.getStatus() + " in the jobqueue, crash everything : " + headJob;
				cache.getJobQueue().wipeEverythingAndCrash(msg);
			}
		}
		// Copy with RUNNING status, so callbacks and the result handler see the job as running.
		runningJob = new Job<>(headJob, headJob.getClientModifId(), headJob.getCreationDate(), headJob.getRetryNb(),
				JobStatusEnum.RUNNING, headJob.getDependingServerValues());
		onJobStarted(runningJob);

		@SuppressWarnings("rawtypes")
		ICacheWriteBackEnqueuedOperation c = (ICacheWriteBackEnqueuedOperation) runningJob.getValue();

		// we will execute the server operation
		final ICacheOperation serverOp = c.getServerOp(cache, runningJob.getDependingServerValues());

		N runnableRequest = cache.getNetworkAccessProvider().newAsyncRequest();
		// writeback shouldn't use the deduplicator
		final ICacheRequestNet<N> cacheRequest = cache.newCacheRequest(runnableRequest).disableDeduplicator().build();
		((CacheRequestImpl) cacheRequest).setLock(cache.getWriteBackLock());
		final CacheResult actualResult = cache.registerOperation(cacheRequest, serverOp);

		// we wait end of execution of server op, and if ok, replace clientSide writes by final server op
		@SuppressWarnings("rawtypes")
		IFutureCallback r = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result counts as success. With FALSE the job is neither removed nor
				// updated, yet executeOnSuccess still runs; the job stays RUNNING at the head and
				// the next call treats it as a retry.
				if (result == null || Boolean.TRUE.equals(result)) {
					removeStatusOk(runningJob, actualResult);
				}
				c.executeOnSuccess(actualResult);
			}

			// on failed
			@Override
			public void onException(Exception e) {
				// A missing local media file cannot be fixed by retrying, so the job errors at
				// once.
				if (e instanceof WriteBackMediaFileNotFoundException) {
					Log.e(e, "local file not found");
					turnIntoError(runningJob, JobStatusEnum.ERROR_SERVER_GENERIC);
				}
				else {
					if (e instanceof HttpIOException && ((HttpIOException) e).getHttpResponseCode() == 500) {
						Log.e(e, "server 500 error while performing a writeback job");
						CrashlyticsHelper.get().log("server 500 error while performing a writeback job: " + e.getMessage());
						CrashlyticsHelper.get().logException(e);
						turnIntoError(runningJob, JobStatusEnum.ERROR_SERVER_GENERIC);
					}
					else if (e instanceof IOException || e instanceof FizPersistenceOptimisticLockException) {
						/*
						 * Will retry later if not have too much retry just rollback
						 */
						int newRetryNb = runningJob.getRetryNb() + 1;
						if (newRetryNb >= MAX_RETRY_NB) {
							turnIntoError(runningJob, JobStatusEnum.ERROR_TOO_MUCH_RETRY);
						}
						else {
							cache.getJobQueue().update(runningJob.getClientModifId(), JobStatusEnum.RETRY, newRetryNb);
							onJobFailed(runningJob, WriteBackCacheStatusEnum.PENDING);
						}
					}
					else if (e instanceof FizApiClientSideOperationAlreadyPerformed) {
						// The server already applied this change, so the local pending change is
						// rolled back and the job dropped.
						clearStatusWhenClientSideOperationAlreadyPerformed(runningJob);
					}
					else if (e instanceof FizMediaQuotaExceededException) {
						turnIntoError(runningJob, JobStatusEnum.ERROR_QUOTA);
					}
					else {
						// should never happen
						String s = "exception while performing a writeback job: " + e;
						Log.e(e, s);
						e = new Exception(s, e);
						CrashlyticsHelper.get().log(s);
						CrashlyticsHelper.get().logException(e);
						turnIntoError(runningJob, JobStatusEnum.ERROR_SERVER_GENERIC);
					}
				}
			};
		};
		cacheRequest.addCallback(r);
		cacheRequest.doItInThisThread(); // will call callbacks above
		// doItInThisThread has already run the callback above, so the queue is updated before the
		// exception is read here.
		Exception e = ((CacheRequestImpl<N>) cacheRequest).getExceptionRaw();
		cache.checkAndClearWriteBackState();

		// An IOException other than a 500 returns STOP_WITH_RETRY, so the queue pauses and the job
		// waits as RETRY; a 500, success or any other exception returns REPEAT so the next head is
		// processed.
		if (e != null && e instanceof IOException) {
			if (e instanceof HttpIOException && ((HttpIOException) e).getHttpResponseCode() == 500) {
				return StatusOfWorkEnum.REPEAT;
			}
			else {
				return StatusOfWorkEnum.STOP_WITH_RETRY;
			}
		}
		else {
			return StatusOfWorkEnum.REPEAT;
		}
	}

	private Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> peekAndCheckCondition() {
		Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> headJob = cache.getJobQueue().peek();
		if (headJob == null) {
			return null;
		}
		else {
			// check for status error
			for (Map.Entry<ICacheKey, ICacheKey> dependingServerValue : headJob.getDependingServerValues().entrySet()) {
				// A dependency mapped to null, or to a key that is still a client id, never
				// reached the server, so this job cannot run either. The job is errored and the
				// queue peeked again; the recursion goes one level deeper for each such job in a
				// row.
				if (dependingServerValue.getValue() == null || (dependingServerValue.getValue().isClientModifId())) {
					Log.d("job " + headJob + " has ERROR_DEPENDENT_IN_ERROR for " + dependingServerValue.getKey());
					turnIntoError(headJob, JobStatusEnum.ERROR_DEPENDENT_IN_ERROR);
					cache.checkAndClearWriteBackState();
					// and peek again...
					return peekAndCheckCondition();
				}
			}
			return headJob;
		}
	}

	private void removeStatusOk(Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> job, CacheResult<?> actualResult) {
		// The server key is recorded only when the result wraps an entry with a key; it replaces
		// the job's client id, so later jobs depending on it resolve to the server key.
		if (actualResult.getCurrentWrapped() != null && actualResult.getCurrentWrapped().getKey() != null) {
			ICacheKey serverValue = actualResult.getCurrentWrapped().getKey();
			Log.d("finished job " + job + ", updating server value " + job.getClientModifId() + " with " + serverValue + " and removing job from queue.");
			cache.updateWriteBackServerValue(job.getClientModifId(), serverValue);
		}
		// Listeners are told before the job leaves the queue.
		onJobSuccessful((Job) job, actualResult);
		cache.getJobQueue().removeIfHead(job.getClientModifId());
	}

	public void callRollback(Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> j) {
		try {
			j.getValue().rollbackPendingOp(cache.getKeyFactory(), cache, j.getDependingServerValues());
		}
		catch (Exception e) {
			// should never happen
			String s = "rollback error on " + j + " because of e=" + e;
			Log.e(e, s);
			CrashlyticsHelper.get().log(s);
			FizRuntimeException ex = new FizRuntimeException(s, e);
			CrashlyticsHelper.get().logException(ex);
			// A failed rollback leaves the local data in an unknown state, so the whole cache is
			// cleared and, once that completes, the error is logged again and a reload broadcast
			// is sent.
			cache.clearAll().onComplete(() -> {
				Log.e(ex, s);
				CrashlyticsHelper.get().logException(ex);
				DataActivity.sendReloadBroadcast(DralaDexApplication.getApplication());
			});
		}
	}

	private void clearStatusWhenClientSideOperationAlreadyPerformed(Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> job) {
		Log.d("clientside op already performed, rollbacking current operation");
		// here, we rollback, i.e. remove clientside updated/new object. in fact, it *could* be removed in case of deleted because we shoukd get the same
		// DELETION server side here
		callRollback(job);
		cache.getJobQueue().removeIfHead(job.getClientModifId());
		onJobFailed((Job) job, WriteBackCacheStatusEnum.ERROR_SERVER_GENERIC);
	}

	private void turnIntoError(Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> job, JobStatusEnum errorStatus) {
		Log.d("error'ed job " + job + " => " + errorStatus);
		// Only error statuses are accepted; a null or non-error status throws before anything
		// changes.
		if (errorStatus == null || !errorStatus.isError()) {
			throw new RuntimeException("in WriteBackJobRunner.turnIntoError must be called with error, not " + errorStatus);
		}
		// Operations that do not ask for rollback keep their pending value visible with an error
		// status and the job is detached; if there is no pending value to keep, rollback is used
		// and the job removed as in the other branch.
		if (!job.getValue().isCallRollbackInCaseOfError()) {
			// keep in cache
			CacheEntry<?> actualResult = job.getValue().getPendingCacheResult(cache.getKeyFactory(), cache, job.getDependingServerValues());
			if (actualResult != null) {
				ICacheKey key = actualResult.getKey();
				// The kept entry is stamped with the current time, set to NO_OP and given the
				// status mapped from the job error; the old entry is removed and the new one put,
				// both with sameOrNewer true.
				CacheEntry<?> cacheEntry = new CacheEntry(actualResult.getVal(), key, System.currentTimeMillis(), null, WriteBackCacheStateEnum.NO_OP,
						WriteBackCacheStatusEnum.fromJobStatusError(errorStatus));
				cache.getStorage().remove(cache.getKeyFactory(), key, true);
				cache.getStorage().put(cache.getKeyFactory(), cacheEntry, null, true);
				cache.getJobQueue().detachIfHead(job.getClientModifId(), errorStatus);
			}
			else {
				// call rollback
				callRollback(job);
				cache.getJobQueue().removeIfHead(job.getClientModifId());
			}
		}
		else {
			callRollback(job);
			cache.getJobQueue().removeIfHead(job.getClientModifId());
		}
		// Listeners are notified on every error path, with the status mapped from the job error.
		onJobFailed((Job) job, WriteBackCacheStatusEnum.fromJobStatusError(errorStatus));
	}

}

/*
 * Marks a cached task complete or not complete locally at once and queues the matching server
 * call. doPendingOp runs first: it checks queued mark-completed jobs on the same task, saves the
 * previous completion flag and date, applies the change and flags the task list as pending.
 * getEnqueuedOperation then packs those saved values into the nested queued operation. That
 * operation's server step calls markCompleted and writes the returned task back, and its rollback
 * restores the saved values; both paths then clear the list's pending state unless other jobs
 * remain.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.backend.event.TaskManager;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class TaskMarkCompletedOperation extends
		ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements
		ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

	/**
	 * Completion date from before doPendingOp changed the task; stays null unless doPendingOp
	 * finds the cached entry, and is handed to the queued operation for rollback.
	 */
	protected Date completeDateOrig;

	protected CacheResult2MutableWrapper<TaskBean> result;

	protected boolean complete;

	// Set when a queued operation on the same task makes this one unnecessary,
	// or when the task is not in the cache
	protected boolean cancelledBecauseDuplicate = false;
	protected final String familyScopeStr;

	protected ICacheKey targetKey;
	/**
	 * Completion flag from before the change, captured together with completeDateOrig and put back
	 * on rollback.
	 */
	protected Boolean completeOrig;

	public TaskMarkCompletedOperation(CacheKeyFactory cacheKeyFactory, ICacheKey targetKey, boolean complete,
			String familyScopeStr) {
		super(cacheKeyFactory, familyScopeStr);
		this.familyScopeStr = familyScopeStr;
		this.targetKey = targetKey;
		// The modification id key is made in the target's partition; the queued operation carries
		// it so list clearing can tell its own jobs from other jobs.
		this.clientModifIdKey = cacheKeyFactory.newClientModifIdKey(targetKey.getPartitionId(), CacheObjectType.TASK,
				MetaIdTypeEnum.task, null);

		this.complete = complete;
	}

	@Override
	public List<ICacheKey> getDependentKeys() {
		// The target key must stay first, because registerResolvedDependentKeys reads back only
		// the first element; the second key is the task list of the same partition, whose pending
		// state this operation changes.
		List<ICacheKey> result = new ArrayList<>();
		result.add(targetKey);
		result.add(getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()));
		return result;
	}

	/**
	 * The factory argument is not used: the key depends only on the given string and the TASK
	 * type, so all tasks of one partition share one list key. Callers pass the partition id here.
	 */
	static ICacheKey getTaskListKey(ICacheKeyFactory cacheKeyFactory, String familyScopeStr) {
		return CacheKey.newSingletonList(familyScopeStr, CacheObjectType.TASK);
	}

	@Override
	public void registerResolvedDependentKeys(List<ICacheKey> dependentKeys) {
		// Takes the resolved counterpart of the first dependent key, which getDependentKeys puts
		// at index zero; the list key that follows is ignored.
		this.targetKey = dependentKeys.iterator().next();
	}

	@Override
	public CacheResult2MutableWrapper<TaskBean> getResult() {
		if (this.result == null) {
			// Needs writeBackCache, which registerRequest sets before it calls this method; the
			// wrapper is made once and then reused.
			this.result = this.writeBackCache.newCacheResult(this.targetKey);
		}
		return this.result;
	}

	@Override
	public void doPendingOp() {
		// duplicate management
		for (Job job : this.writeBackCache.getWriteBackJob(this.targetKey)) {
			if (job.getStatus() == JobStatusEnum.CREATED) {
				ICacheWriteBackEnqueuedOperation opQueued = (ICacheWriteBackEnqueuedOperation) job.getValue();
				if (opQueued instanceof TaskMarkCompletedEnqueuedOperation) {
					TaskMarkCompletedEnqueuedOperation opQueued2 = (TaskMarkCompletedEnqueuedOperation) opQueued;

					this.cancelledBecauseDuplicate = true;
					if (opQueued2.complete != this.complete) {
						// the queued operation asked for the opposite state, so both cancel each other
						// and the server does not need to be called
						this.writeBackCache.deleteWriteBackJob(job);
					}
				}
			}
		}

		// The local change below still runs for a duplicate, so the cache shows the latest
		// requested state; a task missing from the cache has nothing to change or send.
		ICacheEntry<TaskBean> targetCacheEntry = this.writeBackCache.getByKey(this.targetKey);
		if (targetCacheEntry == null) {
			this.cancelledBecauseDuplicate = true;
			return;
		}

		// Read before markAs so they hold the state from before this request.
		this.completeDateOrig = targetCacheEntry.getVal().getCompletedDate();
		this.completeOrig = targetCacheEntry.getVal().getComplete();

		TaskManager.get().markAs(targetCacheEntry.getVal(), this.complete);

		ICacheKey listKey = getTaskListKey(this.cacheKeyFactory, this.targetKey.getPartitionId());
		// Writing through the list key and flagging the list pending marks the task as changed but
		// not yet confirmed; clearCacheListPending resets this later.
		this.writeBackCache.updateByEntry(targetCacheEntry, listKey, true);
		this.writeBackCache.updateListWriteBackStatePending(listKey, true);

	}

	@Override
	public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
		// Depends on doPendingOp having run, which also fills completeOrig; null means no server
		// call is queued for this request.
		if (this.cancelledBecauseDuplicate) {
			return null;
		}
		return new TaskMarkCompletedEnqueuedOperation(this.getClientModifIdKey(), this.targetKey, this.complete,
				this.completeOrig, this.completeDateOrig, this.familyScope);
	}

	static class TaskMarkCompletedEnqueuedOperation
			extends
			ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
			implements
			ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

		private final ICacheKey targetKey;
		private final boolean complete;

		private final Boolean completeOrig;
		private final Date completeOrigDate;

		public TaskMarkCompletedEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey targetKey, boolean complete,
				Boolean completeOrig, Date completeOrigDate, MetaId familyScope) {
			super(clientModifIdKey, familyScope);
			this.targetKey = targetKey;
			this.complete = complete;
			this.completeOrig = completeOrig;
			this.completeOrigDate = completeOrigDate;
		}

		@Override
		public
				ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
				getServerOp(final ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> cache2serverKeyMap) {
			// Translates the stored key through cache2serverKeyMap, and the task MetaId is parsed
			// from the translated key's id.
			ICacheKey targetKeyServer = cache2serverKeyMap.get(this.targetKey);
			MetaId taskId = MetaId.parse(targetKeyServer.getIdAsString(), false);

			// WRITE back operation
			return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, targetKeyServer, null) {
				private FutureResult<TaskBean> result;

				@Override
				public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
					IApiClientRequest apiCallRequest = networkAccessRequest.getRequest();
					apiCallRequest.setScope(TaskMarkCompletedEnqueuedOperation.this.familyScope);
					// Only starts the asynchronous call; parseStep reads its future.
					result = apiCallRequest.getStub(ITaskApiFutured.class).markCompleted(taskId,
							TaskMarkCompletedEnqueuedOperation.this.complete, null);
					return true;
				}

				@Override
				public void parseStep() throws ExecutionException {
					// getIfCompleted may throw ExecutionException, which leaves parseStep before
					// any cache change.
					TaskBean server = result.getIfCompleted();
					ICacheKey listKey = getTaskListKey(cacheKeyFactory, targetKeyServer.getPartitionId());

					// Stores the server's task unless another job on the key is still queued, then
					// resets the list's pending flags if no other job for the list remains.
					impactCacheWhenUpdateOperationIsFinished(server, listKey);
					clearCacheListPending(cache, listKey);
				}
			};

		}

		@Override
		public
				void
				rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
						Map<ICacheKey, ICacheKey> cache2serverKeyMap) {
			ICacheKey targetCacheKey = cache2serverKeyMap.get(this.targetKey);
			// Without a mapped key there is no entry to restore.
			if (targetCacheKey == null) {
				return;
			}

			ICacheKey listKey = getTaskListKey(cacheKeyFactory, targetCacheKey.getPartitionId());
			ICacheEntry<TaskBean> targetCacheEntry = cache.getByKey(targetCacheKey);
			if (targetCacheEntry != null) {
				// Restores both saved values and writes the entry back with false, unlike the true
				// used when the change was applied; the list's pending state is cleared even when
				// the task entry is gone.
				targetCacheEntry.getVal().setComplete(this.completeOrig);
				targetCacheEntry.getVal().setCompletedDate(this.completeOrigDate);
				cache.updateByEntry(targetCacheEntry, listKey, false);
			}
			clearCacheListPending(cache, listKey);
		}

		@Override
		public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
				Map<ICacheKey, ICacheKey> cache2serverKeyMap) {
			return cache2serverKeyMap.get(this.targetKey);
		}

		@Override
		public boolean isBroadcastRefreshToUi() {
			// Overrides the base default of false.
			return true;
		}
	}
}

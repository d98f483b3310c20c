/*
 * Marks every task of one task list complete or not complete, first in the cached task list and
 * later on the server. doPendingOp checks queued jobs for the list. A waiting mark-all job makes
 * this call a duplicate that is not enqueued, and a waiting job with the opposite state is deleted
 * as well. It then sets the state on each cached task whose task-list id matches and stores them
 * with the list flagged pending. The enqueued operation sends metamark for the list id, applies
 * the state to the cache again and clears the pending flag; rollback applies the opposite state
 * instead.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class TaskMarkAllCompletedOperation extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements
        ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

    /**
     * State passed to markAs and metamark; rollback applies its negation.
     */
    protected boolean complete;
    /**
     * Client-modification key of the task list itself; its partition id serves as the scope for
     * the list key and its id string is parsed as the list's MetaId.
     */
    protected ICacheKey targetKey;
    /**
     * Set when a mark-all job is already queued for the list or the list is not cached;
     * getEnqueuedOperation then returns null.
     */
    protected boolean cancelledBecauseDuplicate = false;
    protected CacheResult2MutableWrapper<TaskBean> result;

    public TaskMarkAllCompletedOperation(CacheKeyFactory cacheKeyFactory, String familyScopeStr, MetaId taskListId, boolean complete) {
        super(cacheKeyFactory, familyScopeStr);
        targetKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, taskListId, null);
        // Built in the partition of the list key, so both keys share the scope.
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(targetKey.getPartitionId(), CacheObjectType.TASK, MetaIdTypeEnum.task, null);
        this.complete = complete;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> depKeys = new ArrayList<ICacheKey>();
        depKeys.add(targetKey);
        // The task list key comes second; registerResolvedDependentKeys keeps only the first
        // resolved key, the target.
        depKeys.add(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()));
        return depKeys;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        targetKey = resolvedDependentKeys.iterator().next();
    }

    @Override
    public CacheResult2MutableWrapper<TaskBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        // Computed from the partition of the resolved target key.
        ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKey.getPartitionId());
        // a waiting job for the same list makes this one a duplicate; a waiting job with the opposite state is dropped
        for (Job currentJob : writeBackCache.getWriteBackJob(targetKey)) {
            if (currentJob.getStatus() == JobStatusEnum.CREATED) {
                ICacheWriteBackEnqueuedOperation<?, ?, ?> op = (ICacheWriteBackEnqueuedOperation<?, ?, ?>) currentJob.getValue();
                if (op instanceof TaskMarkAllCompletedEnqueuedOperation) {
                    TaskMarkAllCompletedEnqueuedOperation markAllCompletedOp = (TaskMarkAllCompletedEnqueuedOperation) op;
                    cancelledBecauseDuplicate = true;

                    // Example: a job queued to mark complete and this call marking not complete:
                    // the queued job is deleted and this call is cancelled too, so neither reaches
                    // the server, while the local update below still runs. With the same state the
                    // queued job stays and only this call is dropped.
                    if (markAllCompletedOp.complete != complete) {
                        writeBackCache.deleteWriteBackJob(currentJob);
                    }
                }
            }
        }
        // update 'complete' attribs
        ICacheEntryList listEntry = writeBackCache.getListByKey(listKey);
        if (listEntry == null) {
            // No cached list means nothing to update locally, so the server call is skipped as
            // well.
            cancelledBecauseDuplicate = true;
            return;
        }
        // The list's MetaId comes from the id string of the resolved target key.
        MetaId taskListMetaId = MetaId.parse(targetKey.getIdAsString(), false);
        List<ICacheEntry<TaskBean>> entries = new ArrayList<ICacheEntry<TaskBean>>();
        for (ICacheEntry<TaskBean> wrapper : (Iterable<ICacheEntry<TaskBean>>) listEntry.getCacheResultWrappedList()) {
            // Tasks are matched by task-list id, so tasks of other lists held in the same cached
            // list are left alone.
            if (wrapper.getVal().getTaskListId().equals(taskListMetaId)) {
                TaskManager.get().markAs(wrapper.getVal(), complete);
                entries.add(wrapper);
            }
        }
        // All matched entries go in one call with both flags true, where the server-confirmed path
        // in cleanPendingAndCompleteStatusOnList passes false for both.
        writeBackCache.updateByEntries(entries, listKey, true, true);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        if (cancelledBecauseDuplicate) {
            return null;
        }

        // Carries the resolved target key, which getServerOp later looks up in the resolved-key
        // map.
        return new TaskMarkAllCompletedEnqueuedOperation(getClientModifIdKey(), targetKey, complete, familyScope);
    }

    static class TaskMarkAllCompletedEnqueuedOperation extends
            ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements
            ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

        private final ICacheKey targetKey;
        private final boolean complete;

        public TaskMarkAllCompletedEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey targetKey, boolean complete, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.targetKey = targetKey;
            this.complete = complete;
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(final ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // The stored key is used as a map key, so it must equal one of the keys the map was
            // built from; otherwise the lookup returns null.
            final ICacheKey convertedTargetKey = dependendKeysResolvedMap.get(targetKey);
            final MetaId taskListId = MetaId.parse(convertedTargetKey.getIdAsString(), false);
            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, convertedTargetKey, null) {
                private FutureResult<Boolean> result;

                @Override
                public boolean prepareStep(final NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(familyScope);
                    ITaskApiFutured taskApi = request.getStub(ITaskApiFutured.class);
                    // A one-element array: the single server call covers the whole list by its id.
                    result = taskApi.metamark(new MetaId[] { taskListId }, complete);
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    result.getIfCompleted();
                    // After success the state is applied again without the pending flags, then the
                    // list's pending flag is cleared; if getIfCompleted throws, neither step runs.
                    cleanPendingAndCompleteStatusOnList(cacheKeyFactory, this.cache, complete, convertedTargetKey);
                    clearCacheListPending(cache, TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, convertedTargetKey.getPartitionId()));
                }

            };
        }
        
        /**
         * Uses the key stored in this operation rather than a resolved one.
         */
        public void cleanPendingAndCompleteStatusOnList(ICacheKeyFactory cacheKeyFactory, ICache cache, boolean complete) {
            cleanPendingAndCompleteStatusOnList(cacheKeyFactory, cache, complete, targetKey);
        }

        private void cleanPendingAndCompleteStatusOnList(ICacheKeyFactory cacheKeyFactory, ICache cache, boolean complete, ICacheKey listTargetKey) {
            ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, listTargetKey.getPartitionId());
            ICacheEntryList listEntry = cache.getListByKey(listKey);
            // Returns without changes when the list is not cached.
            if (listEntry == null) {
                return;
            }
            MetaId taskListMetaId = MetaId.parse(listTargetKey.getIdAsString(), false);
            List<ICacheEntry<TaskBean>> entries = new ArrayList<ICacheEntry<TaskBean>>();
            for (ICacheEntry<TaskBean> wrapper : (Iterable<ICacheEntry<TaskBean>>) listEntry.getCacheResultWrappedList()) {
                if (wrapper.getVal().getTaskListId().equals(taskListMetaId)) {
                    TaskManager.get().markAs(wrapper.getVal(), complete);
                    entries.add(wrapper);
                }
            }
            // Flags are false, false here versus true, true in doPendingOp.
            cache.updateByEntries(entries, listKey, false, false);
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            final ICacheKey convertedTargetKey = dependendKeysResolvedMap.get(targetKey);
            // Without a resolved key nothing is undone and the pending flag is left as it is.
            if ( convertedTargetKey == null ) {
                return;
            }
            // Example: marking all complete and then rolling back sets every matching task to not
            // complete, whatever state it held before the pending update.
            cleanPendingAndCompleteStatusOnList(cacheKeyFactory, cache, !complete, convertedTargetKey); // back to the previous state
            clearCacheListPending(cache, TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, convertedTargetKey.getPartitionId()));
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // May be null when the target key has no entry in the map.
            return dependendKeysResolvedMap.get(targetKey);
        }

    }
}

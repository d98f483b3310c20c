/*
 * Queues a close-list request for the task list of one family scope through the write-back cache.
 * The outer operation runs locally first: it resolves its single dependent key, checks the waiting
 * write-back jobs for that key, and flags the list as write-back pending. It then returns an
 * enqueued operation. That enqueued operation later sends closeList to the server and clears the
 * pending flag once the call completes. Rollback also clears the flag.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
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

public class TaskCloseListOperation extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements
        ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

    protected final String familyScopeStr;
    /**
     * Starts as the scope's singleton task-list key and is replaced by its resolved form in
     * registerResolvedDependentKeys, so the later steps read whatever key was resolved.
     */
    protected ICacheKey targetKey;
    protected final CacheKeyFactory cacheKeyFactory;
    /**
     * When true, getEnqueuedOperation returns null instead of an enqueued operation.
     */
    protected boolean cancelledBecauseDuplicate = false;
    /**
     * Created on the first getResult call and reused afterwards, so repeated calls return the same
     * wrapper.
     */
    protected CacheResult2MutableWrapper<TaskBean> result;

    public TaskCloseListOperation(CacheKeyFactory cacheKeyFactory, String familyScopeStr) {
        super(cacheKeyFactory, familyScopeStr);
        targetKey = getTaskListKey(cacheKeyFactory, familyScopeStr);
        this.cacheKeyFactory = cacheKeyFactory;
        // The partition id of the list key is used as the scope here and again in doPendingOp, so
        // the client-modification key and the pending list key share the scope.
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(targetKey.getPartitionId(), CacheObjectType.TASK, MetaIdTypeEnum.task, null);
        this.familyScopeStr = familyScopeStr;
    }

    /**
     * The factory argument is not read; the key comes from CacheKey.newSingletonList with the
     * scope string, so the same scope always goes through the same call.
     */
    static ICacheKey getTaskListKey(ICacheKeyFactory cacheKeyFactory, String familyScopeStr) {
        return CacheKey.newSingletonList(familyScopeStr, CacheObjectType.TASK);
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> depks = new ArrayList<ICacheKey>();
        depks.add(targetKey);
        return depks;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        // Only the first resolved key is read, matching the single key getDependentKeys supplies;
        // an empty list makes next() throw NoSuchElementException.
        targetKey = resolvedDependentKeys.iterator().next();
    }

    @Override
    public CacheResult2MutableWrapper<TaskBean> getResult() {
        if (result == null) {
            // The wrapper is keyed on whatever targetKey holds at the first call.
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        // remove the jobs that are still waiting and match this operation type
        for (Job currentJob : writeBackCache.getWriteBackJob(targetKey)) {
            // Only jobs still in CREATED state are looked at; jobs past that state stay in the
            // queue.
            if (currentJob.getStatus() == JobStatusEnum.CREATED) {
                ICacheWriteBackEnqueuedOperation<?, ?, ?> op = (ICacheWriteBackEnqueuedOperation<?, ?, ?>) currentJob.getValue();
                if (op instanceof TaskCloseListOperation) {
                    writeBackCache.deleteWriteBackJob(currentJob);
                }
            }
        }
        // The list key is rebuilt from the partition id of the resolved target key and flagged
        // pending; parseStep or rollbackPendingOp later clears it.
        writeBackCache.updateListWriteBackStatePending(getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()), true);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        if (cancelledBecauseDuplicate) {
            return null;
        }
        // The enqueued form carries only the client-modification key and the scope; the target key
        // is recovered later from the resolved-key map.
        return new TaskCloseListEnqueuedOperation(getClientModifIdKey(), familyScope);
    }

    static class TaskCloseListEnqueuedOperation extends
            ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> implements
            ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

        public TaskCloseListEnqueuedOperation(ICacheKey clientModifIdKey, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(final ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {

            // The first map entry's value is taken as the target, which relies on the map holding
            // the single dependent key declared above.
            final ICacheKey targetKey = dependendKeysResolvedMap.entrySet().iterator().next().getValue();
            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, targetKey, null) {
                private FutureResult<Boolean> result;

                @Override
                public boolean prepareStep(final NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(familyScope);
                    ITaskApiFutured taskApi = request.getStub(ITaskApiFutured.class);
                    // Only the future is stored and true is returned without waiting; parseStep
                    // reads the outcome.
                    result = taskApi.closeList();
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    // If getIfCompleted throws ExecutionException, the next line does not run and
                    // the list stays flagged pending.
                    result.getIfCompleted();
                    clearCacheListPending(cache, getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()), false);
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            final ICacheKey targetKey = dependendKeysResolvedMap.entrySet().iterator().next().getValue();
            // Rollback only clears the pending flag, since doPendingOp changed no list entries.
            clearCacheListPending(cache, getTaskListKey(cacheKeyFactory, targetKey.getPartitionId()), false);
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // Returns the same first resolved key that getServerOp uses.
            return dependendKeysResolvedMap.entrySet().iterator().next().getValue();
        }
    }
}

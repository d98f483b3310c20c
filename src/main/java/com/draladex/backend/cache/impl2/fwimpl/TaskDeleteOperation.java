/*
 * Deletes tasks of one family scope through the write-back cache: cached entries disappear at once
 * and the delete reaches the server later. The outer operation turns the given MetaIds into
 * client-modification keys and depends on them plus the task list key. In doPendingOp it removes
 * the matching cached entries while remembering them, then flags the list pending. The enqueued
 * operation maps each key through the resolved-key map, sends one meta API delete with the
 * resulting ids and clears the pending flag on success. On rollback it writes the remembered
 * entries back instead.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Deletes the given tasks.
 */
public class TaskDeleteOperation extends ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> implements
        ICacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

    private final String familyScopeStr;
    /**
     * Holds the unresolved keys until registerResolvedDependentKeys swaps in the resolved ones in
     * the same order.
     */
    private List<ICacheKey> targetKeys;
    /**
     * Entries removed in doPendingOp, handed to the enqueued operation so rollback can restore
     * them; null until doPendingOp runs.
     */
    private List<ICacheEntry<TaskBean>> deletedEntries;
    private CacheResult2MutableWrapper<Boolean> result;

    public TaskDeleteOperation(CacheKeyFactory cacheKeyFactory, String familyScopeStr, MetaId[] targetMetaIds) {
        super(cacheKeyFactory, familyScopeStr);
        this.familyScopeStr = familyScopeStr;
        targetKeys = new ArrayList<ICacheKey>();
        // One key per id in the given order; duplicate ids give duplicate keys and an empty array
        // gives no target keys.
        for (MetaId metaId : targetMetaIds) {
            ICacheKey key = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASK, metaId, null);
            targetKeys.add(key);
        }
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyScopeStr, CacheObjectType.TASK, MetaIdTypeEnum.task, null);
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> depks = new ArrayList<ICacheKey>();
        depks.addAll(targetKeys);
        // The list key is appended after the targets, so registerResolvedDependentKeys can take
        // the targets off the front by count.
        depks.add(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr));
        return depks;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        List<ICacheKey> resolvedTargetKeys = new ArrayList<ICacheKey>();
        Iterator<ICacheKey> it = resolvedDependentKeys.iterator();
        // Example: with two targets the dependent keys are [t1, t2, list]; the loop takes the
        // first two resolved keys and the resolved list key is dropped. A resolved list shorter
        // than targetKeys makes next() throw NoSuchElementException.
        for (int i = 0; i < targetKeys.size(); i++) {
            resolvedTargetKeys.add(it.next());
        }
        targetKeys = resolvedTargetKeys;
    }

    @Override
    public CacheResult2MutableWrapper<Boolean> getResult() {
        if (result == null) {
            // Keyed on the client-modification key, since a delete of several tasks has no single
            // target entry.
            result = writeBackCache.newCacheResult(clientModifIdKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        // Assigned before the null check, so getEnqueuedOperation gets an empty list rather than
        // null when no list is cached.
        deletedEntries = new ArrayList<ICacheEntry<TaskBean>>();
        ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr);
        ICacheEntryList listEntry = writeBackCache.getListByKey(listKey);
        if (listEntry == null) {
            // With no cached list nothing is deleted locally and the list is not flagged pending,
            // but the server delete is still enqueued.
            return;
        }
        for (ICacheEntry<TaskBean> wrapper : (Iterable<ICacheEntry<TaskBean>>) listEntry.getCacheResultWrappedList()) {
            // contains compares keys with equals, so every list entry is checked against all
            // targets; targets not in the cached list are left alone locally.
            if (targetKeys.contains(wrapper.getKey())) {
                // The entry is recorded before it is deleted so rollback has the whole entry to
                // write back.
                deletedEntries.add(wrapper);
                writeBackCache.deleteByKey(wrapper.getKey());
            }
        }

        // Pending is set only when the list exists, after all deletions.
        writeBackCache.updateListWriteBackStatePending(listKey, true);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        // The resolved target keys and the recorded entries are handed over as the same list
        // objects the constructor stores.
        return new TaskDeleteEnqueuedOperation(getClientModifIdKey(), targetKeys, familyScope, deletedEntries);
    }

    static class TaskDeleteEnqueuedOperation extends ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> implements
            ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        protected List<ICacheKey> targetKeys;
        protected List<ICacheEntry<TaskBean>> deletedEntries;

        public TaskDeleteEnqueuedOperation(ICacheKey clientModifIdKey, List<ICacheKey> targetKeys, MetaId familyScope, List<ICacheEntry<TaskBean>> deletedEntries) {
            super(clientModifIdKey, familyScope);
            this.targetKeys = targetKeys;
            this.deletedEntries = deletedEntries;
        }

        @Override
        public ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> getServerOp(final ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // Each stored key is looked up in the resolved-key map, so the ids sent are read from
            // the resolved keys, not the stored ones.
            List<ICacheKey> resolvedTargetKeys = new ArrayList<ICacheKey>();
            for (ICacheKey key : targetKeys) {
                resolvedTargetKeys.add(dependendKeysResolvedMap.get(key));
            }
            final List<MetaId> listIds = new ArrayList<MetaId>();
            for (ICacheKey key : resolvedTargetKeys) {
                // Each resolved key's id string is parsed back to a MetaId, in the same order as
                // targetKeys.
                listIds.add(MetaId.parse(key.getIdAsString(), false));
            }

            return new AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                private FutureResult<Boolean> result;

                @Override
                public boolean prepareStep(final NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(familyScope);
                    IMetaApiFutured taskApi = request.getStub(IMetaApiFutured.class);
                    // All ids go into one delete call, so the whole batch is a single server
                    // request.
                    MetaId[] ids = listIds.toArray(new MetaId[listIds.size()]);
                    result = taskApi.delete(ids);
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    result.getIfCompleted();
                    // The list key is rebuilt from the scope string; it is cleared only if
                    // getIfCompleted did not throw.
                    clearCacheListPending(cache, TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScope.toString()));
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // if it failed, put the deleted entries back
            for (ICacheEntry<TaskBean> deletedEntry : deletedEntries) {
                // Each remembered entry is written back with the same call; if doPendingOp found
                // no list, the loop has nothing to restore.
                cache.updateByEntry(deletedEntry, null, false);
            }
            clearCacheListPending(cache, TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScope.toString()));
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependendKeysResolvedMap) {
            // Returns null: no single key stands for this operation's pending state.
            return null;
        } 
    }
}

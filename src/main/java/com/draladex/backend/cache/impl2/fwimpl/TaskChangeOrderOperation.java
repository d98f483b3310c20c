/*
 * Moves a task within its task list, optionally into another category, through the write-back
 * cache. doPendingOp computes a new sorting index from the neighbours the caller chose, applies it
 * and the category to the cached task, and marks the task list pending, saving the old index and
 * category for rollback. getEnqueuedOperation packs the keys and saved values into
 * TaskChangeOrderEnqueuedOperation. Its server step calls the task move API and writes the indexes
 * the server returns into every task of the list, and its rollback restores the saved values.
 * getDependentKeys must run before getEnqueuedOperation, because it is the only place prevKey is
 * set.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class TaskChangeOrderOperation extends TaskMarkCompletedOperation {


    /**
     * Index before the move, captured in doPendingOp and carried into the enqueued operation for
     * rollback.
     */
    private long oldSortingIndex;
    /** Old category, backed up to restore it in case of rollback */
    private MetaId oldTaskCategoryId;

    /**
     * the task to position after, or null = at top
     */
    private final TaskBean prevTaskBean;
    /**
     * Client-modif key of prevTaskBean in the target's partition; assigned only in
     * getDependentKeys and null when the task goes to the top.
     */
    private ICacheKey prevKey;

    /**
     * the task following prevTaskBean in the list, or null if prevTaskBean is the last one.
     */
    private final TaskBean nextTaskBean;

    /** New category Id, if any. */
    private final MetaId taskCategoryId;

    public TaskChangeOrderOperation(CacheKeyFactory cacheKeyFactory, ICacheKey targetKey, TaskBean prevTaskBean, TaskBean nextTaskBean,
            MetaId taskCategoryId, String familyScope) {
        super(cacheKeyFactory, targetKey, false, familyScope);
        this.prevTaskBean = prevTaskBean;
        this.nextTaskBean = nextTaskBean;
        this.taskCategoryId = taskCategoryId;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> dependentKeys = new ArrayList<>();// cannot be singletonList
        // The target goes first because registerResolvedDependentKeys takes the first resolved key
        // as the target.
        dependentKeys.add(targetKey);
        if (prevTaskBean != null) {
            prevKey = CacheKey.newClientModifId(targetKey.getPartitionId(), CacheObjectType.TASK, prevTaskBean.getMetaId(), null);
            dependentKeys.add(prevKey);
        }
        // The task list is a dependency as well, since doPendingOp and the server step both update
        // it.
        dependentKeys.add(getTaskListKey(cacheKeyFactory, this.targetKey.getPartitionId()));
        return dependentKeys;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        // Only the target is taken here; the previous task's key is resolved later through the map
        // given to the enqueued operation.
        targetKey = resolvedDependentKeys.iterator().next();
    }

    @Override
    public void doPendingOp() {
        ICacheEntry<TaskBean> cacheEntry = writeBackCache.getByKey(targetKey);
        // A missing entry cancels the move through cancelledBecauseDuplicate, which makes
        // getEnqueuedOperation return null.
        if (cacheEntry == null) {
            cancelledBecauseDuplicate = true;
            return;
        }
        TaskBean task = cacheEntry.getVal();

        oldSortingIndex = task.getSortingIndex();
        oldTaskCategoryId = task.getTaskCategoryId();
        // A null category is saved as $EMPTY because changeOrder leaves the category unchanged on
        // null but clears it on $EMPTY, so rollback can restore a task that had no category.
        if (oldTaskCategoryId == null) {
            oldTaskCategoryId = MetaId.$EMPTY;
        }


        long newIndex = task.getSortingIndex();
        // Higher indexes sort first: the top uses the current time, and a task placed below a last
        // task goes 1000 under it.
        if (prevTaskBean == null) {
            // move & stay at top
            newIndex = System.currentTimeMillis();
        } else if (!prevTaskBean.getMetaId().equals(task.getMetaId()) /* otherwise stay at same place */) {
            // move & change order
            if (nextTaskBean == null) {
                // Example: prev at 5000 with nothing after it gives 4000.
                newIndex = prevTaskBean.getSortingIndex() - 1000;
            } else {
                // Midpoint between neighbours: prev 5000 and next 4000 give diff 500 and index
                // 4500; prev 4001 and next 4000 give diff 0, so the index stays and only a
                // category change can still make the move go ahead.
                long diff = (prevTaskBean.getSortingIndex() - nextTaskBean.getSortingIndex()) / 2;
                if (diff != 0) {
                    newIndex = nextTaskBean.getSortingIndex() + diff;
                }
            }
        }

        // The move is cancelled when the index is unchanged and no category, or the task's current
        // category, was requested.
        if (newIndex == task.getSortingIndex() && (taskCategoryId == null || Objects.equals(taskCategoryId, task.getTaskCategoryId()))) {
            // nothing changed
            cancelledBecauseDuplicate = true;
            return;
        }

        // Applies the new index and category to the cached entry and keeps it pending.
        changeOrder(writeBackCache, cacheEntry, newIndex, true, taskCategoryId);

        // mark the task list as pending
        ICacheKey keyForList = getTaskListKey(cacheKeyFactory, this.targetKey.getPartitionId());
        writeBackCache.updateListWriteBackStatePending(keyForList, true);
    }


    /**
     * Shared by doPendingOp and rollback: null keeps the current category, $EMPTY (compared by
     * identity) clears it, and any other id replaces it; pending is passed on to updateByEntry.
     */
    private static void changeOrder(ICache cacheToUse, ICacheEntry<TaskBean> cacheEntry, long newIndex, boolean pending,
            MetaId newCategoryId) {
        TaskBean task = cacheEntry.getVal();
        // An entry with no value is left unchanged and not written back.
        if (task == null) {
            return;
        }

        task.setSortingIndex(newIndex);
        if (newCategoryId != null) {
            if (newCategoryId == MetaId.$EMPTY) {
                task.setTaskCategoryId(null);
            } else {
                task.setTaskCategoryId(newCategoryId);
            }
        }
        cacheToUse.updateByEntry(cacheEntry, null, pending);
    }

    @Override
    public String toString() {
        return "TaskChangeOrderOperation{" + "oldSortingIndex=" + oldSortingIndex + ", prevTaskBean=" + prevTaskBean + ", nextTaskBean="
                + nextTaskBean + ", taskCategoryId=" + taskCategoryId + '}';
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        // A cancelled move enqueues nothing.
        if (cancelledBecauseDuplicate) {
            return null;
        }
        // Passes the keys held at this point; the enqueued operation later uses them to look up
        // their resolved forms.
        return new TaskChangeOrderEnqueuedOperation(getClientModifIdKey(), prevKey, targetKey, oldSortingIndex, taskCategoryId, oldTaskCategoryId,
                familyScope);
    }


    /**
     * the final operation
     */
    static class TaskChangeOrderEnqueuedOperation
            extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {
        /**
         * Lookup keys into the resolved dependency map; prevIdOrig is null for a move to the top.
         */
        private final ICacheKey prevIdOrig;
        private final ICacheKey targetIdOrig;

        /**
         * Restored by rollbackPendingOp together with oldTaskCategoryId.
         */
        private final long oldSortingIndex;

        /**
         * Sent to the move API as is, including null.
         */
        private final MetaId taskCategoryId;

        private final MetaId oldTaskCategoryId;

        public TaskChangeOrderEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey prevKey, ICacheKey targetKey, long oldSortingIndex,
                MetaId taskCategoryId, MetaId oldTaskCategoryId, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.prevIdOrig = prevKey;
            this.targetIdOrig = targetKey;
            this.oldSortingIndex = oldSortingIndex;
            this.taskCategoryId = taskCategoryId;
            this.oldTaskCategoryId = oldTaskCategoryId;
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(
                ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            // resolve keys
            final ICacheKey targetKey = resolvedDependentKeys.get(targetIdOrig);
            // The target must be present in the map; its id string is parsed into the task id sent
            // to the server.
            final MetaId taskId = MetaId.parse(targetKey.getIdAsString(), false);

            final MetaId prevId;
            if (prevIdOrig != null) {
                ICacheKey resolvedPrev = resolvedDependentKeys.get(prevIdOrig);
                // If the previous task has no resolved entry, its original key is used unchanged.
                if (resolvedPrev == null) {
                    resolvedPrev = prevIdOrig;
                }
                prevId = MetaId.parse(resolvedPrev.getIdAsString(), false);
            } else {
                prevId = null;
            }
            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, targetKey, null) {
                // Server reply mapping task ids to new sorting indexes, assigned in prepareStep
                // and read in parseStep.
                private FutureResult<Map<MetaId, Long>> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(TaskChangeOrderEnqueuedOperation.this.familyScope);
                    ITaskApiFutured stub = request.getStub(ITaskApiFutured.class);
                    // Sends the resolved task id, the resolved previous-task id or null, and the
                    // requested category.
                    result = stub.move(taskId, null, prevId, TaskChangeOrderEnqueuedOperation.this.taskCategoryId);
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    // getIfCompleted propagates ExecutionException before the list is touched, so
                    // the list stays pending on failure.
                    Map<MetaId, Long> newOrderings = result.getIfCompleted();

                    // 1. clear the pending list
                    ICacheKey key = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKey.getPartitionId());
                    // Clearing the pending mark returns the list, whose entries are then
                    // re-indexed.
                    CacheEntryList<Object, TaskBean, ?> pendingList =
                            (CacheEntryList<Object, TaskBean, ?>) TaskChangeOrderEnqueuedOperation.this.clearCacheListPending(cache, key);

                    // 2. update the OUT OF LIST entry
                    Collection<CacheEntry<TaskBean>> newEntries = new ArrayList<>();
                    Collection<CacheEntry<TaskBean>> objectsFromList = pendingList.getCacheResultWrappedList();
                    for (CacheEntry<TaskBean> item : objectsFromList) {
                        TaskBean taskBean = item.getVal();
                        // Tasks missing from the server's map keep their current index.
                        Long newIndex = newOrderings.get(taskBean.getMetaId());
                        if (newIndex != null) {
                            taskBean.setSortingIndex(newIndex);
                        }
                        // Only the moved task gets NO_OP state, is also stored as a single entry
                        // and becomes the result; other entries keep their state.
                        if (taskId.equals(taskBean.getMetaId())) {
                            CacheEntry<TaskBean> newEntry = new CacheEntry<>(taskBean, item.getKey(), item.getFetchDate(), item.getSize(),
                                    item.getExtraInfo(), WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                            getResult().setWrapped(newEntry);
                            storage.put(cacheKeyFactory, newEntry, null, true);
                            newEntries.add(newEntry);
                        } else {
                            // keep the write-back state of the other entries
                            newEntries.add(new CacheEntry<>(taskBean, item.getKey(), item.getFetchDate(), item.getSize(), item.getExtraInfo(),
                                    item.getWriteBackState(), item.getWriteBackStatus()));
                        }
                    }


                    // 3. update the IN LIST entries
                    CacheEntryList<Object, TaskBean, ?> newPendingList =
                            new CacheEntryList<>(pendingList.getKey(), newEntries, pendingList.getFetchDate(),
                                    pendingList.getComparator(),
                                    pendingList.isMemoryComplete(), pendingList.getExtraInfo(), pendingList.getExtraLong(),
                                    pendingList.getWriteBackState(), pendingList.getWriteBackStatus());
                    // The rebuilt list keeps every attribute of the cleared list except its
                    // entries.
                    storage.putAll(cacheKeyFactory, newPendingList);
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            // If the target cannot be resolved, nothing is restored and the list keeps its pending
            // mark.
            final ICacheKey targetKey = resolvedDependentKeys.get(targetIdOrig);
            if (targetKey == null) {
                return;
            }
            ICacheEntry<TaskBean> cacheEntry = cache.getByKey(targetKey);
            if (cacheEntry != null) {
                // Restores index and category with pending false; oldTaskCategoryId is $EMPTY when
                // the task had none, which clears the category again.
                changeOrder(cache, cacheEntry, oldSortingIndex, false, oldTaskCategoryId);
            }
            ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKey.getPartitionId());
            // The list's pending mark is cleared even when the task entry is gone.
            clearCacheListPending(cache, listKey);
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            // The pending entry is the target task itself, or null when it is absent from the map.
            return resolvedDependentKeys.get(targetIdOrig);
        }

        @Override
        public String toString() {
            return "TaskChangeOrderEnqueuedOperation{" + "prevIdOrig=" + prevIdOrig + ", targetIdOrig=" + targetIdOrig + ", oldSortingIndex="
                    + oldSortingIndex + '}';
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }

}

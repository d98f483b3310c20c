/*
 * Moves a task list to a new place in the cached order, then asks the server to do the same. The
 * outer operation computes a provisional sortingIndex in doPendingOp, keeps the old index and
 * marks the list of task lists pending. getEnqueuedOperation passes the resolved keys and the old
 * index to the nested enqueued operation. That operation calls moveList, and on reply writes the
 * server's indexes into every cached task list and clears the pending mark; rollbackPendingOp puts
 * the old index back. registerResolvedDependentKeys depends on the key order that getDependentKeys
 * produces.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest

class TaskListChangeOrderOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    taskListId: MetaId,
    private val prevTaskList: ITaskList?,
    private val nextTaskList: ITaskList?,
    private val familyScopeStr: String
) : ACacheWriteBackOperation<TaskListBean?, CacheResult2MutableWrapper<TaskListBean?>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal,
    familyScopeStr
) {
    /**
     * Starts as the client modif id key of the moved list and is replaced by its resolved key in
     * registerResolvedDependentKeys; doPendingOp and the enqueued operation read it.
     */
    private var targetKey: ICacheKey?
    private var prevKey: ICacheKey? = null
    /**
     * Index the list had before doPendingOp changed it, kept so the enqueued operation can restore
     * it on rollback; stays null if doPendingOp returned early.
     */
    private var oldSortingIndex: Long? = null
    private var result: CacheResult2MutableWrapper<TaskListBean?>? = null
    /**
     * Set by doPendingOp when there is nothing to move: the list is missing from the cache or is
     * asked to follow itself. It makes getEnqueuedOperation return null.
     */
    private var cancelledBecauseDuplicate = false

    init {
        targetKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, taskListId, null)
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null)
    }

    /**
     * Position matters: the target key is always first and the prev key, if any, second, which is
     * what registerResolvedDependentKeys reads back by index; the list-of-task-lists key comes
     * last.
     */
    override fun getDependentKeys(): List<ICacheKey?>? {
        val res: MutableList<ICacheKey?> = ArrayList()
        res.add(targetKey)
        if (prevTaskList != null) {
            prevKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, prevTaskList.metaId, null)
            res.add(prevKey)
        }
        res.add(TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScopeStr))
        return res
    }

    /**
     * Swaps in the resolved keys at the positions getDependentKeys used; with no prevTaskList,
     * index 1 holds the list-of-task-lists key and is not read.
     */
    override fun registerResolvedDependentKeys(dependentKeys: List<ICacheKey?>?) {
        targetKey = dependentKeys?.get(0)
        if (prevTaskList != null) {
            prevKey = dependentKeys?.get(1)
        }
    }

    /**
     * Created from the cache on the first call and reused after that, so every caller gets the
     * same wrapper keyed by clientModifIdKey.
     */
    override fun getResult(): CacheResult2MutableWrapper<TaskListBean?> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        val ce = writeBackCache.getByKey<TaskListBean>(targetKey)
        if (ce == null) {
            cancelledBecauseDuplicate = true
            return
        }
        val task = ce.`val`
        oldSortingIndex = task!!.sortingIndex
        var newSortingIndex: Long? = task.sortingIndex
        // Chooses the new index: with no prev list, the current time in millis; with prev only,
        // 1000 below prev; with both, the midpoint, e.g. prev 5000 and next 3000 give dif 2000,
        // delta 1000, new index 4000.
        if (prevTaskList == null) {
            newSortingIndex = System.currentTimeMillis()
        } else if (prevTaskList.metaId == task.metaId) {
            cancelledBecauseDuplicate = true
            return
        } else if (nextTaskList == null) {
            newSortingIndex = prevTaskList.sortingIndex - 1000
        } else {
            // place halfway between the previous and the next list
            val dif = prevTaskList.sortingIndex - nextTaskList.sortingIndex
            val delta = dif / 2
            // Adjacent indexes leave no room: prev 3001 and next 3000 give dif 1 and delta 0, so
            // the list keeps its current index.
            if (delta != 0L) {
                newSortingIndex = nextTaskList.sortingIndex + delta
            }
        }
        // Changes the cached bean and marks it pending, then marks the list of task lists pending
        // until the server reply or a rollback clears that mark.
        changeOrder(writeBackCache, ce, newSortingIndex!!.toLong(), true)
        writeBackCache.updateListWriteBackStatePending(TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScopeStr), true)
    }

    override fun toString(): String {
        return "TaskChangeOrderOperation{" +
                "oldSortingIndex=" + oldSortingIndex +
                ", prevTaskBean=" + prevTaskList +
                ", nextTaskBean=" + nextTaskList +
                '}'
    }

    /**
     * Returns null after doPendingOp cancelled, so nothing is sent to the server.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<TaskListBean?, CacheResult2MutableWrapper<TaskListBean?>?, NetworkCacheRunnableImpl?>? {
        if (cancelledBecauseDuplicate) {
            return null
        }
        return TaskListChangeOrderEnqueuedOperation(
            getClientModifIdKey(), targetKey!!, prevKey, oldSortingIndex, familyScope
        )
    }

    class TaskListChangeOrderEnqueuedOperation(
        clientModifIdKey: ICacheKey,
        targetKey: ICacheKey,
        prevKey: ICacheKey?,
        oldSortingIndex: Long?,
        familyScope: MetaId
    ) : ACacheWriteBackEnqueuedOperation<TaskListBean?, CacheResult2MutableWrapper<TaskListBean?>?, NetworkCacheRunnableImpl?>(clientModifIdKey, familyScope), ICacheWriteBackEnqueuedOperation<TaskListBean?, CacheResult2MutableWrapper<TaskListBean?>?, NetworkCacheRunnableImpl?> {
        private val targetKey: ICacheKey
        private val prevKey: ICacheKey?
        private val oldSortingIndex: Long?

        init {
            this.targetKey = targetKey
            this.prevKey = prevKey
            this.oldSortingIndex = oldSortingIndex
        }

        /**
         * The pending entry is the moved list, found through its resolved key.
         */
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl?>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            return dependentKeys[targetKey] as ICacheKey?
        }

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl?>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<TaskListBean?, CacheResult2MutableWrapper<TaskListBean?>?, NetworkCacheRunnableImpl?> {
            // Server ids are parsed from the resolved keys; prev stays null when the list had no
            // predecessor and is passed to moveList that way.
            val targetCacheKeyResolved = dependentKeys!![targetKey] as ICacheKey?
            val targetMetaId = MetaId.parse(targetCacheKeyResolved!!.getIdAsString(), false)
            var prevMetaId: MetaId? = null
            if (prevKey != null) {
                val prevCacheKeyResolved = dependentKeys[prevKey] as ICacheKey?
                prevMetaId = MetaId.parse(prevCacheKeyResolved!!.getIdAsString(), false)
            }
            val finalPrevMetaId = prevMetaId
            return object : AWriteBackPendingOperation<TaskListBean?, NetworkCacheRunnableImpl?>(cache, targetCacheKeyResolved, null) {
                var apiFuture: FutureResult<Map<MetaId?, Long?>?>? = null
                /**
                 * Sets the family scope on the request and starts moveList, keeping the future for
                 * parseStep.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val request: IApiClientRequest = networkAccessRequest!!.getRequest()
                    request.setScope(this@TaskListChangeOrderEnqueuedOperation.familyScope)
                    apiFuture = request.getStub(ITaskApiFutured::class.java).moveList(targetMetaId, finalPrevMetaId)
                    return true
                }

                override fun parseStep() {
                    // The reply maps each task list id to its server sortingIndex;
                    // clearCacheListPending drops the pending mark and returns the cached list of
                    // task lists.
                    val orderdList = apiFuture!!.ifCompleted!!
                    val allListResolved = this@TaskListChangeOrderEnqueuedOperation.clearCacheListPending(
                        cache,
                        TaskListCreateOrUpdateOperation.getListOfTaskListKey(this@TaskListChangeOrderEnqueuedOperation.familyScope.toString())
                    ) as CacheEntryList<TaskListBean?, TaskListBean, Collection<TaskListBean>>
                    val allTaskListResultWrap = allListResolved.getCacheResultWrappedList() as Collection<CacheEntry<TaskListBean?>?>?
                    val res: MutableCollection<CacheEntry<TaskListBean?>?> = ArrayList()
                    for (oneTaskListCacheEntry in allTaskListResultWrap!!) {
                        val oneTaskList: TaskListBean? = oneTaskListCacheEntry!!.value
                        // Lists the reply does not mention keep their local index.
                        val sortingIndex = orderdList[oneTaskList!!.metaId]
                        if (sortingIndex != null) {
                            oneTaskList!!.sortingIndex = sortingIndex
                        }
                        // Only the moved list is rebuilt with NO_OP state and status, set as the
                        // result and stored on its own; the others keep their write-back state so
                        // their own pending changes stay visible.
                        if (targetMetaId == oneTaskList!!.metaId) {
                            val resolvedCacheEntry = CacheEntry(
                                oneTaskList, oneTaskListCacheEntry!!.key, oneTaskListCacheEntry!!.fetchDate, oneTaskListCacheEntry!!.size,
                                oneTaskListCacheEntry!!.extraInfo, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP
                            )
                            getResult()!!.setWrapped(resolvedCacheEntry)
                            storage.put(cacheKeyFactory, resolvedCacheEntry, null, true)
                            res.add(resolvedCacheEntry)
                        } else {
                            res.add(
                                CacheEntry(
                                    oneTaskList, oneTaskListCacheEntry!!.key, oneTaskListCacheEntry!!.fetchDate, oneTaskListCacheEntry!!.size,
                                    oneTaskListCacheEntry!!.extraInfo, oneTaskListCacheEntry!!.writeBackState, oneTaskListCacheEntry!!.writeBackStatus
                                )
                            )
                        }
                    }
                    // Same key, metadata and write-back state as the cached list, but holding the
                    // updated entries; it is stored in one call.
                    val finalEntry = CacheEntryList(
                        allListResolved.key, res, allListResolved.fetchDate, allListResolved.comparator, allListResolved.isMemoryComplete,
                        allListResolved.extraInfo, allListResolved.extraLong, allListResolved.writeBackState, allListResolved.writeBackStatus
                    )
                    storage.putAll(cacheKeyFactory, finalEntry)
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl?>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            // Nothing is undone if the target key was never resolved.
            val targetCacheKeyResolved = dependentKeys[targetKey] as ICacheKey? ?: return
            // update task list sortingIndex
            val ce = cache.getByKey<TaskListBean>(targetCacheKeyResolved)
            // Restores the index without the pending flag because the change is being undone; the
            // list-of-task-lists pending mark is cleared even when the entry is gone.
            if (ce != null && oldSortingIndex != null) {
                changeOrder(cache, ce, oldSortingIndex, false)
            }
            // update task list pending
            clearCacheListPending(cache, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope.toString()))
        }

        public override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

        override fun toString(): String {
            return "TaskListChangeOrderEnqueuedOperation{" +
                    "targetKey=" + targetKey +
                    ", prevKey=" + prevKey +
                    ", oldSortingIndex=" + oldSortingIndex +
                    '}'
        }
    }

    companion object {
        @JvmStatic
        fun changeOrder(cache: ICache<NetworkCacheRunnableImpl?>, ce: ICacheEntry<TaskListBean?>, newSortingIndex: Long, isSetWriteBackStatePending: Boolean) {
            val task = ce.`val`
            if (task != null) {
                task.sortingIndex = newSortingIndex
                cache.updateByEntry(ce, null, isSetWriteBackStatePending)
            }
        }
    }
}

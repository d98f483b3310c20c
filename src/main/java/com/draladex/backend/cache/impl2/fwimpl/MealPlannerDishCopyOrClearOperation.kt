/*
 * Applies a copy or clear of meal-planner dishes over a date range to the local write-back cache
 * at once, then hands over a queued operation that repeats it on the server. doPendingOp scans the
 * cached dish list: for a copy it adds new pending-create entries shifted to the target start, and
 * for a clear it deletes the matching entries; either way it records the touched entries in
 * copiedOrDeletedEntries. getEnqueuedOperation passes that same list to the nested enqueued
 * operation. Its server op calls the copy or clear API, and for a copy it maps the returned dishes
 * onto the local copies and replaces them. doPendingOp has to run before getEnqueuedOperation,
 * since an empty list means nothing is queued.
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
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.codec.impl.types.DateParser
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutionException

class MealPlannerDishCopyOrClearOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val startDate: String,
    private val endDate: String,
    private val targetStartDate: String?,
    private val copyFlagElseClear: Boolean,
    private val familyScopeStr: String
) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal, familyScopeStr) {
    /**
     * Filled by doPendingOp and passed by reference to the enqueued operation, so the sorting in
     * parseStep and both rollback branches work on this same list.
     */
    private val copiedOrDeletedEntries: MutableList<ICacheEntry<DishBean>> = ArrayList()
    /**
     * Created lazily by getResult from the operation's clientModifIdKey.
     */
    private var result: CacheResult2MutableWrapper<Boolean>? = null

    init {
        // Identifies the operation as a whole; each copied dish later gets its own fresh key from
        // the same factory call.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScopeStr, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
    }

    /**
     * The only dependency is the family's dish list key, the list that doPendingOp edits.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val ret = ArrayList<ICacheKey>()
        ret.add(MealPlannerDishCreateOperation.Companion.getDishListKey(cacheKeyFactory, familyScopeStr))
        return ret
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey?>?) {
        // no op
    }

    /**
     * The first call creates the wrapper and later calls return that same instance.
     */
    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (result == null) {
            result = writeBackCache.newCacheResult<Boolean>(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        val dishListKey = MealPlannerDishCreateOperation.Companion.getDishListKey(cacheKeyFactory, familyScopeStr)
        val cacheListEntryList = writeBackCache.getListByKey<DishBean, List<DishBean>>(dishListKey)
        // When the dish list isn't cached, nothing changes, copiedOrDeletedEntries stays empty and
        // getEnqueuedOperation returns null.
        if (cacheListEntryList == null) {
            return
        }
        val startDate = DateParser.parseFromIso(startDate)
        val endDate = DateParser.parseFromIso(endDate)
        val targetStartDate = if (this.targetStartDate != null) DateParser.parseFromIso(this.targetStartDate) else null
        val df = SimpleDateFormat("yyyy-MM-dd")
        for (entry in cacheListEntryList.cacheResultWrappedList) {
            val dish = entry.`val`

            val date = DateParser.parseFromIso(dish.date)
            // The range is half-open: a dish dated exactly on endDate is skipped.
            if (date >= startDate && date < endDate) {
                if (copyFlagElseClear) {
                    // Copy
                    val copyDate = Date(targetStartDate!!.getTime() + (date.getTime() - startDate.getTime()))
                    val copy = SerializationUtil.deserialize<DishBean>(SerializationUtil.serialize(dish))
                    // The new date is written date-only as yyyy-MM-dd by the formatter built
                    // above, which uses the default time zone.
                    copy.setDate(df.format(copyDate))
                    // we inject new clientModifId here
                    val newModifId = cacheKeyFactoryReal.newClientModifIdKey(
                        familyScopeStr, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
                    // The copy's metaId is built from its new client key, so the bean and its
                    // cache entry share one id.
                    copy.setMetaId(MetaId.parse(newModifId.getIdAsString(), false))
                    val cacheKeyCopy = newModifId
                    val copyEntry = CacheEntry<DishBean>(
                        copy, cacheKeyCopy, System.currentTimeMillis(), null,
                        WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
                    // Inserts the copy into the dish list as a pending create.
                    writeBackCache.updateByEntry<DishBean>(copyEntry, dishListKey, true)
                    copiedOrDeletedEntries.add(copyEntry)
                } else {
                    // Recorded before deletion so rollbackPendingOp can put the entry back.
                    copiedOrDeletedEntries.add(entry)
                    writeBackCache.deleteByKey(entry.key)
                }
            }
        }
        // Runs even when no dish fell in the range, marking the list pending in every case where
        // it was found.
        writeBackCache.updateListWriteBackStatePending(dishListKey, true)
    }

    /**
     * Carries the request parameters and the touched entries from doPendingOp so the server call
     * and rollback can be rebuilt later.
     */
    class MealPlannerDishesCopyOrCleanEnqueuedOperation(
        clientModifId: ICacheKey,
        private val startDate: String,
        private val endDate: String,
        private val targetStartDate: String?,
        private val copyFlagElseClean: Boolean,
        familyScope: MetaId,
        private val copiedOrDeletedEntries: MutableList<ICacheEntry<DishBean>> = ArrayList()
    ) :
        ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(
            clientModifId, familyScope),
        ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: MutableMap<ICacheKey, ICacheKey>
        ): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            return object :
                AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                /**
                 * Only one of the two futures is set, chosen by copyFlagElseClean.
                 */
                var apiClearFuture: FutureResult<Boolean>? = null
                var apiCopyFuture: FutureResult<List<DishBean>>? = null
                /**
                 * Starts the copy or clear call, passing the copy the client op id derived from
                 * clientModifIdKey, and returns true.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    val apiRequest: IApiClientRequest = networkAccessRequest.getRequest()
                    apiRequest.setScope(familyScope)
                    if (copyFlagElseClean) {
                        apiCopyFuture = apiRequest.getStub(IMealPlannerApiFutured::class.java).copy(
                            startDate,
                            endDate,
                            targetStartDate,
                            cacheKeyFactory.toClientOpId(clientModifIdKey)
                        )
                    } else {
                        apiClearFuture =
                            apiRequest.getStub(IMealPlannerApiFutured::class.java).clear(startDate, endDate)
                    }
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    val dishListKey = MealPlannerDishCreateOperation.Companion.getDishListKey(
                        cacheKeyFactory,
                        familyScope.toString())
                    val newEntries: MutableList<ICacheEntry<DishBean>> =
                        ArrayList<ICacheEntry<DishBean>>()
                    // A clear needs no parsing: the local deletions already match the server.
                    if (copyFlagElseClean) {
                        // Copied so the server result can be sorted without touching the future's
                        // own list.
                        val outputDishes = ArrayList<DishBean>(apiCopyFuture!!.ifCompleted)
                        // sort WB ops by date
                        copiedOrDeletedEntries.sortBy { it.`val`.date }
                        // sort server op by date
                        outputDishes.sortBy { it.date }
                        // Pending copies and server dishes are paired by index after both are
                        // sorted by date string. With 3 copies and 2 server dishes, the third copy
                        // gets no server key; with 3 copies and 4 server dishes, the fourth server
                        // dish is never stored.
                        val nb = copiedOrDeletedEntries.size
                        for (i in 0..<nb) {
                            val pendingEntry = copiedOrDeletedEntries.get(i)
                            if (i < outputDishes.size) {
                                val serverVal = outputDishes.get(i)
                                val serverCacheKey: ICacheKey = CacheKey.newInList(
                                    familyScope.toString(),
                                    CacheObjectType.MEALPLANNER_DISH,
                                    serverVal.getMetaId().toString(),
                                    null)
                                val newEntry = CacheEntry<DishBean>(
                                    serverVal, serverCacheKey, System.currentTimeMillis(), null,
                                    WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP)
                                newEntries.add(newEntry)
                                // Links each pending copy's client key to its server key.
                                cache.updateWriteBackServerValue(pendingEntry.getKey(), newEntry.getKey())
                            }
                        }
                        // force rollback pending
                        this@MealPlannerDishesCopyOrCleanEnqueuedOperation.rollbackPendingOp(cacheKeyFactory, cache, dependentKeys)

                        // then store the actual result
                        val entryList = CacheEntryList<DishBean, DishBean, List<DishBean>>(
                            dishListKey, newEntries, System.currentTimeMillis(), null, false, null, 0L, null, null)
                        // Stores the server-backed entries under the dish list key after the
                        // rollback has removed the local copies.
                        cache.getStorage().putAll(cacheKeyFactory, entryList, true)
                        // invalidate meals
                        cache.getStorage().markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)
                    }
                }
            }
        }

        /**
         * Undoes doPendingOp: copies are deleted, and cleared entries are put back. parseStep also
         * calls this after a successful copy, before it stores the server result.
         */
        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: MutableMap<ICacheKey, ICacheKey>
        ) {
            val dishListKey = MealPlannerDishCreateOperation.Companion.getDishListKey(cacheKeyFactory, familyScope.toString())
            if (copyFlagElseClean) {
                for (copiedOrDeletedEntry in copiedOrDeletedEntries) {
                    // just delete copies
                    cache.deleteByKey(copiedOrDeletedEntry.getKey())
                }
            } else {
                for (copiedOrDeletedEntry in copiedOrDeletedEntries) {
                    // Re-inserts the original entry saved before its deletion, with no list key
                    // and false as the final argument.
                    cache.updateByEntry<DishBean>(copiedOrDeletedEntry, null, false)
                }
            }
            // Clears the pending flag that doPendingOp set on the dish list.
            clearCacheListPending(cache, dishListKey)
            cache.getStorage().markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            // broadcast UI update only in case of copy
            return this.copyFlagElseClean
        }

        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory?,
            cache: ICache<NetworkCacheRunnableImpl>?,
            dependentKeys: MutableMap<ICacheKey, ICacheKey>?
        ): ICacheKey? {
            // No single pending key is reported for this operation.
            return null
        }
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        // With no touched entries there is nothing to send, so no server operation is queued.
        if (copiedOrDeletedEntries.isEmpty()) {
            return null
        } else {
            return MealPlannerDishesCopyOrCleanEnqueuedOperation(
                this.clientModifIdKey, startDate, endDate, targetStartDate, copyFlagElseClear, familyScope, copiedOrDeletedEntries)
        }
    }

    companion object {
        /**
         * Sorts in place by the date string, which matches date order for the yyyy-MM-dd form
         * written for copies. Lists of zero or one element are left as they are.
         */
        internal fun sortDishCopy(list: MutableList<DishBean>) {
            if (list.size > 1) {
                list.sortWith(compareBy { it.date })
            }
        }
    }
}

package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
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
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest
import kotlin.jvm.JvmStatic

/**
 * Creates a dish from a recipe in the meal planner: the DishBean is first added to the cache
 * as pending, then created on the server.
 */
class MealPlannerDishCreateOperation(cacheKeyFactoryReal: CacheKeyFactory,
        private var recipeId: MetaId,
        private val mealType: MealTypeEnum,
        private val date: String,
        private val familyScopeStr: String,
        private val logguedAccountId: Long // needed to fill dish bean
) :
        ACacheWriteBackOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(
                cacheKeyFactoryReal, familyScopeStr) {

    companion object {
        @JvmStatic
        fun getDishListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_DISH)
        }

        @JvmStatic
        fun getRecipeListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_RECIPE)
        }

        @JvmStatic
        fun getMealListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_MEAL)
        }
    }

    private var recipeIdKey: ICacheKey? = null
    private var result: CacheResult2MutableWrapper<DishBean>? = null
    override fun getResult(): CacheResult2MutableWrapper<DishBean> {
        // The wrapper is created once and reused; doPendingOp fills it with the pending entry, so
        // callers holding it see the same object.
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    /**
     * Note: here we depend on the dishlist even if we don't need resolved clientModifId key cause we need to modify the dish list (btw we can notify the ui)
     * @return
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val list: MutableList<ICacheKey> = ArrayList<ICacheKey>()
        // The recipe's client-side key is a dependency, so a recipe still pending creation is
        // resolved before this dish is sent.
        list.add(
                CacheKey.newClientModifId(
                        familyScopeStr, CacheObjectType.MEALPLANNER_RECIPE, recipeId,
                        null
                )
        )
        list.add(getDishListKey(cacheKeyFactory, familyScopeStr))
        return list
    }

    /**
     * @param keys Key already resolved from another operation
     */
    override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>) {
        for (key in keys) {
            // Only the key whose unit id is "MEALPLANNER_RECIPE" replaces recipeId and sets
            // recipeIdKey; any other resolved key is ignored. getEnqueuedOperation relies on
            // recipeIdKey having been set here.
            if (key.getCacheUnitIdAsString() == "MEALPLANNER_RECIPE") {
                recipeIdKey = key
                recipeId = MetaId.parse(recipeIdKey!!.getIdAsString(), false)
            }
        }
    }

    /**
     * Impact the clientmodid & dish list by creating dish bean with status pending
     */
    override fun doPendingOp() {
        // One timestamp serves both the entry's sort value and the bean's sortingIndex, so they
        // stay consistent.
        val sortingIndexTimeInMillis = System.currentTimeMillis()
        val dishListKey = getDishListKey(cacheKeyFactory, familyScopeStr)

        val bean = DishBean()
        // create the dishbean of the recipe
        bean.recipeId = recipeId

        bean.accountId = logguedAccountId
        bean.date = date
        // 300000 ms is five minutes, so a dish created at now = 1,000,000 gets sortingIndex
        // 1,300,000, while the cache entry keeps the unshifted time.
        bean.sortingIndex = 300000 + sortingIndexTimeInMillis // +5min

        // and set it stored value as clientside. It will be overriden by the server with the server value
        bean.type = mealType
        // The bean's metaId is the client-side id, so the pending dish is found under
        // clientModifIdKey until the server result replaces it.
        bean.metaId = MetaId.parse(clientModifIdKey!!.getIdAsString(), false)

        val entry: ICacheEntry<*> = CacheEntry<DishBean>(
                bean,
                clientModifIdKey,
                sortingIndexTimeInMillis,
                null,
                WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING
        )

        // add to cache store
        // Doing 2 entries becomes complex when deleting pending, so lets have only 1 entry
        writeBackCache!!.updateByEntry<DishBean>(entry as ICacheEntry<DishBean>, dishListKey, true)
        getResult().setWrapped(entry as ICacheEntry<DishBean>)
        // This pending flag on the dish list is cleared by parseStep after the server answers, or
        // by rollbackPendingOp on failure.
        writeBackCache.updateListWriteBackStatePending(dishListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl?> {
        return MealPlannerDishCreateEnqueuedOperation(
                clientModifIdKey as ICacheKey, recipeIdKey as ICacheKey,
                mealType, date, familyScope!!
        )
    }

    class MealPlannerDishCreateEnqueuedOperation
    /**
     * @param clientModifId "real clientside" key
     * @param recipeIdKey   will be resolved before
     */(
            clientModifId: ICacheKey, private val recipeIdKey: ICacheKey, private val mealType: MealTypeEnum,
            private val date: String, familyScope: MetaId) :
            ACacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl?>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl?> {

        override fun getServerOp(
                cache: ICache<NetworkCacheRunnableImpl?>,
                dependentKeys: Map<ICacheKey?, ICacheKey?>?
        ): ICacheOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl?> {
            // the dependentkeys map contains only resolved ids (else there is a lock imposed by the precedent operation (which detected the resoved id) so cannot do not wait more)
            val recipeId = MetaId.parse(dependentKeys?.get(this.recipeIdKey)!!.getIdAsString(), false)
            // This recipeId is the one resolved from dependentKeys, not the value captured at
            // construction, so a recipe created offline is sent with its server id.
            return object : AWriteBackPendingOperation<DishBean, NetworkCacheRunnableImpl?>(
                    cache, clientModifIdKey,
                    null
            ) {
                var apiFuture: FutureResult<DishBean>? = null
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val request: IApiClientRequest = networkAccessRequest!!.getRequest()
                    request.setScope(familyScope)
                    apiFuture = request.getStub<IMealPlannerApiFutured?>(
                            IMealPlannerApiFutured::class.java
                    ).createByRecipeId(
                            recipeId, date, mealType,
                            cacheKeyFactory.toClientOpId(clientModifIdKey)
                    )
                    return true
                }

                override fun parseStep() {
                    // Can impact operation now (set/detach the cacheentry as done)
                    val apiResult = if (apiFuture != null) apiFuture!!.getIfCompleted() else null
                    // The new key is built from the server-assigned metaId, in the same partition
                    // as the client-side key.
                    val newDishBeanKey = CacheKey.newInList(
                            clientModifIdKey!!.getPartitionId(),
                            CacheObjectType.MEALPLANNER_DISH,
                            apiResult?.metaId.toString(),
                            null
                    )

                    // now impact the cache using the dish bean from the server
                    // we shall use the saved value in cache from pending op to retain data not present in the createById results bean
                    val dishListKey = getDishListKey(
                            cacheKeyFactory, familyScope.toString()
                    )
                    // The server bean is merged into the cached entry first, and only then is the
                    // list's pending flag cleared, so the list is never shown as settled while
                    // still holding the pending entry.
                    impactCacheWhenCreateOperationIsFinished(apiResult, newDishBeanKey, dishListKey)
                    clearCacheListPending(cache, dishListKey)
                }
            }
        }

        /**
         *
         * @param cache
         * @param dependentKeys Same as getserverop.
         */
        override fun rollbackPendingOp(
                cacheKeyFactory: ICacheKeyFactory,
                cache: ICache<NetworkCacheRunnableImpl?>,
                dependentKeys: MutableMap<ICacheKey?, ICacheKey?>?
        ) {
            // our job is to clean the cache.
            // We have no impact on other modifid as we do not clean them
            // we impacted the dishlist
            // both cas we have to delete the key clientModifid key
            cache.deleteByKey(clientModifIdKey)
            // This undoes both cache changes made in doPendingOp: the pending entry is deleted and
            // the dish list's pending flag is cleared.
            clearCacheListPending(
                    cache, MealPlannerDishCreateOperation.Companion.getDishListKey(
                    cacheKeyFactory, familyScope.toString()
            )
            )
        }

        override fun getPendingCacheKey(
                cacheKeyFactory: ICacheKeyFactory?,
                cache: ICache<NetworkCacheRunnableImpl?>?,
                dependentKeys: MutableMap<ICacheKey?, ICacheKey?>?
        ): ICacheKey? {
            // The pending key is always the client-side key, whatever dependentKeys holds.
            return clientModifIdKey
        }

        // Returning true makes the UI refresh once this creation is processed.
        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }

    init {
        // The client-side key is created at construction, so clientModifIdKey is set before
        // getResult or doPendingOp can use it.
        this.clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
                familyScopeStr,
                CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null
        )
    }
}

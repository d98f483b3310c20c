/*
 * Moves a set of meal-planner dishes to a new meal type and date through a write-back cache. The
 * outer operation edits the cached dish list at once and keeps a pre-edit copy of each moved dish,
 * then builds an enqueued operation that later calls the server. Dish ids become
 * client-modification keys at construction, and these are replaced in the same order once the
 * cache resolves the dependent keys. The enqueued operation sends the resolved ids to the move
 * API, writes each returned dish over its client key and clears the list's pending state. On
 * rollback it restores the saved copies instead, which doPendingOp gathers before the hand-off.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class MealPlannerDishMoveOperation(cacheKeyFactoryReal: CacheKeyFactory, dishesId: List<MetaId>, private val mealType: MealTypeEnum, private val date: String, private val familyScopeStr: String) : ACacheWriteBackOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {

    /**
     * Created lazily by getResult; doPendingOp stores the last dish it moved here.
     */
    private var result: CacheResult2MutableWrapper<DishBean>? = null
    /**
     * One client-modification key per dish id, in the given order; registerResolvedDependentKeys
     * swaps these for the resolved keys.
     */
    private var targetKeys: MutableList<ICacheKey> = ArrayList()

    /**
     * Deep copies of the moved dishes as they were before the move, used by rollbackPendingOp to
     * restore the list.
     */
    private var movedEntries: MutableList<ICacheEntry<DishBean>> = ArrayList()

    override fun getResult(): CacheResult2MutableWrapper<DishBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(this.clientModifIdKey)
        }
        return result!!
    }

    init {
        for (dishId in dishesId) {
            // The !! throws if no key can be built for a dish id.
            val trueKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.MEALPLANNER_DISH, dishId, null)
            targetKeys.add(trueKey!!)
        }

        // A single key for the whole move, used for the result and later turned into the client op
        // id sent to the server.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
    }

    /**
     * Target keys come first and the dish list key last; registerResolvedDependentKeys relies on
     * this order.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val ret = ArrayList<ICacheKey>()
        ret.addAll(targetKeys)
        ret.add(MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScopeStr))
        return ret
    }

    /**
     * Takes the first targetKeys.size resolved keys by position and drops the trailing list key:
     * with two dishes and resolved [k1, k2, list], targetKeys becomes [k1, k2]. Fewer resolved
     * keys than targets makes next() throw.
     */
    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
        val newList = ArrayList<ICacheKey>()
        val iterator = keys.iterator()
        for (i in targetKeys.indices) {
            newList.add(iterator.next())
        }
        targetKeys = newList
    }

    override fun doPendingOp() {
        // update the moved dishes in the dish list, then mark the list as pending
        val listKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScopeStr)
        // When no list is cached, nothing is moved and the list is not marked pending.
        val list = writeBackCache.getListByKey<DishBean, List<DishBean>>(listKey)
        if (list != null) {
            val it = list.cacheResultWrappedList.iterator()
            var dish: CacheEntry<DishBean>? = null
            while (it.hasNext()) {
                val wrapper = it.next()
                // Matches by key equality against the resolved target keys; other dishes in the
                // list are left untouched.
                if (targetKeys.contains(wrapper.key)) {
                    dish = wrapper as? CacheEntry<DishBean>
                    if (dish == null) {
                        // not a concrete cache entry: stop without updating the list
                        return
                    }
                    // backup before modification
                    movedEntries.add(SerializationUtil.deserialize(SerializationUtil.serialize(dish)))

                    // now update target date & type
                    dish.`val`.type = mealType
                    dish.`val`.date = date

                    // Writes the edited entry back into the list; rollback makes the same call
                    // with false.
                    writeBackCache.updateByEntry<DishBean>(dish, listKey, true)
                }
            }
            // dish holds the last matched entry, so with several moved dishes only the last one
            // becomes the result; it stays null when nothing matched.
            if (dish != null) {
                getResult().wrapped = dish
            }
            // The list is marked pending even when no target key matched.
            writeBackCache.updateListWriteBackStatePending(listKey, true)
        }
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>? {
        // The !! calls throw if the operation key or the family scope is unset.
        return MealPlannerDishMoveEnqueuedOperation(clientModifIdKey!!, targetKeys, movedEntries, mealType, date, familyScope!!)
    }

    class MealPlannerDishMoveEnqueuedOperation(ck: ICacheKey, private var targetKeys: List<ICacheKey>, private var movedEntries: List<ICacheEntry<DishBean>>, private val mealType: MealTypeEnum, private val date: String, familyScope: MetaId) : ACacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(ck, familyScope), ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
            // Keys missing from the map are dropped, so ids can be shorter than targetKeys.
            val keys = targetKeys.mapNotNull { dependentKeys[it] }.toList()
            val ids = keys.map { MetaId.parse(it.idAsString, false) }.toList()

            val clientModifIdKey = this.clientModifIdKey
            return object : AWriteBackPendingOperation<DishBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                /**
                 * Set in prepareStep and read in parseStep, so prepareStep has to run first.
                 */
                var apiFuture: FutureResult<List<DishBean>>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val proxy = networkAccessRequest!!.request
                    // The scope goes on the proxy before the stub is taken, so the move runs in
                    // the operation's family scope.
                    proxy.scope = this@MealPlannerDishMoveEnqueuedOperation.familyScope
                    val apiABLft = proxy.getStub(IMealPlannerApiFutured::class.java)

                    // The client op id comes from the operation key, which lets the server tie
                    // this call to the write-back.
                    apiFuture = apiABLft.move(ids, date, mealType, cacheKeyFactory.toClientOpId(this@MealPlannerDishMoveEnqueuedOperation.clientModifIdKey))
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // server NOK ?
                    val reloaded = apiFuture!!.ifCompleted ?: return

                    // Rebuilds the list key from the family scope's string form, as doPendingOp
                    // did from familyScopeStr.
                    val listKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, this@MealPlannerDishMoveEnqueuedOperation.familyScope!!.toString())

                    // assume we must have 1 to 1 relation here
                    val zipped = reloaded.zip(keys)

                    // zip pairs by position and stops at the shorter list: three returned dishes
                    // and two keys give two updates, and the third dish is ignored.
                    for (zipp in zipped) {
                        val serverUpdate = zipp.first
                        val clientKey = zipp.second

                        impactCacheWhenUpdateOperationIsFinished(serverUpdate, clientKey, listKey, true)
                    }

                    // finalize write-back
                    clearCacheListPending(cache, listKey)
                }
            }
        }

        /**
         * The first resolved target key stands for the whole move; null when none resolved.
         */
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            val keys = targetKeys.mapNotNull { dependentKeys[it] }.toList()
            if (keys.isEmpty() == false) {
                return keys[0]
            }
            return null
        }

        /**
         * Puts each saved pre-move copy back into the dish list, then clears the list's pending
         * state.
         */
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            val listKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope!!.toString())
            for (wrapper in movedEntries) {
                cache.updateByEntry(wrapper, listKey, false)
            }
            clearCacheListPending(cache, listKey)
        }
    }
}

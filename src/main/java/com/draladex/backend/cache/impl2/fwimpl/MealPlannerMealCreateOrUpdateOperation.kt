/*
 * Applies a meal creation or update to the write-back cache at once and defers the server call to
 * a nested enqueued operation. First, doPendingOp finds the meal in the cached meal list or builds
 * a new one. It clones the prior meal for an update, stores a pending entry and marks the list
 * pending. Next, getEnqueuedOperation passes the input, the keys and that clone to the enqueued
 * operation. The enqueued operation later either restores the cache or sends the input through the
 * futured meal API and swaps in the returned meal. The clone decides create versus update there,
 * so doPendingOp must run before getEnqueuedOperation.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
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
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealInputBean
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult

class MealPlannerMealCreateOrUpdateOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val mealInput: MealInputBean,
    private val familyScopeStr: String,
    private val logguedAccountId: Long
) : ACacheWriteBackOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal, familyScopeStr
) {

    /**
     * Is non-null exactly when the input carries a meta id, that is, for an update. It is returned
     * by getDependentKeys so that resolvedKeys can later map it to the existing meal's real key.
     */
    private var targetKeyWhenUpdate: ICacheKey?

    /** calculed while execution of the phase 1 */
    private var result: CacheResult2MutableWrapper<MealBean>? = null
    /**
     * Stays null for a creation, and the enqueued operation relies on that null to choose between
     * delete and restore, and between create and update handling.
     */
    private var originalMeal: MealBean? = null


    init {
        // determin if we are in case of creation or update
        // and if modif, it append on a previous modification even pending or on original cache entry ?
        targetKeyWhenUpdate = if (mealInput.getMetaId() != null) {
            CacheKey.newClientModifId(
                familyScopeStr,
                CacheObjectType.MEALPLANNER_MEAL,
                mealInput.getMetaId(),
                null
            )
        } else {
            null
        }
        // A new client-modification key is made for every operation, updates included. For a
        // creation it supplies the new meal's meta id and becomes the key of the pending entry.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScopeStr,
            CacheObjectType.MEALPLANNER_MEAL,
            MetaIdTypeEnum.meal,
            null
        )
    }

    /**
     * Always includes the meal list key, and adds the update target only for an update.
     */
    override fun getDependentKeys(): List<ICacheKey?> {
        val ret = ArrayList<ICacheKey?>()
        ret.add(MealPlannerDishCreateOperation.Companion.getMealListKey(cacheKeyFactory, familyScopeStr))
        if (targetKeyWhenUpdate != null) {
            ret.add(targetKeyWhenUpdate)
        }
        return ret
    }

    override fun registerResolvedDependentKeys(resolvedKeys: List<ICacheKey>) {
        // no dependant resolution in this case
    }


    /**
     * Creates the wrapper lazily from the write-back cache, bound to clientModifIdKey. doPendingOp
     * fills it with the pending entry, so a caller reaching it earlier gets a wrapper without that
     * entry.
     */
    override fun getResult(): CacheResult2MutableWrapper<MealBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {

        val mealListKey = MealPlannerDishCreateOperation.Companion.getMealListKey(cacheKeyFactory, familyScopeStr)

        var list = writeBackCache.getListByKey<MealBean, List<MealBean>>(mealListKey)
        // When the list was never loaded, an empty list stands in. In that case an update always
        // fails at the unknown-id check, since no meal can match.
        if (list == null) {
            // this is a null list (ie. not already retrived)
            list = CacheEntryList.emptyList(mealListKey)
        }

        var meal: MealBean? = null
        if (mealInput.getMetaId() != null) {
            // is update
            meal = null
            // Linear scan by meta id, and the first match wins.
            for (mealItem in list.getVal()) {
                if (mealItem.metaId == mealInput.getMetaId()) {
                    meal = mealItem
                    break
                }
            }
            if (meal == null) {
                throw FizRuntimeException("unklnown meal id=" + mealInput.getMetaId())
            }
            // clone original
            val tmp = SerializationUtil.serialize(meal)
            originalMeal = SerializationUtil.deserialize(tmp)
        } else {
            // create a new meal
            meal = MealBean()
            // The temporary id comes from clientModifIdKey, so the new meal can be addressed in
            // the cache before the server assigns its real id.
            meal.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            meal.accountId = logguedAccountId
            meal.date = mealInput.getDate()
            meal.type = mealInput.getType()
        }
        // update caracteristics from input
        if (mealInput.getServes() != null) {
            meal.serves = mealInput.getServes()
        }

        // emulate for screen refresh
        val entry0 = CacheEntry<MealBean>(
            meal,
            targetKeyWhenUpdate ?: clientModifIdKey,
            System.currentTimeMillis(),
            null,
            if (targetKeyWhenUpdate != null) WriteBackCacheStateEnum.PENDING_UPDATE else WriteBackCacheStateEnum.PENDING_CREATE,
            WriteBackCacheStatusEnum.PENDING
        )

        writeBackCache.updateByEntry(entry0, mealListKey, true)

        // The result wrapper points at the same entry object that was just written to the cache.
        getResult().setWrapped(entry0)

        writeBackCache.updateListWriteBackStatePending(mealListKey, true)
    }

    /**
     * The enqueued operation captures originalMeal as it stands now, which is why doPendingOp has
     * to run first.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl> {
        return MealPlannerMealCreateEnqueuedOperation(
            clientModifIdKey,
            targetKeyWhenUpdate,
            mealInput,
            familyScope,
            logguedAccountId,
            originalMeal
        )
    }


    /**
     * Holds only what the later server call and rollback need, so it can run independently of the
     * outer operation.
     */
    class MealPlannerMealCreateEnqueuedOperation(
        clientModifIdKey: ICacheKey,
        private val targetKeyWhenUpdate: ICacheKey?,
        @JvmField val mealInput: MealInputBean,
        familyScope: MetaId,
        private val logguedAccountId: Long,
        @JvmField val originalMeal: MealBean?
    ) : ACacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl>(
        clientModifIdKey, familyScope
    ), ICacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl> {
        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            resolvedKeys: MutableMap<ICacheKey?, ICacheKey>?
        ) {
            // Picks the same key as getPendingCacheKey: the resolved update target, or the new key
            // for a creation.
            val keyToUpdateOrDelete: ICacheKey?
            if (targetKeyWhenUpdate != null) {
                // is target for an update is a previous modification
                keyToUpdateOrDelete = resolvedKeys?.get(targetKeyWhenUpdate)
            } else {
                // is a creation
                keyToUpdateOrDelete = clientModifIdKey
            }

            // The update target can be unresolved, either because resolvedKeys is null or because
            // it lacks the target. In that case nothing is restored, and the list's pending flag
            // is also left as it is.
            if (keyToUpdateOrDelete == null) {
                // no update target found !
                // that's means that the first ordered operation has failed
                // and now this one become obsoleted
                return
            }

            if (originalMeal == null) {
                // was a pending creation
                cache.deleteByKey(keyToUpdateOrDelete)
            } else {
                // Writes the cloned pre-edit meal back into the existing entry, which undoes the
                // serves change made in doPendingOp.
                val entry = cache.getByKey<MealBean>(keyToUpdateOrDelete)
                cache.updateByEntry(
                    entry,
                    originalMeal,
                    MealPlannerDishCreateOperation.Companion.getMealListKey(cacheKeyFactory, familyScope.toString()),
                    false
                )
            }

            this.clearCacheListPending(
                cache,
                MealPlannerDishCreateOperation.Companion.getMealListKey(cacheKeyFactory, familyScope.toString())
            )
        }

        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            resolvedKeys: MutableMap<ICacheKey?, ICacheKey>?
        ): ICacheKey? {
            // Returns null for an update whose target is not resolved, and returns the new key for
            // a creation.
            if (targetKeyWhenUpdate != null) {
                if (resolvedKeys != null) {
                    return resolvedKeys.get(targetKeyWhenUpdate)
                }
                return null
            } else {
                return clientModifIdKey
            }
        }

        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            resolvedKeys: MutableMap<ICacheKey?, ICacheKey>?
        ): ICacheOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl> {
            // specific FIZ server op
            // use the "future" of FIZ
            val keyToUpdateOrDelete: ICacheKey
            // For an update, this requires resolvedKeys to be non-null and to contain
            // targetKeyWhenUpdate; otherwise the double-bang operator throws.
            if (targetKeyWhenUpdate != null) {
                // is target for an update is a previous modification
                keyToUpdateOrDelete = resolvedKeys!!.get(targetKeyWhenUpdate)!!
            } else {
                // is a creation
                keyToUpdateOrDelete = clientModifIdKey
            }

            // The real id is parsed from the resolved key's id string. A creation sends no meta
            // id.
            val mealIdIfUpdate: MetaId? = if (targetKeyWhenUpdate != null) {
                // is an update -> get real ID
                MetaId.parse(keyToUpdateOrDelete.idAsString, false)
            } else {
                // is created and with no meta id -> the clientOpId will be used instead
                null
            }

            return object : AWriteBackPendingOperation<MealBean, NetworkCacheRunnableImpl>(
                cache, keyToUpdateOrDelete, null
            ) {
                /**
                 * Set by prepareStep and read by parseStep, so prepareStep must run first.
                 */
                var apiFuture: FutureResult<MealBean?>? = null

                /**
                 * Mutates the shared mealInput before sending it. It overwrites metaId with the
                 * real id, or with null for a creation, and sets clientOpId from the
                 * client-modification key. The result of mealPut is kept as a future rather than
                 * awaited here.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val req = networkAccessRequest!!.getRequest()

                    // update real MetaId if we update an existing meal
                    mealInput.setMetaId(mealIdIfUpdate)
                    // add clientOpId
                    mealInput.setClientOpId(cacheKeyFactory.toClientOpId(this@MealPlannerMealCreateEnqueuedOperation.getClientModifIdKey()))

                    req.setScope(familyScope)

                    // trigger network access
                    apiFuture = req.getStub<IMealPlannerApiFutured?>(IMealPlannerApiFutured::class.java)
                        .mealPut(mealInput)

                    return true
                }

                override fun parseStep() {
                    // Stays null when no future was started or when the future has not completed.
                    var meal: MealBean? = null
                    if (apiFuture != null) {
                        meal = apiFuture!!.getIfCompleted()
                    }

                    // review the screen modif to replace with real data
                    val mealListKey = MealPlannerDishCreateOperation.Companion.getMealListKey(
                        cacheKeyFactory,
                        familyScope.toString()
                    )
                    // A creation rebuilds the in-list key from the client key's partition and the
                    // returned meal's meta id. An update replaces the pending entry through the
                    // list key.
                    if (originalMeal == null) {
                        // is creation
                        impactCacheWhenCreateOperationIsFinished(
                            meal,
                            CacheKey.newInList(
                                clientModifIdKey.getPartitionId(),
                                CacheObjectType.MEALPLANNER_MEAL,
                                meal?.metaId.toString(),
                                null
                            ),
                            mealListKey
                        )
                    } else {
                        // is update
                        impactCacheWhenUpdateOperationIsFinished(
                            meal,
                            mealListKey
                        )
                    }

                    // raz the pending states
                    this@MealPlannerMealCreateEnqueuedOperation.clearCacheListPending(cache, mealListKey)
                }
            }
        }

        /**
         * Always true, so every run of this operation is broadcast to the UI.
         */
        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}

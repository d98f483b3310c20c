/*
 * Deletes a meal-planner recipe through the write-back cache: the local delete happens at once and
 * the server delete is queued for later. doPendingOp captures the cached recipe entry, removes it
 * and marks the family's recipe list pending. getEnqueuedOperation then wraps that captured entry
 * in a MealPlannerRecipeDeleteEnqueuedOperation, so it must be called after doPendingOp. The
 * enqueued operation later resolves the recipe key, sends the delete through the meta API stub and
 * clears the list's pending flag. On rollback it puts the captured entry back and clears the same
 * flag.
 */
package com.draladex.backend.cache.impl2.fwimpl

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
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.core.codec.FutureResult

@Deprecated("to remove in 2024 when the generic recipe delete is in production")
class MealPlannerRecipeDeleteOperationDeprecated(private val cacheKeyFactoryReal: CacheKeyFactory, private val metaId: MetaId, private val familyScopeStr: String) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {
	/**
	 * Carries the recipe key and the removed entry from the local delete to the later server call
	 * or rollback, and reports no pending cache key of its own.
	 */
	class MealPlannerRecipeDeleteEnqueuedOperation(clientModifId: ICacheKey, private val recipeKey: ICacheKey, private val deletedEntry: ICacheEntry<RecipeBean>, familyScope: MetaId) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
		override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
			// The map is read with the original recipeKey to get its resolved form; the !! throws
			// if recipeKey has no entry in the map.
			val resolvedRecipeKey = dependentKeys[recipeKey]!!
			val resolvedRecipeId = MetaId.parse(resolvedRecipeKey.idAsString, false)
			val networkOp: AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl> = object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, resolvedRecipeKey, null) {
				var apiFuture: FutureResult<Boolean>? = null
				override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
					val request = networkAccessRequest.request
					request.setScope(familyScope)
					val stub = request.getStub(IMetaApiFutured::class.java)
					// The delete request always carries a single-element array, so each call
					// deletes one recipe.
					apiFuture = stub.delete(arrayOf(resolvedRecipeId!!))
					return true
				}

				override fun parseStep() {
					// The returned Boolean is not read, and the recipe list's pending flag is
					// cleared only after this call returns.
					apiFuture!!.getIfCompleted()
					val enqueuedListKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope.toString())
					clearCacheListPending(cache, enqueuedListKey)
				}
			}
			return networkOp
		}

		override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
			return null
		}

		override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?) {
			// Writes back the entry captured by doPendingOp, so the recipe reappears locally when
			// the server delete is rolled back.
			cache!!.updateByEntry(deletedEntry, null, false)
			val enqueuedListKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory!!, familyScope.toString())
			clearCacheListPending(cache, enqueuedListKey)
		}
	}

	private val recipeKey: ICacheKey
	private var deletedEntry: ICacheEntry<RecipeBean>? = null
	private var result: CacheResult2MutableWrapper<Boolean>? = null

	@Override
	override fun getDependentKeys(): List<ICacheKey> {
		val dependentKeys = ArrayList<ICacheKey>()
		dependentKeys.add(recipeKey)
		dependentKeys.add(MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScopeStr))
		return dependentKeys
	}

	/**
	 * Nothing is recorded here, because the enqueued operation receives the resolved keys through
	 * the dependentKeys map in getServerOp.
	 */
	override fun registerResolvedDependentKeys(keys: List<ICacheKey?>?) {}

	@Override
	override fun getResult(): CacheResult2MutableWrapper<Boolean> {
		if (result == null) {
			// The wrapper is created on the first call, keyed by clientModifIdKey, and every later
			// call returns that same wrapper.
			result = writeBackCache.newCacheResult(clientModifIdKey)
		}
		return result!!
	}

	@Override
	override fun doPendingOp() {
		// A null entry means the recipe is not cached. In that case nothing is deleted, the list
		// is left alone and no server operation is enqueued.
		deletedEntry = writeBackCache.getByKey(recipeKey)
		if (deletedEntry != null) {
			writeBackCache.deleteByKey(recipeKey)
			val enqueuedListKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScopeStr)
			writeBackCache.updateListWriteBackStatePending(enqueuedListKey, true)
		}
	}

	@Override
	override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
		// Returns null unless doPendingOp found and removed a cached entry.
		return if (deletedEntry != null) {
			MealPlannerRecipeDeleteEnqueuedOperation(clientModifIdKey, recipeKey, deletedEntry!!, familyScope)
		} else null
	}

	init {
		// Both keys are set at construction, before getResult or doPendingOp can read them.
		clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.MEALPLANNER_RECIPE, MetaIdTypeEnum.recipe, null)
		recipeKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.MEALPLANNER_RECIPE, metaId, null)
	}
}

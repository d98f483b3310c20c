/*
 * Deletes meal-planner recipes by meta id. It fills in the recipe-specific keys that
 * DeleteByMetaIdOperation asks for.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

class MealPlannerRecipeDeleteOperation(cacheKeyFactoryReal: CacheKeyFactory, metaIdsToDelete: Collection<MetaId>, familyScopeStr: String) : DeleteByMetaIdOperation(cacheKeyFactoryReal, metaIdsToDelete, familyScopeStr) {

    /**
     * Makes a new client-modification key typed as a recipe on each call.
     */
    override fun generateClientModifIdKey(familyScope: String): ICacheKey {
        return cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_RECIPE, MetaIdTypeEnum.recipe, null)
    }

    /**
     * Yields one key per id, in the collection's iteration order. An empty collection gives an
     * empty list.
     */
    override fun generateObjectListKeys(familyScope: String): List<ICacheKey?> {
        val listKeys: MutableList<ICacheKey?> = ArrayList()
        for (idToDelete in metaIdsToDelete) {
            listKeys.add(CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_RECIPE, idToDelete, null))
        }
        return listKeys
    }

    /**
     * Uses the same recipe list key as MealPlannerDishCreateOperation.
     */
    override fun generateKeyForListOfObjectToDelete(familyScope: String): ICacheKey {
        return MealPlannerDishCreateOperation.Companion.getRecipeListKey(cacheKeyFactory, familyScope)
    }
}

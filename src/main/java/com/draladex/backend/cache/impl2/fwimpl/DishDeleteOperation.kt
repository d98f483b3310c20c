/*
 * Applies the MetaId delete to meal-planner dishes by giving the base class cache keys typed as
 * dishes.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

class DishDeleteOperation : DeleteByMetaIdOperation {
    constructor(cacheKeyFactoryReal: CacheKeyFactory, metaIdsToDelete: Collection<MetaId>, familyScopeStr: String) : super(cacheKeyFactoryReal, metaIdsToDelete, familyScopeStr) {}

    override fun generateClientModifIdKey(familyScope: String): ICacheKey {
        return cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
    }

    override fun generateObjectListKeys(familyScope: String): List<ICacheKey> {
        val objectListKeys: MutableList<ICacheKey> = ArrayList()
        // Builds one client-modification key per MetaId to delete, in the collection's iteration
        // order. The base init calls this after it has already set metaIdsToDelete.
        for (metaId in metaIdsToDelete) {
            objectListKeys.add(CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_DISH, metaId, null))
        }
        return objectListKeys
    }

    override fun generateKeyForListOfObjectToDelete(familyScope: String): ICacheKey {
        // Takes the delete-list key from the dish-creation operation's helper, so this delete
        // reads the list that helper identifies for the family scope.
        return MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)
    }
}

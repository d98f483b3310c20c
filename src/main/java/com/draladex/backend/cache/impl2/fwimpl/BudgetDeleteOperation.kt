package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

import java.util.ArrayList

class BudgetDeleteOperation(cacheKeyFactoryReal: CacheKeyFactory, metaIdsToDelete: Collection<MetaId>, familyScopeStr: String)
    : DeleteByMetaIdOperation(cacheKeyFactoryReal, metaIdsToDelete, familyScopeStr) {

    override fun generateClientModifIdKey(familyScope: String): ICacheKey {
        return cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.BUDGET, MetaIdTypeEnum.budget, null)
    }

    /**
     * One client-modif key per metaId, in the iteration order of metaIdsToDelete.
     */
    override fun generateObjectListKeys(familyScope: String): List<ICacheKey> {
        return ArrayList<ICacheKey>().apply {
            metaIdsToDelete.forEach {
                add(CacheKey.newClientModifId(familyScope, CacheObjectType.BUDGET, it, null))
            }
        }
    }

    /**
     * Reuses the create/update list key so deletions remove entries from the cached budget list.
     */
    override fun generateKeyForListOfObjectToDelete(familyScope: String): ICacheKey {
        return BudgetCreateOrUpdateOperation.getBudgetListKey(familyScope)
    }
}

/*
 * Deletes task lists by id through DeleteByMetaIdOperation, giving it the task list keys it needs:
 * the cached list of all task lists, one key for each list to delete, and the client modif id key.
 * Once the delete succeeds, the family's wall message list is invalidated.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

class TaskListDeleteOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    metaIdsToDelete: Collection<MetaId>,
    familyScopeStr: String
) : DeleteByMetaIdOperation(cacheKeyFactoryReal, metaIdsToDelete, familyScopeStr) {
    override fun generateKeyForListOfObjectToDelete(familyScopeStr: String): ICacheKey {
        return TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScopeStr)
    }

    /**
     * One key per id, in the order of metaIdsToDelete; a repeated id gives a repeated key.
     */
    override fun generateObjectListKeys(familyScopeStr: String): List<ICacheKey?>? {
        val objectListKeysToDelete: MutableList<ICacheKey?> = ArrayList()
        for (oneToDelete in metaIdsToDelete!!) {
            val taskKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, oneToDelete, null)
            objectListKeysToDelete.add(taskKey)
        }
        return objectListKeysToDelete
    }

    override fun generateClientModifIdKey(familyScopeStr: String): ICacheKey {
        return cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null)
    }

    init {
        // After a successful delete, the wall message list is invalidated for familyScopeStr,
        // the family scope the delete belonged to.
        onSuccess(ICacheWriteBackEnqueuedOperation.ISuccessCallback<CacheResult2MutableWrapper<*>?> {
            // A fresh request, separate from the delete, carries the invalidation, and doIt below
            // runs it.
            val cRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            // invalidate wall message list
            DataAccessFactory.getDataAccess().getWallMessageList(
                cRequest, CacheControl.INVALIDATE,
                familyScopeStr, null
            )
            cRequest.doIt()
        } as ICacheWriteBackEnqueuedOperation.ISuccessCallback<CacheResult2MutableWrapper<Boolean>>)
    }
}

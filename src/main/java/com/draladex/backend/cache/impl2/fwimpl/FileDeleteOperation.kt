/*
 * Supplies the file-specific keys and the server step for deleting files by metaId, on top of
 * DeleteByMetaIdOperation. It builds one client-modification key per metaId and removes the
 * entries from the shared file singleton list. A server step is queued only when at least one
 * entry was actually deleted.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

class FileDeleteOperation(cacheKeyFactoryReal: CacheKeyFactory, metaIdsToDelete: Collection<MetaId>, familyScopeStr: String) : DeleteByMetaIdOperation(cacheKeyFactoryReal, metaIdsToDelete, familyScopeStr) {
    override fun generateClientModifIdKey(familyScope: String): ICacheKey {
        return cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.FILE, MetaIdTypeEnum.media, null)
    }

    override fun generateObjectListKeys(familyScope: String): MutableList<ICacheKey?> {
        val ret: MutableList<ICacheKey?> = ArrayList()
        // Keys follow the collection's iteration order, one per metaId, so an empty collection
        // gives an empty list.
        for (metaId in metaIdsToDelete) {
            val cacheKey: CacheKey = CacheKey.newClientModifId(familyScope, CacheObjectType.FILE, metaId, null)
            ret.add(cacheKey)
        }
        return ret
    }

    override fun generateKeyForListOfObjectToDelete(familyScope: String): ICacheKey {
        return FileUploadOrUpdateOperation.getFilerListKey(familyScope)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        // With nothing deleted there is nothing to send to the server, so no write-back step is
        // queued.
        if (deletedEntries.isEmpty()) {
            return null
        }
        return FileDeleteEnqueueOperation(getClientModifIdKey(), objectListKeys, deletedEntries, familyScope, objectToDeleteListKey)
    }
}

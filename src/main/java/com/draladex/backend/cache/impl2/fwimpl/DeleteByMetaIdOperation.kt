/*
 * Does the local half of a write-back delete by MetaId. Subclasses supply the keys, doPendingOp
 * removes the matching objects from the cache at once, and getEnqueuedOperation hands the removed
 * entries to a DeleteByMetaIdEnqueuedOperation that deletes them on the server later. doPendingOp
 * fills deletedEntries and getEnqueuedOperation reads it, so doPendingOp must run first for
 * anything to be enqueued.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId

abstract class DeleteByMetaIdOperation(cacheKeyFactoryReal: CacheKeyFactory, metaIdsToDelete: Collection<MetaId>, familyScopeStr: String) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {
    protected val cacheKeyFactoryReal: CacheKeyFactory
    protected val metaIdsToDelete: Collection<MetaId>
    protected val deletedEntries: MutableList<ICacheEntry<Any?>> = ArrayList()
    /**
     * Declares every per-object key plus the delete-list key as dependencies of this operation.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val list: MutableList<ICacheKey> = ArrayList()
        list.addAll(objectListKeys)
        list.add(objectToDeleteListKey)
        return list
    }
    protected val objectListKeys: List<ICacheKey>
    protected val objectToDeleteListKey: ICacheKey
    protected val familyScopeStr: String
    private var result: CacheResult2MutableWrapper<Boolean>? = null
    abstract fun generateClientModifIdKey(familyScope: String): ICacheKey
    abstract fun generateObjectListKeys(familyScope: String): List<ICacheKey?>?
    abstract fun generateKeyForListOfObjectToDelete(familyScope: String): ICacheKey
    override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>?) {
    }

    /**
     * Created on the first call from clientModifIdKey, and the same instance is returned on later
     * calls.
     */
    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (result == null) {
            result = writeBackCache.newCacheResult<Boolean>(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        // load list of object to delete
        val objectToDeleteList: ICacheEntryList<Any?, List<Any?>>? = writeBackCache.getListByKey(objectToDeleteListKey)
        if (objectToDeleteList == null) {
            // nothing to do
            return
        }

        // get objects to be deleted in DB
        for (objectToDeleteKey in objectToDeleteList.getCacheResultWrappedList()) {
            // ignore if objectToDelete is not in our list
            if (!objectListKeys.contains(objectToDeleteKey.getKey())) {
                continue
            }
            // Only entries whose key is one of objectListKeys are removed and remembered. For
            // example, with MetaIds A and B and a list holding A and C, only A is removed.
            deletedEntries.add(objectToDeleteKey)
            writeBackCache.deleteByKey(objectToDeleteKey.getKey())
        }

        // change state from "todelete" to "pending"
        if (deletedEntries.isNotEmpty()) {
            // The list is marked pending only when at least one entry was removed. An absent list,
            // or a list with no matches, is left untouched.
            writeBackCache.updateListWriteBackStatePending(objectToDeleteListKey, true)
        }
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        return if (!deletedEntries.isEmpty()) {
            // The enqueued operation receives all of objectListKeys, not only the removed ones,
            // together with the removed entries it restores on rollback.
            DeleteByMetaIdEnqueuedOperation(clientModifIdKey, objectListKeys, deletedEntries, familyScope, objectToDeleteListKey)
        } else null
    }

    init {
        this.cacheKeyFactoryReal = cacheKeyFactoryReal
        this.metaIdsToDelete = metaIdsToDelete
        this.familyScopeStr = familyScopeStr
        // These generator calls run while the base constructor is still executing. Subclass
        // overrides can therefore rely only on fields assigned above them, such as
        // cacheKeyFactoryReal and metaIdsToDelete, and not on fields declared in the subclass.
        clientModifIdKey = generateClientModifIdKey(familyScopeStr)
        // Null elements from the subclass list are dropped, but a null list throws
        // NullPointerException.
        objectListKeys = generateObjectListKeys(familyScopeStr)!!.filterNotNull()
        objectToDeleteListKey = generateKeyForListOfObjectToDelete(familyScopeStr)
    }
}

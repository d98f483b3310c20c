/*
 * Sends a deferred batch delete to the server for cache objects that were already removed locally,
 * and puts them back if the operation is rolled back. getServerOp turns each local object key into
 * its server key through the dependentKeys map, parses those keys into MetaIds, and returns a
 * pending operation: its prepareStep starts the remote delete and its parseStep waits on the
 * result. The normal parse path and rollbackPendingOp both end by clearing the pending state of
 * the shared delete-list key.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

open class DeleteByMetaIdEnqueuedOperation(clientModifId: ICacheKey, private val objectKeys: List<ICacheKey>, private val deletedEntries: List<ICacheEntry<Any?>>, familyScope: MetaId, objectToDeleteListKey: ICacheKey)
 : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifId,familyScope),
        ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
    private val objectToDeleteListKey: ICacheKey
    /**
     * Sets the request scope to familyScope before fetching the stub, so the delete runs in that
     * family, and sends the whole id batch in one call.
     */
    open fun prepareStepNetwork(networkAccessRequest: NetworkCacheRunnableImpl, metaIds: ArrayList<MetaId>): FutureResult<Boolean> {
        val request = networkAccessRequest.getRequest()
        request.setScope(familyScope)
        val metaApi = request.getStub(IMetaApiFutured::class.java)
        return metaApi.delete(metaIds.toTypedArray())!!
    }

    override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        // resolve the server-side keys of the objects to delete
        val objectKeys_serverId: MutableList<ICacheKey> = ArrayList()
        for (objectKey in objectKeys) {
            // Every object key must have a resolved server key in dependentKeys. A missing one
            // throws NullPointerException before any network work starts.
            val objectKey_serverId: ICacheKey = dependentKeys[objectKey]!!
            objectKeys_serverId.add(objectKey_serverId)
        }
        val metaIds: ArrayList<MetaId> = ArrayList()
        for (objectKey_serverId in objectKeys_serverId) {
            val metaId = MetaId.parse(objectKey_serverId.getIdAsString(), false)
            metaIds.add(metaId)
        }
        return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
            /**
             * prepareStep sets this and parseStep reads it, so prepareStep must run first or the
             * !! in parseStep throws.
             */
            var apiFuture: FutureResult<Boolean>? = null

            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                apiFuture = prepareStepNetwork(networkAccessRequest, metaIds)
                return true
            }

            @Throws(ExecutionException::class)
            override fun parseStep() {
                apiFuture!!.getIfCompleted()
                // This runs only after getIfCompleted returns normally. An exception from that
                // call skips the clearing.
                this@DeleteByMetaIdEnqueuedOperation.clearCacheListPending(cache, objectToDeleteListKey)
            }
        } as ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>
    }

    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey>?) {
        // Puts every locally removed entry back into the cache. The cache argument must be
        // non-null here, despite its nullable type.
        for (deletedEntry_impl in deletedEntries) {
            cache!!.updateByEntry(deletedEntry_impl, null, false)
        }
        clearCacheListPending(cache, objectToDeleteListKey)
    }

    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey>?): ICacheKey? {
        return null
    }

    init {
        this.objectToDeleteListKey = objectToDeleteListKey
    }
}

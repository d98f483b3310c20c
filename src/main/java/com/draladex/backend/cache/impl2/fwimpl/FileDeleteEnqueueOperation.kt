/*
 * Deletes files on the server as the network step of a delete-by-id write-back. Bookkeeping and
 * rollback come from DeleteByMetaIdEnqueuedOperation, and this class only builds the request.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.IFilerApiFutured
import com.dranero.fiz.core.codec.FutureResult

internal class FileDeleteEnqueueOperation(
    clientModifId: ICacheKey,
    objectKeys: List<ICacheKey>,
    deletedEntries: List<ICacheEntry<Any?>>,
    familyScope: MetaId,
    objectToDeleteListKey: ICacheKey

) : DeleteByMetaIdEnqueuedOperation(
    clientModifId,
    objectKeys,
    deletedEntries,
    familyScope,
    objectToDeleteListKey
) {

    /**
     * All ids go as a single filer deleteFile call in the family scope, and its future carries the
     * server's outcome.
     */
    public override fun prepareStepNetwork(
        networkAccessRequest: NetworkCacheRunnableImpl,
        metaIds: ArrayList<MetaId>
    ): FutureResult<Boolean> {
        val request = networkAccessRequest.request
        request.scope = familyScope
        // send api request on server
        return request.getStub(IFilerApiFutured::class.java)
            .deleteFile(metaIds.toTypedArray())
    }
}

/*
 * Uploads one media file to the server as a queued write-back step, either as a new file or as an
 * update of an existing one, and keeps the local cache in line with the outcome. getServerOp
 * builds a pending operation in two steps. prepareStep swaps local keys for the server keys found
 * in dependentKeys, patches the server input, hooks upload progress and starts putFile. parseStep
 * then reads the result into the cache. rollbackPendingOp undoes the local cache change instead.
 * Both paths end by cleaning up the write-back media and clearing the pending state of the filer
 * list.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.IFilerApiFutured
import com.dranero.fiz.api.filer.IFilerInputBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class UploadFileEnqueuedOperation(clientModifId: ICacheKey, familyScope: MetaId, val create: Boolean
                                                , val inputForServer: IFilerInputBean, val targetKey: ICacheKey
                                                , val parentFolderKey: ICacheKey?, val writeBackMedia: WriteBackMedia?
                                                , val originalMedia: IMedia?) :
        ACacheWriteBackEnqueuedOperation<IMedia, CacheResult2MutableWrapper<IMedia>, NetworkCacheRunnableImpl>(clientModifId, familyScope),
        ICacheWriteBackEnqueuedOperation<IMedia, CacheResult2MutableWrapper<IMedia>, NetworkCacheRunnableImpl> {

    init {
        // The queue weight is the media length in bytes, or 0 when there is no media to send.
        weight = writeBackMedia?.getLength() ?: 0
    }

    override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>?): ICacheOperation<IMedia, CacheResult2MutableWrapper<IMedia>, NetworkCacheRunnableImpl> {
        // Its lateinit fields are set in prepareStep and read in parseStep, so parseStep must run
        // after prepareStep or it throws UninitializedPropertyAccessException.
        val pendingOperation = object : AWriteBackPendingOperation<IMedia, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {

            lateinit var convertedTargetKey: ICacheKey
            lateinit var serverResult: FutureResult<IMedia>

            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                // The request must not be null here; a null one throws NullPointerException.
                val request = networkAccessRequest!!.request
                request.scope = familyScope

                // on update, the target key is resolved through the dependent keys
                convertedTargetKey = if (create) {
                    targetKey
                } else {
                    // On update, dependentKeys must hold targetKey. The trailing !! throws if the
                    // map or the entry is missing, for example if the local key was never given a
                    // server key.
                    dependentKeys!![targetKey]
                }!!
                // remplacer le inputForServer.metaId
                if (!create) {
                    // The server is told which object to update using the id of the resolved key,
                    // not the local targetKey.
                    val metaId = MetaId.parse(convertedTargetKey.getIdAsString(), false)
                    inputForServer.metaId = metaId
                }

                //remplacer le inputForServer.parentFolderId
                val parentFolderIdKey = if (parentFolderKey == null) {
                    null
                } else {
                    // When the parent folder has no entry in dependentKeys, parentFolderId is sent
                    // as null.
                    dependentKeys!![parentFolderKey]
                }
                inputForServer.parentFolderId = if (parentFolderIdKey == null) {
                    null
                } else MetaId.parse(parentFolderIdKey.getIdAsString(), false)

                writeBackMedia?.apply {
                    // Progress is reported under the unresolved targetKey, which the caller knows,
                    // rather than under convertedTargetKey.
                    addProgressCallback { number -> this@UploadFileEnqueuedOperation.onProgressChanged(this@UploadFileEnqueuedOperation.targetKey, number) }
                }

                // call Server
                val filerAsync = request.getStub(IFilerApiFutured::class.java)
                // When writeBackMedia is null, the second argument to putFile is null.
                serverResult = filerAsync.putFile(inputForServer, writeBackMedia?.fizFileFromMedia)

                return true
            }

            @Throws(ExecutionException::class)
            override fun parseStep() {
                val filerListKey = FileUploadOrUpdateOperation.getFilerListKey(familyScope.toString())
                // The future is expected to be complete by this step; the cast assumes the result
                // is an IMedia.
                val resultFile = serverResult.ifCompleted as IMedia
                if (create) { //car si create: on calcule d'abord la clé définitive du média
                    // A new file only gets its final list key once the server has returned its
                    // metaId; the key is built in the partition of the local key.
                    val serverListKey = CacheKey.newInList(convertedTargetKey.getPartitionId(), CacheObjectType.FILE, resultFile.metaId.toString(), null)
                    impactCacheWhenCreateOperationIsFinished(resultFile, convertedTargetKey, serverListKey, filerListKey)
                } else {
                    impactCacheWhenUpdateOperationIsFinished(resultFile, convertedTargetKey, filerListKey, true)
                }
                writeBackMedia?.apply {
                    cleanUp()
                }
                // The pending state is cleared only after the cache has been updated with the
                // server result.
                clearCacheListPending(cache, filerListKey)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return pendingOperation as ICacheOperation<IMedia, CacheResult2MutableWrapper<IMedia>, NetworkCacheRunnableImpl>
    }

    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>
                                   , dependentKeys: MutableMap<ICacheKey, ICacheKey>) {
        val filerListKey = FileUploadOrUpdateOperation.getFilerListKey(familyScope.toString())
        // A create is undone by deleting the local entry. An update is undone by writing
        // originalMedia back over the entry found through dependentKeys.
        if (create) {
            //in case of creation : we simple remove the file in cache
            cache.deleteByKey(targetKey)
        } else {
            // in case of update, we must rollback cache entry preupdate value (filename etc...)
            val cacheKeyToRollback = dependentKeys[targetKey] ?: return
            // If targetKey has no mapping, the early return above skips this restore and also
            // skips the media cleanup and pending clear below.
            cache.updateByEntry(cache.getByKey(cacheKeyToRollback), originalMedia, filerListKey, false)
        }

        writeBackMedia?.apply {
            cleanUp()
        }
        // clear operation:
        clearCacheListPending(cache, filerListKey)
    }

    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: MutableMap<ICacheKey, ICacheKey>): ICacheKey {
        val clientModifIdLatestKey: ICacheKey? = dependentKeys[clientModifIdKey]
        // The latest key the client modification was mapped to is preferred; the original key is
        // used when there is none.
        return if (clientModifIdLatestKey == null) clientModifIdKey else clientModifIdLatestKey
    }

    override fun isCallRollbackInCaseOfError(): Boolean {
        // Errors do not trigger rollbackPendingOp automatically.
        return false
    }

    override fun isBroadcastRefreshToUi(): Boolean {
        return true
    }

    override fun removeAllCallback() {
        super.removeAllCallback()
        // This also drops the progress callback that prepareStep added to the media.
        if (writeBackMedia != null)
            writeBackMedia.removeAllCallback()
    }
}

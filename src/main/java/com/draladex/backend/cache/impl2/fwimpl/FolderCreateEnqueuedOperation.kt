/*
 * Queues a folder creation or update for write-back and later replays it against the server
 * through the filer API's putFolder. When the queue runs, getServerOp maps local cache keys to
 * their server keys with dependentKeys and returns a pending operation. Its prepareStep fills the
 * input bean and sends the request. Its parseStep writes the server's folder into the cache and
 * re-parents cached folders and media that point at the replaced id. If the operation fails,
 * rollbackPendingOp removes the created entry or restores originalFolder; it and
 * getPendingCacheKey resolve the target key the same way.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.filer.FolderInputBean
import com.dranero.fiz.api.filer.IFilerApiFutured
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.core.codec.FutureResult

/**
 * A null targetKeyWhenUpdate means a creation keyed by clientModifId; a non-null one means an
 * update of that entry, whose server key must be present in dependentKeys when the server
 * operation is built.
 */
class FolderCreateEnqueuedOperation(
    clientModifId: ICacheKey,
    internal val targetKeyWhenUpdate: ICacheKey?,
    internal val parentFolderKey: ICacheKey?,
    internal val folderBean: FolderInputBean,
    familyScope: MetaId,
    private val logguedAccountId: Long,
    // utilisé au rollback si pas null
    private val originalFolder: FolderBean?): ACacheWriteBackEnqueuedOperation<FolderBean, CacheResult2MutableWrapper<FolderBean>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<FolderBean, CacheResult2MutableWrapper<FolderBean>, NetworkCacheRunnableImpl> {
    override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<FolderBean, CacheResult2MutableWrapper<FolderBean>, NetworkCacheRunnableImpl> {
        // For an update, the target key is swapped for its mapped server key, and the `!!` makes
        // an unmapped key throw here. For a creation, the local clientModifIdKey is kept so the
        // result lands on the same cache entry.
        val convertedTargetKey = targetKeyWhenUpdate?.let { dependentKeys!![targetKeyWhenUpdate]!! } ?: clientModifIdKey
        // Only updates send a metaId, parsed from the mapped key's id string; a creation leaves
        // metaId as set on the input bean.
        val folderIdIfUpdate = if(targetKeyWhenUpdate == null)  null else  MetaId.parse(convertedTargetKey.idAsString, false)
        // We need to reuse futur clientModifId, to match new local cache entry
        return object : AWriteBackPendingOperation<FolderBean, NetworkCacheRunnableImpl>(cache, convertedTargetKey, null) {
            var apiFuture: FutureResult<FolderBean>? = null

            // Mutates the shared folderBean before each send and always returns true once the
            // request is issued.
            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                val request = networkAccessRequest!!.request
                request.scope = familyScope
                folderBean.clientOpId = cacheKeyFactory.toClientOpId(clientModifIdKey)
                // on a besoin d'une idée du futur metaId-au moins unique
                folderIdIfUpdate?.let { folderBean.metaId = it}
                // The parent is rewritten only when its local key already has a server mapping;
                // otherwise parentFolderId stays as it was on the input bean.
                val parentKey = parentFolderKey?.let { dependentKeys?.get(it) }
                // todo quoi faire de ce null qui indique un itemId inconnu
                if (parentKey != null) {
                    folderBean.parentFolderId = MetaId.parse(parentKey.idAsString, false)
                }
                apiFuture = request.getStub(IFilerApiFutured::class.java).putFolder(folderBean)
                return true
            }

            override fun parseStep() {
                // This local folderBean is the server's response and hides the constructor's input
                // bean for the rest of parseStep.
                val folderBean = apiFuture?.getIfCompleted() as FolderBean
                val folderListKey = FolderCreateOrUpdateOperation.getFolderListKey(familyScope.toString())
                // A creation gets a fresh list key built from the server metaId, while an update
                // rewrites the existing entry in place.
                if (targetKeyWhenUpdate == null) {
                    // impact cache
                    impactCacheWhenCreateOperationIsFinished(folderBean, CacheKey.newInList(clientModifIdKey.partitionId, CacheObjectType.FOLDER, folderBean.metaId.toString(), null), folderListKey)
                } else {
                    // impact cache
                    impactCacheWhenUpdateOperationIsFinished(folderBean, folderListKey)
                }
                // update list: folders still pointing to the local id get the server id as parent
                val newParentFolderId = MetaId.parse(convertedTargetKey.idAsString, false)
                // For a creation, newParentFolderId is the local id, so a child folder whose
                // parent was the local id is repointed at the server metaId. For an update, only
                // children of the mapped id are touched.
                val folders = cache.getListByKey<FolderBean, List<FolderBean>>(folderListKey)
                if (folders != null) {
                    for (entry in folders.cacheResultWrappedList) {
                        val bean = entry.`val`!! as FolderBean
                        if (bean.parentFolderId == newParentFolderId) {
                            bean.parentFolderId = folderBean.metaId
                            cache.updateByEntry(entry, bean, folderListKey, null)
                        }
                    }
                }

                // update filer
                val docListKey = FileUploadOrUpdateOperation.getFilerListKey(familyScope.toString())
                // Media entries in the filer list get the same parent rewrite, so documents placed
                // in a just-created folder follow it to its server id.
                val filers = cache.getListByKey<MediaBean, List<MediaBean>>(docListKey)
                if (filers != null) {
                    for (entry in filers.cacheResultWrappedList) {
                        val bean = entry.`val`!! as MediaBean
                        if (bean.parentFolderId == newParentFolderId) {
                            bean.parentFolderId = folderBean.metaId
                            cache.updateByEntry(entry, bean, docListKey, null)
                        }
                    }
                }
                // Runs only after both lists have been rewritten, so the pending marker is cleared
                // on the final contents.
                clearCacheListPending(cache, folderListKey)

            }
        }
    }

    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
        // Uses a null-safe lookup, unlike getServerOp, so an update whose target never reached the
        // cache finds no key and returns early.
        val convertedTargetKey = if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
        // on supprime la créa qui a finalement échoué
        if (convertedTargetKey == null) {
            // item n'etait pas présent en cache
            return
        }
        // A null originalFolder marks a creation, so the optimistic entry is deleted rather than
        // restored.
        if (originalFolder == null) {
            cache.deleteByKey(convertedTargetKey)
        } else {
            // On fou bien un CacheResult et non la valeur directe sinon on perd le UUID
            val cacheResult = cache.getByKey<FolderBean>(convertedTargetKey)
            // Passes false where parseStep passes null; the effect of that argument is decided by
            // the cache implementation.
            cache.updateByEntry(cacheResult, originalFolder, FolderCreateOrUpdateOperation.getFolderListKey(familyScope.toString()), false)
        }
        // no matter update or creation, list has new elements or updated ones
        clearCacheListPending(cache, FolderCreateOrUpdateOperation.getFolderListKey(familyScope.toString()))

    }

    /**
     * Resolves the key as rollbackPendingOp does, so an unmapped update target yields null here.
     */
    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
        return if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
    }

    /**
     * Every outcome of this operation asks for a UI refresh.
     */
    override fun isBroadcastRefreshToUi(): Boolean {
        return true
    }
}

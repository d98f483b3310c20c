/*
 * Applies a file create or update to the local write-back cache at once and prepares the matching
 * server step. The constructor treats an input bean without a metaId as a create, and derives the
 * target, parent-folder and result keys from it. getDependentKeys and
 * registerResolvedDependentKeys exchange keys by position, so their orders must match. doPendingOp
 * writes the cache entry and fills inputForServer, which getEnqueuedOperation reads. doPendingOp
 * must therefore run first, or the lateinit field throws.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.filer.IFilerInputBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.core.FizRuntimeException

import java.util.Date

class FileUploadOrUpdateOperation(val cacheKeyFactoryReal: CacheKeyFactory, private val filerInputBean: IFilerInputBean, mediaLocalOrServer: MediaLocalOrServer?, private val familyScopeStr: String, private val loggedAccountId: Long) : ACacheWriteBackOperation<IMedia?, CacheResult2MutableWrapper<IMedia?>?, NetworkCacheRunnableImpl?>(cacheKeyFactoryReal, familyScopeStr) {
    /**
     * True when the input bean has no metaId. It is fixed at construction and picks the branch in
     * every later method.
     */
    private val create: Boolean
    /**
     * For a create this is a fresh client-modification key. For an update it is built from the
     * existing metaId and may be replaced by its resolved form.
     */
    private var targetKey: ICacheKey? = null
    private var parentFolderKey: ICacheKey? = null
    /**
     * Null only when no mediaLocalOrServer was given, which init allows for updates alone.
     */
    private val writeBackMedia: WriteBackMedia?
    private var originalMedia: IMedia? = null

    /** used for serialization  */
    private lateinit var inputForServer: IFilerInputBean

    init {
        create = filerInputBean.metaId == null
        // A create needs binary content, while an update may come without media.
        if (mediaLocalOrServer == null && create) {
            throw FizRuntimeException("file metaId is null ?=" + (filerInputBean.metaId == null) + " , not adequate with mediaLocalOrServer:null. You can only update binary to a new file")
        }
        targetKey = if (create) {
            cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.FILE, MetaIdTypeEnum.media, null)
        } else {
            CacheKey.newClientModifId(familyScopeStr, CacheObjectType.FILE, filerInputBean.metaId, null)
        }
        parentFolderKey = if (filerInputBean.parentFolderId == null) null else CacheKey.newClientModifId(familyScopeStr, CacheObjectType.FOLDER, filerInputBean.parentFolderId, null)
        this.writeBackMedia = if (mediaLocalOrServer == null) null else WriteBackMedia.fromMediaLocalOrServer(mediaLocalOrServer, familyScopeStr)
        // A create reports its result under the new file's own key. An update gets a fresh key,
        // separate from the target file's key.
        clientModifIdKey = if (create) targetKey else cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.FILE, MetaIdTypeEnum.media, null)
    }

    // ===========================================================
    //
    // abstract methods
    //
    // ===========================================================
    private var result: CacheResult2MutableWrapper<IMedia?>? = null
    /**
     * Created on the first call and reused, so doPendingOp and later callers share one wrapper.
     */
    override fun getResult(): CacheResult2MutableWrapper<IMedia?> {
        if (result == null) {
            result = writeBackCache.newCacheResult<IMedia?>(clientModifIdKey)
        }
        return result!!
    }

    /**
     * Order is target (updates only), then parent folder (if any), then the file list.
     * registerResolvedDependentKeys reads the resolved keys back by these positions.
     */
    override fun getDependentKeys(): MutableList<ICacheKey?> {
        val dependentKeys: MutableList<ICacheKey?> = ArrayList()
        if (!create) {
            dependentKeys.add(targetKey)
        }
        if (parentFolderKey != null) {
            dependentKeys.add(parentFolderKey)
        }
        dependentKeys.add(getFilerListKey(familyScopeStr))
        return dependentKeys
    }

    /**
     * Example: an update with a parent folder sends [target, parent, list], so index 0 goes to
     * targetKey and index 1 to parentFolderKey. A create with a parent reads the parent from index
     * 0. The trailing list key is never read back.
     */
    override fun registerResolvedDependentKeys(resolvedDependentKeys: MutableList<ICacheKey?>) {
        var idx = 0
        if (!create) {
            targetKey = resolvedDependentKeys[idx]
            idx++
        }
        if (parentFolderKey != null) {
            parentFolderKey = resolvedDependentKeys[idx]
        }
    }

    override fun doPendingOp() {
        val clientEntryCreationDate: Long = System.currentTimeMillis()
        val subListKey = getFilerListKey(familyScopeStr)

        val entryToCache: ICacheEntry<IMedia?>?
        var file: IMedia

        // create if not already created
        if (create) {
            // Round trip through SerializationUtil gives the object that is edited and cached
            // below.
            file = SerializationUtil.deserialize<IMedia>(SerializationUtil.serialize(writeBackMedia!!.getMediaBean(null, loggedAccountId)))
            //shouldn't be null except if no key applied to ...
            file.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(targetKey)
            file.clientOpId = cacheKeyFactory.toClientOpId(targetKey)
            if (StringUtil.isNullOrEmpty(filerInputBean.name)) {
                val path : String? = writeBackMedia.uri.path
                if (path != null) {
                    // file:///storage/emulated/0/Android/data/com.draladex.debug/cache/thumbnails-1529586276503.26d0298a-b113-47e6-a2e5-7eca66b786ff.jpg
                    val split = path.split("/")
                    // The last path segment becomes the name. For example, a path ending in
                    // /cache/photo.jpg gives photo.jpg.
                    val filename = split.last()
                    filerInputBean.name = filename
                }

                // A path ending in "/" leaves an empty last segment, and a null path leaves the
                // name unset; either case falls back to "f".
                if (StringUtil.isNullOrEmpty(filerInputBean.name)) {
                    filerInputBean.name = "f"
                }
            }
            applyInputBean(media = file,
                    input = filerInputBean)

            // save entry to cache
            val entry: CacheEntry<IMedia?> = CacheEntry<IMedia?>(file,
                    targetKey,
                    clientEntryCreationDate,
                    null, // we didn't received any metaId from server, else we would change the key already ...
                    WriteBackCacheStateEnum.PENDING_CREATE,
                    WriteBackCacheStatusEnum.PENDING)
            // Stored as PENDING_CREATE/PENDING under the file list key, so the file shows in the
            // cached list before the server answers.
            entryToCache = writeBackCache.updateByEntry<IMedia?>(entry, subListKey, true)
        } else {
            val entryToUpdate = writeBackCache.getByKey<IMedia?>(targetKey)
            // Target missing from the cache: nothing is written locally and originalMedia stays
            // null, so getEnqueuedOperation returns null. The blank MediaBean only gives the later
            // clientOpId line an object to read.
            if (entryToUpdate == null) {
                originalMedia = null
                file = MediaBean()
                entryToCache = null
            } else {
                originalMedia = entryToUpdate.`val`
                // copy object
                file = SerializationUtil.deserialize<IMedia>(SerializationUtil.serialize(originalMedia))
                // The update gets a clientOpId from a fresh key, not from the target file's key.
                file.clientOpId = cacheKeyFactory.toClientOpId(cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.FILE, MetaIdTypeEnum.media, null))
                applyInputBean(media = file,
                        input = filerInputBean)
                entryToCache = writeBackCache.updateByEntry<IMedia?>(entryToUpdate,
                        file,
                        subListKey,
                        true)
            }
        }

        // prepare serialization of input, a deep copy to avoid live modification impacting it.
        inputForServer = SerializationUtil.deserialize<IFilerInputBean>(SerializationUtil.serialize(filerInputBean))
        // The server input and the cached object carry the same clientOpId.
        inputForServer.clientOpId = file.clientOpId

        // send result of cache as sync result
        getResult().setWrapped(entryToCache)
        // Marks the file list as pending write-back once the entry is in place.
        writeBackCache.updateListWriteBackStatePending(subListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IMedia?, CacheResult2MutableWrapper<IMedia?>?, NetworkCacheRunnableImpl?>? {
        // An update of a file absent from the cache has no server step.
        if (!create && originalMedia == null) {
            return null
        }
        // targetKey is set in init for both cases and may have been swapped for its resolved form.
        return UploadFileEnqueuedOperation(clientModifIdKey, familyScope, create, inputForServer, targetKey!!, parentFolderKey, writeBackMedia, originalMedia) as ICacheWriteBackEnqueuedOperation<IMedia?, CacheResult2MutableWrapper<IMedia?>?, NetworkCacheRunnableImpl?>
    }

    companion object {
        @JvmStatic
        fun getFilerListKey(familyScope: String): ICacheKey {
            // One singleton list per family scope holds all files, and FileDeleteOperation uses
            // this same key.
            return CacheKey.newSingletonList(familyScope, CacheObjectType.FILE)
        }

        fun applyInputBean(media: IMedia, input: IFilerInputBean) {
            // The modification date is reset to now on every call, even when the input changes
            // nothing.
            media.setFilerModifDate(Date())
            // Null input fields leave the media's values untouched, so the input acts as a partial
            // patch.
            if (input.name != null) {
                media.name = input.name
            }
            if (input.parentFolderId != null) {
                media.parentFolderId = input.parentFolderId
            }
            if (input.color != null) {
                media.color = input.color
            }
        }
    }
}

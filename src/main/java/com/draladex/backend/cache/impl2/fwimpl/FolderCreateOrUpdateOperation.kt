/*
 * Applies a folder create or update to the write-back cache right away and then hands the change
 * to a queued operation. The constructor derives client-modification keys for the target folder
 * (update only), the parent folder and this operation. getDependentKeys lists these after the
 * folder list key, and registerResolvedDependentKeys reads the resolved keys back in that same
 * order. doPendingOp builds the folder from a copy of the cached one or from scratch, overlays the
 * input's non-null fields, and writes it into the cached folder list as pending.
 * getEnqueuedOperation passes the resolved keys, the input and the pre-update copy, which only
 * doPendingOp sets, to FolderCreateEnqueuedOperation.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.filer.FolderInputBean
import com.dranero.fiz.core.FizRuntimeException

import java.util.Date
import java.util.HashSet

import kotlin.jvm.JvmStatic

class FolderCreateOrUpdateOperation : ACacheWriteBackOperation<FolderBean, CacheResult2MutableWrapper<FolderBean>, NetworkCacheRunnableImpl> {

    private val folderInput: FolderInputBean
    private val cacheKeyFactoryReal: CacheKeyFactory
    private val familyScopeStr: String
    private val logguedAccountId: Long

    /**
     * Key of the folder being updated; null means the operation creates a folder.
     * registerResolvedDependentKeys replaces it with its resolved key.
     */
    private var targetKeyWhenUpdate: ICacheKey? = null

    /**
     * in case of folder move
     */
    private var parentFolderKey: ICacheKey? = null
    /**
     * Created lazily by getResult from clientModifIdKey and then reused, so doPendingOp and
     * callers share one wrapper.
     */
    private var result: CacheResult2MutableWrapper<FolderBean>? = null

    /**
     * copy of the folder before the update
     */
    private var originalFolder: FolderBean? = null

    constructor(cacheKeyFactoryReal: CacheKeyFactory, folderInput: FolderInputBean, familyScopeStr: String, logguedAccountId: Long)
            : super(cacheKeyFactoryReal, familyScopeStr) {
        this.cacheKeyFactoryReal = cacheKeyFactoryReal
        this.folderInput = folderInput
        this.familyScopeStr = familyScopeStr
        this.logguedAccountId = logguedAccountId

        // A non-null metaId in the input selects the update path for the whole operation.
        targetKeyWhenUpdate = if (folderInput.metaId != null) {
            CacheKey.newClientModifId(familyScopeStr, CacheObjectType.FOLDER, folderInput.metaId, null)
        } else {
            null
        }
        parentFolderKey = if (folderInput.parentFolderId != null) {
            CacheKey.newClientModifId(familyScopeStr, CacheObjectType.FOLDER, folderInput.parentFolderId, null)
        } else {
            null
        }
        // A fresh client key for this operation; on create it also supplies the new folder's
        // metaId and clientOpId.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.FOLDER, MetaIdTypeEnum.folder, null)
    }

    /**
     * The order is relied on by registerResolvedDependentKeys: folder list key first, then the
     * target key if present, then the parent key if present.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val res: MutableList<ICacheKey> = mutableListOf()
        res.add(getFolderListKey(familyScopeStr))
        targetKeyWhenUpdate?.let { res.add(it) }
        parentFolderKey?.let { res.add(it) }
        return res
    }

    /**
     * Index 0 holds the folder list key and is not read. Example: with both keys the resolved list
     * is [list, target, parent], so target comes from index 1 and parent from index 2; with only a
     * parent it is [list, parent] and parent comes from index 1. A null list leaves both keys
     * unchanged.
     */
    override fun registerResolvedDependentKeys(respDependentKeys: MutableList<ICacheKey>?) {
        respDependentKeys?.let {
            var offset = 0
            targetKeyWhenUpdate?.let {
                targetKeyWhenUpdate = respDependentKeys[1]
                offset = 1
            }
            parentFolderKey?.let {
                parentFolderKey = respDependentKeys[1 + offset]
            }
        }
    }

    override fun getResult(): CacheResult2MutableWrapper<FolderBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        val currentDate = Date()
        val folderListKey = getFolderListKey(familyScopeStr)
        var folderListEntry = writeBackCache.getListByKey<FolderBean, List<FolderBean>>(folderListKey)
        // A missing cached list is replaced by an empty one under the same key.
        if (folderListEntry == null) {
            folderListEntry = CacheEntryList.emptyList(folderListKey)
        }

        // list of families
        val familiesKey = CacheKey.newSingletonListAnyFamilies(CacheObjectType.EXTENDED_FAMILY)
        val familyEntries = writeBackCache.getListByKey<IExtendedFamily, List<IExtendedFamily>>(familiesKey)
        // The family whose metaId equals familyScope is needed for shared-to-all; if the family
        // list is missing or has no match, the !! throws NullPointerException.
        val extendedFamily: IExtendedFamily = familyEntries?.getVal()?.firstOrNull {
            it.metaId == familyScope
        }!!

        // A create needs a non-empty name; an update may keep the existing one.
        if (targetKeyWhenUpdate == null && (folderInput.name == null || folderInput.name == "")) {
            throw FizApiInvalidParameterException("missing name in create folderInput operation")
        }

        val folder: FolderBean
        if (targetKeyWhenUpdate != null) {
            // Rebuilds each cached folder's client key and compares it with the resolved target
            // key; no match throws FizRuntimeException.
            val oldFolder = folderListEntry.getVal()!!.firstOrNull {
                val folderClientModifIdKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.FOLDER, it.metaId, null)
                folderClientModifIdKey == targetKeyWhenUpdate
            } ?: throw FizRuntimeException("unknown folder id=$targetKeyWhenUpdate")

            // store original
            originalFolder = SerializationUtil.deserialize(SerializationUtil.serialize(oldFolder)) as FolderBean
            // start with a copy
            folder = SerializationUtil.deserialize(SerializationUtil.serialize(oldFolder)) as FolderBean
        } else {
            folder = FolderBean()
            folder.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            folder.accountId = logguedAccountId
            folder.familyId = MetaId.parse(familyScopeStr, false).ownerId // family object's metaId = familyId

            folder.rights = FizRightBean().also {
                it.canDelete = true
                it.canUpdate = true
            }
            folder.clientOpId = clientModifIdKey.toString()

        }

        // Only non-null input fields overwrite the folder, so an update keeps every field the
        // input leaves null.
        if (folderInput.name != null) {
            folder.name = folderInput.name
        }
        // A folder that has a parent must end up with a non-empty name.
        if (folder.parentFolderId != null && (folder.name == null || folder.name == "")) {
            throw FizApiInvalidParameterException("missing name in create folderInput operation")
        }
        if (folderInput.emoji != null) {
            folder.emoji = folderInput.emoji
        }
        if (folderInput.color != null) {
            folder.color = folderInput.color
        }
        if (folderInput.parentFolderId != null) {
            folder.parentFolderId = folderInput.parentFolderId
        }
        if (folderInput.isSharedToAll != null) {
            folder.isSharedToAll = folderInput.isSharedToAll
        }
        // Shared-to-all fills sharedMemberIds with every extended-family member's accountId; an
        // explicit sharedMemberIds in the input then replaces that whole set.
        if (true == folder.isSharedToAll) {
            // shared to all: every member of the extended family
            val memberIds = extendedFamily.extendedFamilyMembers.map { it.accountId }
            folder.sharedMemberIds = HashSet()
            memberIds.toCollection(folder.sharedMemberIds)
        }
        if (folderInput.sharedMemberIds != null) {
            folder.sharedMemberIds = HashSet()
            folder.sharedMemberIds.addAll(folderInput.sharedMemberIds)
        }
        if (folderInput.filerDisplayMode != null) {
            folder.filerDisplayMode = folderInput.filerDisplayMode
        }
        if (folderInput.filerSorting != null) {
            folder.filerSorting = folderInput.filerSorting
        }
        folder.filerModifDate = Date()

        val objectModifDate = System.currentTimeMillis()
        // An update keeps the folder's existing key so its cached entry is replaced; a create uses
        // the new client key. Both are stored as PENDING_CREATE with PENDING status.
        val folderEntry: ICacheEntry<FolderBean> = CacheEntry(
                folder,
                if (targetKeyWhenUpdate != null) targetKeyWhenUpdate!! else clientModifIdKey,
                objectModifDate,
                null,
                WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING
        )

        // Writes the entry into the folder list, then exposes it through the result and marks the
        // list as pending write-back.
        writeBackCache.updateByEntry(folderEntry, folderListKey, true)

        getResult().setWrapped(folderEntry)
        writeBackCache.updateListWriteBackStatePending(folderListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<FolderBean, CacheResult2MutableWrapper<FolderBean>, NetworkCacheRunnableImpl> {
        // originalFolder is null for a create, and also for an update until doPendingOp has run.
        return FolderCreateEnqueuedOperation(clientModifIdKey, targetKeyWhenUpdate, parentFolderKey, folderInput, familyScope, logguedAccountId, originalFolder)
    }

    companion object {
        /**
         * One folder list per family scope; FolderDeleteOperation uses the same key.
         */
        @JvmStatic
        fun getFolderListKey(familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.FOLDER)
        }
    }
}

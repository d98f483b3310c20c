/*
 * Applies a task list creation or update to the write-back cache at once and defers the matching
 * server call. The outer operation reports its dependent keys (the family's list of task lists,
 * plus the edited list's key on update) and gets the resolved keys back. doPendingOp then edits or
 * builds the bean, stores it as a pending entry and marks the list pending. getEnqueuedOperation
 * hands the input, the media and a pre-edit snapshot to the nested enqueued operation. Its server
 * step calls createList or updateList and reconciles the cache, while its rollback restores the
 * snapshot or deletes the new entry.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskSortingEnum
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult

import java.net.URI
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TreeSet
import java.util.concurrent.ExecutionException

import kotlin.jvm.JvmStatic

class TaskListCreateOrUpdateOperation(private val cacheKeyFactoryReal: CacheKeyFactory,
	/**
	 * the task list values given for the creation or the update
	 */
	private val taskListInput: TaskListBean, mediaLocalOrServerList: kotlin.collections.List<MediaLocalOrServer>?, private val familyScopeStr: String, private val logguedAccountId: Long)
: ACacheWriteBackOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {
	/**
	 * the cache key of the task list being modified, null when creating a task list.
	 * It is replaced by the resolved key in [.registerResolvedDependentKeys]
	 */
	private var targetKeyWhenUpdate: ICacheKey? = if (taskListInput.metaId != null) {
		// The key is built in client-modif-id form from the input metaId, so a non-null input
		// metaId is what turns this operation into an update.
		CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST,
			taskListInput.metaId, null)
	} else {
		null
	}

	/**
	 * lazily created result wrapping the pending cache entry
	 */
	private var result: CacheResult2MutableWrapper<TaskListBean>? = null

	/** to keep a copy of previous state in case we need to rollback */
	private var originalTaskList: TaskListBean? = null

	/** null when no media was given */
	private val writeBackMediaList: kotlin.collections.List<WriteBackMedia>?

	init {
		// Every operation gets a fresh client modification key, on update as well as on creation.
		// It is set here so that getResult, the creation metaId and the enqueued operation all
		// share the same key.
		clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.TASKLIST, MetaIdTypeEnum.taskList, null)
		if (mediaLocalOrServerList != null) {
			// Each media item is converted once at construction, and the same WriteBackMedia list
			// is used later for the pending beans, the multipart upload and the cleanup.
			writeBackMediaList = mediaLocalOrServerList.map { WriteBackMedia.fromMediaLocalOrServer(it, familyScopeStr) }
		} else {
			writeBackMediaList = null
		}
	}

	/**
	 * @return the key of the list of task lists, plus the key of the task list being modified if any
	 */
	override fun getDependentKeys(): kotlin.collections.List<ICacheKey> = (ArrayList<ICacheKey>().also {
		// The list key always comes first, so when a target key is present it sits at index 1.
		// registerResolvedDependentKeys depends on this order.
		it.add(getListOfTaskListKey(familyScopeStr))
	}).also {
		val targetKey = targetKeyWhenUpdate
		if (targetKey != null) {
			it.add(targetKey)
		}
	}

	/**
	 * keeps the resolved key of the task list being modified
	 */
	override fun registerResolvedDependentKeys(keys: kotlin.collections.List<ICacheKey?>?) {
		// A null list counts as size 0. On creation only the list key is resolved (size 1), so
		// targetKeyWhenUpdate stays null. On update, index 1 holds the resolved target key.
		val keysSize: Int = if (keys == null) 0 else keys.size
		if (keysSize == 2) {
			targetKeyWhenUpdate = keys!![1]
		}
	}

	override fun getResult(): CacheResult2MutableWrapper<TaskListBean> {
		// The wrapper is created once, on first use, from clientModifIdKey. doPendingOp later
		// fills its wrapped entry.
		if (result == null) {
			result = writeBackCache.newCacheResult(clientModifIdKey)
		}
		return result!!
	}

	override fun doPendingOp() {
		val date = Date()
		val listOfTaskListKey = getListOfTaskListKey(familyScopeStr)

		// build the result
		var listTasks = writeBackCache.getListByKey<TaskListBean, List<TaskListBean>>(listOfTaskListKey)
		// A family with no cached task lists gets an empty list, so a creation can still proceed.
		// An update then fails below, because no list matches the target key.
		if (listTasks == null) {
			listTasks = CacheEntryList.emptyList<TaskListBean, TaskListBean, List<TaskListBean>>(listOfTaskListKey)
		}

        // Reads the cached extended families across all families to find the current family. The
        // !! fails with a NullPointerException when that list is missing or has no entry whose
        // metaId equals familyScope. The family's members are needed when isSharedToAll is given.
        var key = CacheKey.newSingletonListAnyFamilies(CacheObjectType.EXTENDED_FAMILY)
        val listCacheResult = writeBackCache.getListByKey<IExtendedFamily, List<IExtendedFamily>>(key)
        val listExtendedFamily = listCacheResult?.`val` as kotlin.collections.List<*>?
        val family = (listExtendedFamily?.firstOrNull { (it as IExtendedFamily).metaId == familyScope } as IExtendedFamily?)!!
		val taskListToUpdate: TaskListBean
		if (targetKeyWhenUpdate == null) {
			// creation
			if (taskListInput.name == null || taskListInput.name == "") {
				throw FizApiInvalidParameterException("missing name in create tasklist operation")
			}
		}
		// On update, the target is found by rebuilding each cached list's client-modif key and
		// comparing it with targetKeyWhenUpdate. The bean found is the cached object itself, so
		// every assignment below edits the cache in place.
		if (targetKeyWhenUpdate != null) {
			// modification
			taskListToUpdate = listTasks.`val`!!.firstOrNull { CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, (it as TaskListBean).metaId, null) == targetKeyWhenUpdate } as TaskListBean? ?: throw FizRuntimeException("unknown taskList id=" + targetKeyWhenUpdate)

			// Deep copy through serialization, taken before any edit, so that rollbackPendingOp
			// can put back the exact prior state even though the cached bean is mutated below.
			originalTaskList = SerializationUtil.deserialize(SerializationUtil.serialize(taskListToUpdate)) as TaskListBean?
		} else {
			// creation
			taskListToUpdate = TaskListBean()
			// The temporary metaId comes from the client modification key. After creation,
			// parseStep uses this same id to find the tasks to re-point to the server id.
			taskListToUpdate.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
			taskListToUpdate.accountId = logguedAccountId
			taskListToUpdate.creationDate = date
			taskListToUpdate.bestMoment = false
			taskListToUpdate.medias = ArrayList()
			taskListToUpdate.moodMap = HashMap()
			taskListToUpdate.editable = true
			taskListToUpdate.rights = FizRightBean()
			taskListToUpdate.rights.canDelete = true
			taskListToUpdate.rights.canUpdate = true
			taskListToUpdate.clientOpId = clientModifIdKey.toString()
			taskListToUpdate.comments = TreeSet()
			taskListToUpdate.lastAction = UserActionEnum.CREATED
			taskListToUpdate.lastActionAuthor = logguedAccountId
			taskListToUpdate.lastActionDate = date
			taskListToUpdate.systemId = null
			taskListToUpdate.isSharedToAll = true
			taskListToUpdate.isCompletedHidden = false
			taskListToUpdate.taskSorting = TaskSortingEnum.custom
			taskListToUpdate.remainingTaskNumber = 0
			taskListToUpdate.totalTaskNumber = 0
		}
		// From here on, fields are copied only when present in the input, so a null input field
		// keeps the current value on update, or the default set above on creation.
		taskListToUpdate.modifDate = date
		if (taskListInput.name != null) {
			// Collapses runs of whitespace. For example, "  Weekly   groceries " becomes "Weekly
			// groceries".
			taskListToUpdate.name = taskListInput.name.trim().replace("\\s+".toRegex(), " ")
		}
		if (taskListInput.color != null) {
			// The literal "$empty" clears the color, while a null color leaves it unchanged.
			if (taskListInput.color == "\$empty") {
				taskListToUpdate.color = null
			} else {
				taskListToUpdate.color = taskListInput.color
			}
		}
		var memberIdsModified = false
		if(taskListInput.isSharedToAll != null){
			// Setting isSharedToAll always rebuilds sharedMemberIds. It becomes every family
			// member's accountId when true and an empty set when false.
			val allMemberIds : kotlin.collections.List<Long?> = family.extendedFamilyMembers.map {it.accountId}
			taskListToUpdate.isSharedToAll = taskListInput.isSharedToAll
			taskListToUpdate.sharedMemberIds = HashSet()
			if(taskListToUpdate.isSharedToAll == true){
				taskListToUpdate.sharedMemberIds.addAll(allMemberIds)
			}
			memberIdsModified = true
		}
		// An explicit member set is applied after isSharedToAll and replaces it. For example,
		// isSharedToAll=false with sharedMemberIds={5} ends with {5}.
		if (taskListInput.sharedMemberIds != null ) {
			taskListToUpdate.sharedMemberIds = taskListInput.sharedMemberIds
			memberIdsModified = true
		}

		// Only emoji and media changes set this flag and stamp the UPDATED action. Name, color,
		// sorting and visibility changes do not.
		var modified: Boolean = false
		// Emoji is ignored for system lists (non-null systemId).
		if(taskListInput.emoji != null && taskListToUpdate.systemId == null){
			taskListToUpdate.emoji = taskListInput.emoji
			modified = true
		}
		if(taskListInput.taskSorting != null){
			taskListToUpdate.taskSorting = taskListInput.taskSorting
		}
		if(taskListInput.isCompletedHidden != null){
			taskListToUpdate.isCompletedHidden = taskListInput.isCompletedHidden
		}
		if(taskListInput.isTaskCategoriesHidden != null){
			taskListToUpdate.isTaskCategoriesHidden = taskListInput.isTaskCategoriesHidden
		}else{
			// When the input omits isTaskCategoriesHidden, it is reset to false, even on update.
			taskListToUpdate.isTaskCategoriesHidden = false
		}

		val mediasFiles = writeBackMediaList
		if (mediasFiles != null) {
			// Any media input replaces all existing medias and pictureURIs rather than adding to
			// them.
			taskListToUpdate.medias = ArrayList()
			val pendingPicPaths: MutableList<URI> = ArrayList()
			for (geoMedia in mediasFiles) {
				(taskListToUpdate.medias as MutableList<IMedia>).add(geoMedia.getMediaBean(taskListToUpdate.metaId, logguedAccountId))
				pendingPicPaths.add(geoMedia.uri)
			}
			val taskListToUpdatePicPaths = pendingPicPaths.toTypedArray()
			taskListToUpdate.pictureURIs = (taskListToUpdatePicPaths)
			modified = true
		}
		if (modified) {
			//update list
			if (taskListToUpdate.systemId != null) {
				// Emoji is already skipped for system lists, so on a system list only a media
				// change reaches this check.
				throw FizRuntimeException("nobody is allowed to modify system list=$targetKeyWhenUpdate")
			}
			taskListToUpdate.lastAction = UserActionEnum.UPDATED
			taskListToUpdate.lastActionAuthor = logguedAccountId
			taskListToUpdate.lastActionDate = date
		}
		// check if the user has the right before writing into cache
		if(memberIdsModified){
			// Only the list's author may change sharing. On creation, accountId was just set to
			// the logged account, so the check passes.
			val logguedAccountId: Long = this.logguedAccountId
			val listAuthorId: Long? = taskListToUpdate.accountId
			if(listAuthorId == null || logguedAccountId != listAuthorId){
				throw FizRuntimeException("not allowed to change sharing")
			}
		}

		// let's write it
		val nowTime = System.currentTimeMillis()
		// The entry is stored under the resolved target key on update, or under clientModifIdKey
		// on creation. Its state records which server call is pending.
		val taskListToAdd = CacheEntry(taskListToUpdate, targetKeyWhenUpdate ?: clientModifIdKey, nowTime, null,
			if (targetKeyWhenUpdate != null) WriteBackCacheStateEnum.PENDING_UPDATE else WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
		// The entry is written before it is exposed through the result, and the list is flagged
		// pending only afterwards.
		writeBackCache.updateByEntry(taskListToAdd, listOfTaskListKey, true)
		getResult().wrapped = taskListToAdd
		writeBackCache.updateListWriteBackStatePending(listOfTaskListKey, true)
	}

	/**
	 * originalTaskList is still null on creation, which is how rollback later tells creation apart
	 * from update.
	 */
	override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> = TaskListCreateEnqueuedOperation(getClientModifIdKey(), targetKeyWhenUpdate, taskListInput, writeBackMediaList, familyScope, logguedAccountId, originalTaskList)

	class TaskListCreateEnqueuedOperation(
		clientModifId: ICacheKey,
		private val targetKeyWhenUpdate: ICacheKey?,
		private val taskListInput: TaskListBean, writeBackMediaList: kotlin.collections.List<WriteBackMedia>?, familyScope: MetaId, private val logguedAccountId: Long, originalTaskList: TaskListBean?): ACacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> {
		private val writeBackMediaList: kotlin.collections.List<WriteBackMedia>?
		private val originalTaskList: TaskListBean?

		override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<TaskListBean, CacheResult2MutableWrapper<TaskListBean>, NetworkCacheRunnableImpl> {
			val operation = this
			// cache key of the task list to create or update
			val key: ICacheKey = if (targetKeyWhenUpdate != null) {
				// The !! fails when the resolved key for the target is missing from dependentKeys.
				dependentKeys?.get(targetKeyWhenUpdate)!!
			} else {
				clientModifIdKey
			}
			// On update, the server metaId is parsed from the resolved key. A null value means a
			// createList call is made.
			val metaIdPostIfUpdate: MetaId? = if (targetKeyWhenUpdate != null) MetaId.parse(key.idAsString, false) else null
			return object : AWriteBackPendingOperation<TaskListBean, NetworkCacheRunnableImpl>(cache, key, null) {
				var apiFuture: FutureResult<ITaskList>? = null

				override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
					// The input bean itself carries the files, clientOpId and metaId to the stub,
					// so the bean is mutated here before the call.
					val request = networkAccessRequest!!.request

					/* always include family context */request.scope = operation.familyScope
					// prepare multipart
					val mediasFiles = operation.writeBackMediaList
					if (mediasFiles != null) {
						val multipartEntity = ArrayList<FizFile>()
						for (media in mediasFiles) {
							multipartEntity.add(media.fizFileFromMedia)
						}
						operation.taskListInput.inputFile = multipartEntity.toTypedArray()
					}

					operation.taskListInput.clientOpId = cacheKeyFactory.toClientOpId(operation.getClientModifIdKey())
					if (metaIdPostIfUpdate == null) {
						apiFuture = request.getStub(ITaskApiFutured::class.java).createList(operation.taskListInput)
					} else {
						operation.taskListInput.metaId = metaIdPostIfUpdate
						apiFuture = request.getStub(ITaskApiFutured::class.java).updateList(operation.taskListInput)
					}
					// Always returns true once the future is started. The outcome is read only in
					// parseStep.
					return true
				}

				@Throws(ExecutionException::class)
				override fun parseStep() {
					// Reads the completed future result. The cast fails if the server returned a
					// different ITaskList type.
					val taskListFromServer = apiFuture?.ifCompleted as TaskListBean
					val listOfTaskListKey = getListOfTaskListKey(operation.familyScope.toString())
					if (operation.targetKeyWhenUpdate == null) {
						// task list created
						impactCacheWhenCreateOperationIsFinished(taskListFromServer, CacheKey.newInList(operation.clientModifIdKey.partitionId, CacheObjectType.TASKLIST, taskListFromServer.metaId.toString(), null), listOfTaskListKey)
					} else {
						// update the cache
						impactCacheWhenUpdateOperationIsFinished(taskListFromServer, listOfTaskListKey)
					}

					// update Tasks Cache entries if list id has changed
					val updateListMetaId = MetaId.parse(key.idAsString, false)
					// Tasks cached with the key's id (the temporary id after a creation) are
					// re-pointed to the id the server returned. On update both ids normally match,
					// and those tasks are still rewritten.
					val serverCreatedTaskListMetaId = taskListFromServer.metaId
					val listOfTasksKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, operation.familyScope.toString())
					val listTasksCacheResult = cache.getListByKey<TaskBean, List<TaskBean>>(listOfTasksKey)
					val tasksCacheEntriesToUpdate: MutableList<ICacheEntry<TaskBean?>?> = ArrayList()
					for (task in listTasksCacheResult.getCacheResultWrappedList()) {
						val taskEntry = task as ICacheEntry<TaskBean?>
						val taskBean = taskEntry.`val`!!
						if (taskBean.taskListId == updateListMetaId) {
							taskBean.taskListId = serverCreatedTaskListMetaId
							tasksCacheEntriesToUpdate.add(taskEntry)
						}
					}
					// Only the re-pointed task entries are written back, in one batch.
					cache.updateByEntries(tasksCacheEntriesToUpdate, listOfTasksKey, null, null)

					// clear pending
					operation.clearCacheListPending(cache, listOfTaskListKey)

					// cleanup
					val mediasFiles = operation.writeBackMediaList
					if (mediasFiles != null){
						for(media in mediasFiles){
							media.cleanUp()
						}
					}
				}
			}
		}

		override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
			var cacheKey: ICacheKey?
			cacheKey = if (targetKeyWhenUpdate != null) {
				// update case: the entry is stored under the resolved target key
				dependentKeys?.get(targetKeyWhenUpdate)
			} else {
				// creation case
				clientModifIdKey
			}
			// A null key (an update whose target key was not resolved) skips the restore, the
			// pending clear and the media cleanup.
			if (cacheKey != null) {
				if (originalTaskList == null) {
					// On creation there is no snapshot, so the pending entry is removed. On
					// update, the cached entry is overwritten with the pre-edit copy.
					cache.deleteByKey(cacheKey)
				} else {
					// rollback changes with original one
					val taskListInCache = cache.getByKey<TaskListBean>(cacheKey)
					cache.updateByEntry(taskListInCache, originalTaskList, getListOfTaskListKey(familyScope.toString()), false)
				}
				clearCacheListPending(cache, getListOfTaskListKey(familyScope.toString()))
				// cleanup
				val mediasFiles = writeBackMediaList
				if (mediasFiles != null) {
					for (geoMedia in mediasFiles) {
						geoMedia.cleanUp()
					}
				}
			}
		}

		override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
			// Chooses the key the same way as getServerOp and rollbackPendingOp, but returns null
			// instead of failing when the update key is unresolved.
			return if (targetKeyWhenUpdate != null) {
				// update case: the entry is stored under the resolved target key
				if (dependentKeys != null) dependentKeys[targetKeyWhenUpdate] else null
			} else {
				// creation case
				clientModifIdKey
			}
		}

		// Always true, for both creation and update.
		override fun isBroadcastRefreshToUi(): Boolean = true

		init {
			this.writeBackMediaList = writeBackMediaList
			this.originalTaskList = originalTaskList
		}
	}

	companion object {
		/**
		 * One key per family scope. The pending step passes the String scope, while the server and
		 * rollback steps pass familyScope.toString().
		 */
		@JvmStatic
		fun getListOfTaskListKey(familyScope: String): ICacheKey = CacheKey.newSingletonList(familyScope, CacheObjectType.TASKLIST)
	}
}

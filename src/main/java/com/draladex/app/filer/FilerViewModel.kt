/*
 * Gathers the filer screen's data and shapes it for display. refreshData asks the data access
 * layer for the family list, folders, files (as write-back progress LiveData), per-family settings
 * and the launchpad, all on one cache request, and wraps each result as LiveData only the first
 * time. FolderItemListLiveData merges the folder, file and settings sources into a map from each
 * folder's metaId to its sorted direct children. The folder, file and settings LiveData must exist
 * before initMediator runs, so refreshData has to run before itemListLiveData can carry folder
 * contents.
 */
package com.draladex.app.filer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.cacheimpl.Job
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultMediatorLiveDataImpl
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerSortingEnum
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.LaunchpadBean
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.settings.SettingsPerFamilyBean
import java.util.Date

class FilerViewModel(val familyScope: String) : ViewModel() {
    companion object {
        const val MAX_FOLDERS_COUNT = 100
        const val MAX_FILES_COUNT = 20000
    }

    lateinit var familyListLiveData: CacheResultLiveData<List<IExtendedFamily>>
    /**
     * Starts false and is posted true at the end of each compute, so it signals that folder
     * contents have been built at least once.
     */
    var asLoadedFilesAndFolders = MutableLiveData(false)
    lateinit var fileListFromWriteBackLiveData: CacheResultLiveData<Collection<CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>>>
    lateinit var folderListLiveData: CacheResultLiveData<List<FolderBean>>
    lateinit var launchpadBeanLiveData: CacheResultLiveData<LaunchpadBean>
    lateinit var settingsPerFamilyBeanLiveData: CacheResultLiveData<ISettingsPerFamily>
    /**
     * Members of the current family keyed by id, or null when the family list has no matching
     * family.
     */
    lateinit var profileMap: LiveData<Map<Long, IExtendedFamilyMember>?>
    /**
     * Gates the debug logging in FolderItemListLiveData.
     */
    val debugMediatorLivedataSetMethod = true
    var currentSnackbar = MutableLiveData("")
    val itemListLiveData = FolderItemListLiveData()
    /**
     * Starts true and is exposed only through isOnline.
     */
    private val onlineLiveData = MutableLiveData(true);

    val isOnline get() = onlineLiveData

    /**
     * Each getter registers on the shared cacheRequest, which runs at the end through doIt; the
     * cacheControl argument applies to every source except the launchpad.
     */
    fun refreshData(cacheControl: CacheControl) {
        val clientRequest = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(clientRequest)
        val dataAccessStub = DataAccessFactory.getDataAccess()

        val familyList = dataAccessStub.getExtendedFamilyList(cacheRequest, cacheControl)
        val localFamilyList = familyList

        val folderList = dataAccessStub.getFolderList(cacheRequest, cacheControl, familyScope)

        val fileList = dataAccessStub.getFileList(cacheRequest, cacheControl, familyScope)

        val settings = dataAccessStub.getSettingsPerFamily(cacheRequest, cacheControl, familyScope)

        val userLaunchpadStub = clientRequest.getStub(ILaunchpadApiFutured::class.java)
        userLaunchpadStub.clicksection(SectionEnum.FILER, Date())

        // The launchpad is always read with CacheControl.CACHE, whatever cacheControl was passed,
        // and is invalidated by the callback below.
        val launchpad = dataAccessStub.getLaunchpad(cacheRequest, null, CacheControl.CACHE, familyScope)

        var needRefresh = false
        // On later calls the requests are still issued, but the LiveData built on the first call
        // are kept and not replaced.
        if (!::familyListLiveData.isInitialized) {
            familyListLiveData = localFamilyList.asLiveData()
            // Matches against MultiFamilyManager's current familyScope, not this view model's
            // familyScope, comparing metaId as a string.
            profileMap = familyListLiveData.map {
                it.firstOrNull { it.metaId.toString() == MultiFamilyManager.get().familyScope }?.extendedFamilyMemberById
            }
        }
        if (!::launchpadBeanLiveData.isInitialized) {
            launchpadBeanLiveData = launchpad.asLiveData()
        }
        if (!::settingsPerFamilyBeanLiveData.isInitialized) {
            settingsPerFamilyBeanLiveData = settings.asLiveData()
            needRefresh = true
        }
        if (!::fileListFromWriteBackLiveData.isInitialized) {
            fileListFromWriteBackLiveData = fileList.asLiveDataOfListOfLiveDataFromWriteBack()
            needRefresh = true
        }
        if (!::folderListLiveData.isInitialized) {
            folderListLiveData = folderList.asLiveData()
            needRefresh = true
        }
        // needRefresh is true only if at least one of the settings, file or folder LiveData was
        // created in this call; initMediator also returns early once it has run.
        if (needRefresh
            && ::fileListFromWriteBackLiveData.isInitialized
            && ::folderListLiveData.isInitialized
            && ::settingsPerFamilyBeanLiveData.isInitialized
        ) {
            itemListLiveData.initMediator()
        }

        // once the data is loaded, invalidate the cached launchpad
        cacheRequest.addCallback({ _ ->
            val clientRequestC = ApiClientRequestFactory.newRequest()
            // A separate request is used, so the invalidation runs as its own request after the
            // data has loaded; the second callback above does nothing.
            val cacheRequestC = DataAccessFactory.newCacheRequest(clientRequestC)
            DataAccessFactory.getDataAccess().getLaunchpad(cacheRequestC, null, CacheControl.INVALIDATE, familyScope)
            cacheRequestC.doIt()
        }, { _ -> })

        cacheRequest.doIt()
    }

    /**
     * Mediator whose value maps each folder's metaId to its direct subfolders and files, ready for
     * display.
     */
    inner class FolderItemListLiveData : CacheResultMediatorLiveDataImpl<Map<MetaId, List<FileManagerFolderItemViewModel>>>() {
        private var initialized = false
        /**
         * These defaults stay empty until the sources deliver, so an early compute yields an empty
         * map.
         */
        private var fileList: Collection<CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>> = ArrayList()
        private var folderList: List<FolderBean> = ArrayList()
        private var settings: ISettingsPerFamily = SettingsPerFamilyBean()
        init {
            Log.d("new FolderItemListLiveData")
        }

        fun initMediator() {
            if (initialized) {
                return
            }
            // Publishes an empty map first so observers have a value before any compute.
            setOrPostValue(HashMap())
            addImmediateSource(this@FilerViewModel.folderListLiveData) { newFolderList: List<FolderBean> ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val folderList:" + newFolderList.size)
                }
                folderList = newFolderList
            }
            addImmediateSource(this@FilerViewModel.fileListFromWriteBackLiveData) { newFileList: Collection<CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>> ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newFileList:" + newFileList.size)
                }
                fileList = newFileList
            }
            addImmediateSource(this@FilerViewModel.settingsPerFamilyBeanLiveData) { newSettings: ISettingsPerFamily? ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newSettings:" + newSettings)
                }
                // Throws if the settings source emits null.
                settings = newSettings!!
            }
            registerKeys()
            initialized = true
        }

        override fun compute() {
            if (debugMediatorLivedataSetMethod) { Log.d("compute $this val folder and file map, folderList:${folderList.size} fileList:${fileList.size}") }
            // Each folder's count is its direct subfolders plus its direct files; nested contents
            // are not added. Example: folder A holding folders B and C and three files gives
            // folderSumMap[A] = 2 + 3 = 5.
            val folderSumMap = HashMap<Long, Int>()//total number of estimated item contained inside each folder
            for (folder in folderList) {
                // Each folder is scanned against the whole folder list and file list, so the work
                // grows with folders times (folders + files).
                folderSumMap[folder.idLong] = (folderSumMap[folder.idLong] ?: 0) + folderList.count { folder.metaId == it.parentFolderId }
                folderSumMap[folder.idLong] = (folderSumMap[folder.idLong] ?: 0) + fileList.count { isFileInAFolder(it, folder.metaId) }
            }

            val folderMap = HashMap<MetaId, List<FileManagerFolderItemViewModel>>()
            for (folderBean in folderList) {
                val folderItemList = ArrayList<FileManagerFolderItemViewModel>()
                // A child folder gets its own count, looked up by idLong, while folderMap is keyed
                // by metaId.
                folderItemList.addAll(folderList.filter { folderBean.metaId == it.parentFolderId }.map { FileManagerFolderItemViewModel.FileManagerFolderViewModel(it, folderSumMap[it.idLong] ?: 0) })
                folderItemList.addAll(fileList.filter { isFileInAFolder(it, folderBean.metaId) }.map { FileManagerFolderItemViewModel.FileManagerFileViewModel(it) })

                // Descending on a boolean puts folders (true) before files (false); the tie-break
                // is the modification date for date sorting and the lowercase title for every
                // other value, including null.
                val comparator: Comparator<FileManagerFolderItemViewModel> = compareByDescending<FileManagerFolderItemViewModel> { it is FileManagerFolderItemViewModel.FileManagerFolderViewModel }.thenBy {
                    when (folderBean.filerSorting) {
                        FilerSortingEnum.modificationDate, FilerSortingEnum.modificationDateReverse -> it.filerModifDate
                        else -> it.title.lowercase()
                    }
                }
                folderMap[folderBean.metaId] = folderItemList.sortedWith(
                    if (folderBean.filerSorting?.isReverse == true) {
                        // Only the tie-break is reversed, so folders stay first. Example: with
                        // reverse title sorting, files "a" and "b" come after all folders as b, a.
                        compareByDescending<FileManagerFolderItemViewModel> { it is FileManagerFolderItemViewModel.FileManagerFolderViewModel }.then(comparator.reversed())
                    } else {
                        comparator
                    }
                )
            }
            if (debugMediatorLivedataSetMethod) {
                val strFolder = folderSumMap.entries.map { (e, v) -> " $e $v" }
                Log.d("computed $this folder content $strFolder")
            }
            // Sets the new map first; asLoadedFilesAndFolders is always posted, so on the main
            // thread it can arrive after the map.
            setOrPostValue(folderMap)
            asLoadedFilesAndFolders.postValue(true)
        }

        private fun isFileInAFolder(writeBackLiveData: CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>?, folderMetaId: MetaId): Boolean {
            // A file whose LiveData, value, entry or val is null belongs to no folder, because the
            // null result never equals folderMetaId.
            return writeBackLiveData?.value?.entry?.`val`?.parentFolderId == folderMetaId
        }

        override fun isWriteBackJobMatch(job: Job<ICacheWriteBackEnqueuedOperation<*, *, *>>): Boolean {
            // No write-back job is reported as matching this mediator.
            return false
        }
    }
}

/*
 * Backs the screen of task lists by turning cached and network data into sorted display rows and
 * sending list edits. The constructor builds LiveData from one cache request and merges lists,
 * settings, tasks and profiles in a MediatorLiveData. It then maps that merged value into
 * CategToDisplay rows. loadData refreshes the same data and more through a second request. The
 * edit methods (delete checked tasks, reorder, pin, delete a list) each send their own cache
 * request and then reload lists from cache or network.
 */
package com.draladex.app.task.category.list

import android.app.AlertDialog
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.TaskUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListSettingsBean
import com.dranero.fiz.api.task.TaskListSortingEnum
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.nullsLast
import kotlin.comparisons.thenBy
import kotlin.comparisons.thenByDescending

class CategListViewModel : ViewModel() {

    /**
     * Holds the latest (settings, lists, tasks) triple. Each source below rebuilds the whole
     * triple from the current values of the others, so any member can be null until its own source
     * has emitted.
     */
    var liveDataMerger = MediatorLiveData<Triple<TaskListSettingsBean?, List<ITaskList>?, List<TaskBean>?>>()


    /**
     * Raw lists from the data access layer; taskListsLiveData is their sorted, display-ready form.
     */
    var _taskListsLiveData: LiveData<List<ITaskList>>
    val taskListsLiveData: LiveData<List<CategToDisplay>?>
    var tasksList: LiveData<List<TaskBean>>
    var taskListSettings: LiveData<TaskListSettingsBean>
    var suggestedTaskList: LiveData<ITaskList>
    /**
     * Profiles keyed by account MetaId, read when building the shared-member part of each row.
     */
    var profileMap: LiveData<Map<MetaId, out IProfile>>
    var account: LiveData<AccountStateBean>
    var adminRights: LiveData<FamilyAdminRightEnum>




    /**
     * Every read below is registered on one cache request, which is started with doIt only after
     * the merger sources are added.
     */
    init {
        val familyId = MultiFamilyManager.get().familyScope
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val cacheControl = CacheControl.CACHE_AND_NETWORK_IF_STALE

        _taskListsLiveData = dataAccess.getListOfTaskList(cacheRequest, cacheControl, familyId).asLiveData()
        tasksList = dataAccess.getTaskList(cacheRequest, cacheControl, familyId).asLiveData()
        taskListSettings = dataAccess.getTaskListSettings(cacheRequest, cacheControl, familyId).asLiveData()
        suggestedTaskList = dataAccess.getSuggestedTaskList(cacheRequest, cacheControl, familyId).asLiveData()
        profileMap = dataAccess.getProfileMap(cacheRequest, cacheControl).asLiveData()
        account = dataAccess.getAccountState(cacheRequest, cacheControl).asLiveData()
        adminRights = dataAccess.getLoggedAdminRight(cacheRequest, cacheControl).asLiveData()

        // The lists, settings and tasks sources each put their new value into its own slot of the
        // triple.
        liveDataMerger.addSource(_taskListsLiveData) {
            liveDataMerger.value = Triple(taskListSettings.value, it, tasksList.value)
        }
        liveDataMerger.addSource(taskListSettings) {
            liveDataMerger.value = Triple(it, _taskListsLiveData.value, tasksList.value)
        }
        liveDataMerger.addSource(tasksList) {
            liveDataMerger.value = Triple(taskListSettings.value, _taskListsLiveData.value, it)
        }
        // Profiles are not part of the triple. This source re-emits the current triple so rows are
        // rebuilt and shared-member profiles are looked up again.
        liveDataMerger.addSource(profileMap) {
            liveDataMerger.value = Triple(taskListSettings.value, _taskListsLiveData.value, tasksList.value)
        }

        // Starts the seven reads registered above on this request.
        cacheRequest.doIt()

        // a-sync load from network if required
        loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)

        // Emits an empty list until both the settings and the lists have arrived; tasks may still
        // be null, and the counts are then zero until they arrive.
        taskListsLiveData = liveDataMerger.map { listsTriple ->
            val tasks = listsTriple.third?.map { to -> TaskBeanCalculated(to) } ?: emptyList()
            when {
                listsTriple.first == null ||
                        listsTriple.second == null -> ArrayList()
                else -> {
                    // Rows always sort pinned lists first, since true ranks above false in the
                    // descending compare. Next comes ascending pin index, then a third key picked
                    // from the settings' sorting mode and compared in descending order.
                    var c: Comparator<ITaskList>? = null

                    when (listsTriple.first?.taskListSorting) {
                        // Custom mode uses the list's own sortingIndex as the third key.
                        TaskListSortingEnum.custom -> {

                            c = compareByDescending<ITaskList> { it.pinSortingIndex != null }
                                .thenBy( nullsLast() ) { it.pinSortingIndex }
                                .thenByDescending( nullsLast() ) { it.sortingIndex }

                        }
                        // Date mode uses the last action date, falling back to the creation date,
                        // as epoch millis. Among lists with the same pin state and index, a list
                        // acted on more recently comes earlier.
                        TaskListSortingEnum.modif_date -> {

                            c = compareByDescending<ITaskList> { it.pinSortingIndex != null }
                                .thenBy( nullsLast() ) { it.pinSortingIndex }
                                .thenByDescending( nullsLast() ) { (it.lastActionDate ?: it.creationDate).time }

                        }
                        // name
                        else -> {
                            // Any other mode, including a null taskListSorting, uses the list name
                            // as the third key.
                            c = compareByDescending<ITaskList> { it.pinSortingIndex != null }
                                .thenBy( nullsLast() ) { it.pinSortingIndex }
                                .thenByDescending( nullsLast() ) { it.name }

                        }
                    }
                    // Each list becomes one row with: counts of tasks filtered with false and with
                    // true, other members' profiles, the share flags, the true-filtered tasks
                    // themselves, and the pinned flag. Shared members drop the logged account and
                    // any id with no profile loaded yet, so a list shared by A and B, seen by A,
                    // shows only B. The single-member flag counts raw ids before that removal.
                    listsTriple.second?.sortedWith(c)?.map { list ->
                        CategToDisplay(
                            list,
                            TaskUtil.getFiltered(tasks, list, false, null).size,
                            TaskUtil.getFiltered(tasks, list, true, null).size,
                            list.sharedMemberIds
                                ?.filter { it != AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId }
                                ?.map { profileMap.value?.get(MetaId(MetaIdTypeEnum.account, it)) }
                                ?.filterNotNull(),
                            list.isSharedToAll,
                            list.sharedMemberIds?.size == 1,
                            TaskUtil.getFiltered(tasks, list, true, null),
                            list.pinSortingIndex != null
                        )
                    }
                }
            }
        }


    }

    /**
     * Registers a wider set of reads than the constructor on a fresh request, then starts it. The
     * extra reads are the family list, logged account, messages, meal planner data, suggestions
     * and categories. Both callbacks are posted to the UI thread, and a null callback means that
     * outcome is ignored.
     */
    fun loadData(cacheControl: CacheControl, onError: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        val familyId = MultiFamilyManager.get().familyScope
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.getListOfTaskList(cacheRequest, cacheControl, familyId)
        dataAccess.getTaskList(cacheRequest, cacheControl, familyId)
        dataAccess.getTaskListSettings(cacheRequest, cacheControl, familyId)
        dataAccess.getSuggestedTaskList(cacheRequest, cacheControl, familyId)
        dataAccess.getProfileMap(cacheRequest, cacheControl)
        dataAccess.getAccountState(cacheRequest, cacheControl)
        dataAccess.getExtendedFamilyList(cacheRequest, cacheControl)
        dataAccess.getLoggedAccount(cacheRequest, cacheControl)
        dataAccess.getLoggedAdminRight(cacheRequest, cacheControl)
        dataAccess.getIMThreadsAndMessages(cacheRequest, cacheControl)
        dataAccess.getMealPlannerRecipeList(cacheRequest, cacheControl, familyId)
        dataAccess.getMealPlannerDishList(cacheRequest, cacheControl, familyId)

        // Suggestions are requested for every list type except SOMETHING_ELSE.
        for (tlte in TaskListTypeEnum.values()) {
            if (tlte != TaskListTypeEnum.SOMETHING_ELSE) {
                dataAccess.getTaskSuggestions(cacheRequest, cacheControl, tlte)
            }
        }
        // Categories are requested in the device's current language code, for example "fr" on a
        // French locale.
        dataAccess.getTaskCategoriesList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope, null, Locale.getDefault().language, null)
        cacheRequest.addCallback(
            { HandlerUtil.runOnUiThread { onSuccess?.invoke() } },
            { HandlerUtil.runOnUiThread { onError?.invoke() } }
        )
        cacheRequest.doIt()
    }

    /**
     * Deletes the checked tasks of the chosen rows, then reloads from cache.
     */
    suspend fun deleteCompletedFromSelectedTasksLists(taskListsIds: List<MetaId>) {
        val tasksIds = ArrayList<MetaId>()
        // Ids come from the rows currently shown, not from a fresh read. Rows whose categ id is
        // not in taskListsIds are skipped, and a null checkedTasks adds nothing. taskIdsLists is
        // null only when taskListsLiveData has no value yet, and then no request is sent.
        val taskIdsLists = taskListsLiveData.value?.filter { taskListsIds.contains(it.categ.metaId) }?.map { c -> c.checkedTasks?.map { t -> t.task.metaId } }
        taskIdsLists?.forEach { it?.let { it1 -> tasksIds.addAll(it1) } }

        if (taskIdsLists != null) {
            // The delete runs through doItAndGet on the IO dispatcher, and the reload below starts
            // only after this block returns.
            withContext(Dispatchers.IO) {
                val activeFamilyId = MultiFamilyManager.get().familyScope
                val srcRequest = ApiClientRequestFactory.newRequest()
                val dataAccess = DataAccessFactory.getDataAccess()

                val cacheRequest = DataAccessFactory.newCacheRequest(srcRequest)
                dataAccess.tasksDelete(cacheRequest, activeFamilyId, *tasksIds.toTypedArray())
                cacheRequest.doItAndGet()
            }

            withContext(Dispatchers.Main) {
                loadData(CacheControl.CACHE)
            }
        }
        // Logs how many task ids were collected, including when nothing was sent.
        Log.d("delete : " + tasksIds.size)
    }

    /**
     * categories must already be in the new order, because the moved row's position in it decides
     * its new neighbours. A row absent from the list gives -1, and then nothing is sent.
     */
    fun moveItem(categories: List<CategToDisplay>, categMoved: CategToDisplay) {
        val srcRequest = ApiClientRequestFactory.newRequest()
        val dataAccess = DataAccessFactory.getDataAccess()
        val cacheRequest = DataAccessFactory.newCacheRequest(srcRequest)

        val newIndex = categories.indexOfFirst { it.categ.metaId == categMoved.categ.metaId }
        if (newIndex >= 0) {
            Log.d("move : " + newIndex)
            Log.d("move : " + if (newIndex <= 0) null else categories[newIndex - 1].categ.metaId)
            Log.d("move : " + if (newIndex < categories.lastIndex) categories[newIndex + 1].categ else null)

            // Position 0 sends no previous neighbour, and the last position sends no next
            // one. For example, with 5 items moved to index 4, previous is categories[3] and next
            // is null.
            dataAccess.tasklistChangeOrder(
                cacheRequest, categMoved.categ.metaId,
                if (newIndex <= 0) null else categories[newIndex - 1].categ,
                if (newIndex < categories.lastIndex) categories[newIndex + 1].categ else null,
                MultiFamilyManager.get().familyScope
            )
            // Once the order change is done, settings and lists are read again from cache only.
            cacheRequest.setNestedRequest { cacheControl ->
                val reloadRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

                dataAccess.getTaskListSettings(reloadRequest, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
                dataAccess.getListOfTaskList(reloadRequest, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
                reloadRequest
            }
            cacheRequest.doIt()

        }
    }

    /**
     * Sends the opposite of the row's current pin state for the logged account. It then rereads
     * the lists from the network, where moveItem rereads from cache.
     */
    fun togglePinState(categToDisplay: CategToDisplay) {
        val srcRequest = ApiClientRequestFactory.newRequest()
        val dataAccess = DataAccessFactory.getDataAccess()

        val cacheRequest = DataAccessFactory.newCacheRequest(srcRequest)

        val activeFamilyId = MultiFamilyManager.get().familyScope
        dataAccess.tasklistPin(cacheRequest, categToDisplay.categ.metaId, !categToDisplay.isPinned, activeFamilyId, AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId)

        cacheRequest.setNestedRequest { cacheControl ->
            val reloadRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            dataAccess.getListOfTaskList(reloadRequest, CacheControl.NETWORK, activeFamilyId)
            reloadRequest
        }
        cacheRequest.doIt()
    }


    /**
     * Asks for confirmation first, and only the Yes button goes on to deleteListConfirmed. A
     * context that is not a BaseActivity makes both methods return without doing anything.
     */
    fun deleteList(context: Context, taskList: ITaskList) {
        val activity = context as? BaseActivity
        if (activity == null) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.category_list_delete_title)
            .setMessage(R.string.category_list_delete_message)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                deleteListConfirmed(
                    activity,
                    taskList
                )
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    fun deleteListConfirmed(context: Context, taskList: ITaskList) {
        val activity = context as? BaseActivity
        if (activity == null) {
            return
        }

        val srcRequest = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(srcRequest)
        DataAccessFactory.getDataAccess().taskListDelete(cacheRequest, taskList.metaId)
        // onResult reloads the lists whatever the Boolean result is. Exceptions go to the global
        // handler together with this activity.
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {

            override fun onResult(result: Boolean) {
                // reload category to update the list
                loadData(CacheControl.CACHE)
            }

            override fun onException(t: Exception) {
                GlobalExceptionHandler.get().handleException(activity, t, true)
            }
        }
        // RequestWithDialog runs the delete request with the ongoing and failure messages and
        // hands its outcome to the callback above.
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.category_list_deleting)
            .messageFail(R.string.common_failToast)
            .callback(callback)
            .finishOnSuccess(false)
            .build()
            .doIt(activity, cacheRequest)
    }




}

/*
 * Backs one task list screen. Each load queues every read the screen needs on one cached request:
 * tasks, lists, categories, profiles, recipes, dishes, settings and suggestions. The result is
 * turned into sorted, sectioned rows and a list summary, published as LiveData on the UI thread.
 * Writes such as creating, completing, deleting, reordering and list settings go through the same
 * data-access layer, and many are followed by a reload. Each load also rebuilds the suggestion set
 * that the debounced add field filters, and the calculated task list used to merge a typed item
 * with an existing one.
 */
package com.draladex.app.task.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.PurchaselyExperiment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.IWriteBackObserver
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.TaskUtil
import com.draladex.util.taskDefaultSorting
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.backend.preferences.AppPrefs
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.normalize
import com.draladex.view.extensions.getBaseActivity
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskInputBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.task.TaskSortingEnum
import com.dranero.fiz.api.task.TaskSuggestionBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.fiz.core.future.IFutureCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * categMetaId is mutable because a load may swap a locally created list id for the server's one;
 * onlyCompleted switches the rows to completed items only; owner is handed to the write-back
 * observers each load registers.
 */
class TasksListViewModel(
    val featureFlagProvider: FeatureFlagProvider,
    var categMetaId: MetaId,
    val categType: TaskListTypeEnum,
    val familyId: String,
    val onlyCompleted: Boolean = false,
    val owner: LifecycleOwner?
) : ViewModel() {

    /**
     * Set on every successful load to the extended family whose metaId string equals the current
     * family scope, or null when none matches.
     */
    var currentFamily: MutableStateFlow<IExtendedFamily?> = MutableStateFlow(null)
    /**
     * The chosen member filter; when its accountId is set, loadData keeps only that member's
     * items; setFilterProfile writes it and reloads.
     */
    private val _filterProfile = MutableLiveData<IProfile>()
    val filterProfile: LiveData<IProfile>
        get() = _filterProfile
    private val _accountStateBean = MutableLiveData<AccountStateBean>()
    val accountStateBean: LiveData<AccountStateBean>
        get() = _accountStateBean
    private val _adminRights = MutableLiveData<FamilyAdminRightEnum>()
    val adminRights: LiveData<FamilyAdminRightEnum>
        get() = _adminRights
    private val _loggedAccount = MutableLiveData<IAccount>()
    val loggedAccount: LiveData<IAccount>
        get() = _loggedAccount
    private val _mediaQuota = MutableLiveData<MediaQuota>()
    val mediaQuota: LiveData<MediaQuota>
        get() = _mediaQuota
    /**
     * Set to true only when createTask creates a new item, not when it updates one;
     * onAddItemSurfaceDismissed reads it and resets it to false.
     */
    var listItemCreated = false
        private set
    /**
     * Receives the metaId of the item each successful createTask added or updated.
     */
    private var justAddedTask: MetaId? = null
    /**
     * Replaced by computeSuggestionList on loads that find the current list; kept sorted by
     * normalised name with user items first and deduplicated; read by filterSuggestions and
     * mergeWithSuggestionsOrExisting.
     */
    internal var allSuggestionsList: List<SuggestValue> = mutableListOf()
    private val _suggestions = MutableLiveData<List<SuggestValue>>()
    val suggestions: LiveData<List<SuggestValue>>
        get() = _suggestions
    private val _hasRepeatingTasksFeature = MutableLiveData<Boolean>()
    val hasRepeatingTasksFeature: LiveData<Boolean>
        get() = _hasRepeatingTasksFeature
    /**
     * Its text is observed by the snapshotFlow started in init, which feeds filterSuggestions.
     */
    val addFieldState = TextFieldState()
    val descriptionFieldState = TextFieldState()

    var showMemberFilter = MutableStateFlow(false)


    var _tasksCompleted = MutableLiveData<List<ListDisplayTypes>>()
    val tasksCompleted: LiveData<List<ListDisplayTypes>>
        get() = _tasksCompleted

    /**
     * Flat rows for the list: each section header followed by its open items, or the items alone
     * when the list hides sections.
     */
    var _tasksToDisplay = MutableLiveData<List<ListDisplayTypes>>()
    val tasksToDisplay: LiveData<List<ListDisplayTypes>>
        get() = _tasksToDisplay
    internal val _scrollTo = MutableLiveData<Int>()
    val scrollTo: LiveData<Int>
        get() = _scrollTo
    /**
     * Count of not-completed items after member filtering, taken before completed items are
     * hidden.
     */
    private val _uncheckedCount = MutableLiveData<Int>()
    val uncheckedCount: LiveData<Int>
        get() = _uncheckedCount

    /**
     * Posted by openOrCloseCateg: the current rows with the items under closed headers removed.
     */
    private var _tasksToDisplayByCateg = MutableLiveData<ArrayList<ListDisplayTypes>>()
    val tasksToDisplayByCateg: LiveData<ArrayList<ListDisplayTypes>>
        get() = _tasksToDisplayByCateg
    /**
     * Summary of the current list and its flags, rebuilt by each load that finds the list.
     */
    private val _categ = MutableLiveData<TasklistToDisplay>()
    val categ: LiveData<TasklistToDisplay>
        get() = _categ
    private val _sortingText = MutableLiveData<String>()
    val sortingText: LiveData<String>
        get() = _sortingText

    /**
     * metaIds of sections the user collapsed, kept in memory only. The uncategorized section is
     * keyed by MetaId.$EMPTY. HeaderToDisplay reads this set to decide whether a header is open.
     */
    internal val closedCategs = HashSet<MetaId>()
    /**
     * No replay is configured, so a message emitted while nothing collects is dropped.
     */
    internal val _snackbarFlow = MutableSharedFlow<SnackBarMessages>()
    val snackBarMessagesSharedFlow: SharedFlow<SnackBarMessages> = _snackbarFlow.asSharedFlow()

    // Calculated tasks, used to match typed items with existing ones
    private var calculatedList: List<TaskBeanCalculated>? = null

    /**
     * Decides when to present the list upsell once the add-item screen is dismissed,
     * backed by the persisted "first list item created" flag.
     */
    private val listUpsellTrigger = ListUpsellTrigger(
        { AppPrefs.get(DralaDexApplication.getApplication()).hasCreatedFirstListItem },
        { AppPrefs.get(DralaDexApplication.getApplication()).setHasCreatedFirstListItem(true) },
    )

    /**
     * One-shot Present events carrying the placement id, emitted only for the treatment variation.
     */
    private val _listUpsellEffect = MutableSharedFlow<ListUpsellEffect>()
    val listUpsellEffect: SharedFlow<ListUpsellEffect> = _listUpsellEffect.asSharedFlow()

    /*
    handler used to delay reloads requested by write-back observers
     */
    var handler: Handler

    /**
     * Starts the debounced suggestion filter, warms the quantity parser when shopping-list
     * quantities apply, then creates the handler that delays observer-driven reloads.
     */
    init {
        // Filter suggestions while the user is typing
        viewModelScope.launch {
            // debounce(100) waits for 100 ms without edits, and collectLatest cancels a filter
            // still running when newer text arrives. For example, typing "m", "mi", "mil" quickly
            // and pausing filters once, for "mil".
            snapshotFlow { addFieldState.text }
                .debounce(100)
                .collectLatest {
                    filterSuggestions(it.toString())
                }
        }

        // The parser is touched on Dispatchers.Default only for shopping lists with the
        // LISTS_QUANTITIES flag, the same condition maybeParseQuantity checks before parsing.
        if (categType == TaskListTypeEnum.SHOPPING_LIST && featureFlagProvider.checkBooleanFlag(
                BooleanFeatureFlag.LISTS_QUANTITIES
            )
        ) {
            // warm up the quantity parser off the main thread
            viewModelScope.launch(Dispatchers.Default) {
                GroceryQuantityParser.shared
            }
        }
        // The main looper makes the delayed reloads posted by requestLoadData run on the UI
        // thread.
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Reads and clears listItemCreated first, so each dismissal reports only items created since
     * the previous one. The trigger also gets flag readiness. When it fires, any variation other
     * than OFF is tracked as an experiment assignment, and only TREATMENT emits a Present effect.
     */
    fun onAddItemSurfaceDismissed() {
        val listItemCreated = this.listItemCreated
        this.listItemCreated = false
        if (listUpsellTrigger.onAddItemScreenDismissed(listItemCreated, featureFlagProvider.isReady())) {
            val experiment = PurchaselyExperiment.LIST_UPSELL
            val variation = featureFlagProvider.checkExperimentFlag(experiment.flag)
            if (variation != ExperimentVariation.OFF) {
                AnalyticsHelperFactory.get().trackEvent(
                    AnalyticEvents.ExperimentAssignmentLegacy(experiment.analyticsExperimentName, variation, "android")
                )
            }
            if (variation == ExperimentVariation.TREATMENT) {
                viewModelScope.launch {
                    _listUpsellEffect.emit(ListUpsellEffect.Present(experiment.placementId))
                }
            }
        }
    }

    /**
     * Passing null clears the filter; the reload reads from cache only, so the filter is applied
     * without waiting for the network.
     */
    fun setFilterProfile(profile: IProfile?) {
        this._filterProfile.value = profile
        loadData(CacheControl.CACHE, false)
    }

    /**
     * Queues the category creation and a network refetch of the categories on one request. For
     * OTHER lists, both the new category and the refetch are scoped to this list's metaId. On
     * success it reloads and passes the new id to onSuccess. On failure it only reloads, so
     * onSuccess is never called. Both paths run on the UI thread.
     */
    fun createTaskCategory(emoji: String?, name: String, onSuccess: (MetaId) -> Unit) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val bean = TaskCategoryBean()
        bean.taskListType = categ.value?.taskList?.taskListType
        bean.emoji = emoji
        bean.name = name
        // categories of "other" lists are bound to their list
        if (bean.taskListType == TaskListTypeEnum.OTHER) {
            bean.filterTasklistId = categ.value?.taskList?.metaId
        }
        // The returned holder is read in the success callback, where its current value is cast to
        // TaskCategoryBean for the new metaId.
        val newCateg = dataAccess.taskCategoryPut(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            bean,
            null,
            null,
            Locale.getDefault().language,
            false
        )
        // Its result is not kept; it is queued on the same request so the category list is fetched
        // from the network with the creation.
        dataAccess.getTaskCategoriesList(
            request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            bean.taskListType,
            Locale.getDefault().language,
            if (bean.taskListType == TaskListTypeEnum.OTHER) categ.value?.taskList?.metaId else null
        )
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                HandlerUtil.runOnUiThread {
                    loadData(CacheControl.CACHE, false)
                    onSuccess((newCateg.current as TaskCategoryBean).metaId)
                }
            }

            override fun onException(exception: Exception) {
                HandlerUtil.runOnUiThread {
                    loadData(CacheControl.CACHE, false)
                }
            }
        })
        request.doIt()
    }

    /**
     * Queues every read on one request, and does the heavy work in the result callback on the
     * thread that delivers it. LiveData, onSuccess and onError are then handled on the UI thread.
     * Each call also registers a write-back observer, which coalesces later reload requests
     * through the handler.
     */
    fun loadData(
        cacheControl: CacheControl,
        comesFromNotification: Boolean,
        onError: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        val apiRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(apiRequest)
        val dataAccess = DataAccessFactory.getDataAccess()
        // Looked up before the request runs so the callback can replace a local list id with the
        // server's one once it is known.
        val serverKeyFromClientModifId = dataAccess.getServerKeyFromClientModifId<Any>(categMetaId.toString())
        val taskListResult = dataAccess.getTaskList(request, cacheControl, familyId)
        val accountStateResult = dataAccess.getAccountState(request, cacheControl)
        val profileMapResult = dataAccess.getProfileMap(request, cacheControl)
        val extendedFamilyListResult = dataAccess.getExtendedFamilyList(request, cacheControl)
        val loggedAccountResult = dataAccess.getLoggedAccount(request, cacheControl)
        val recipeListResult = dataAccess.getMealPlannerRecipeList(request, cacheControl, familyId)
        val dishListResult = dataAccess.getMealPlannerDishList(request, cacheControl, familyId)
        val listOfTaskListResult = dataAccess.getListOfTaskList(request, cacheControl, familyId)
        val mediaQuotaResult = dataAccess.getMediaQuota(request, cacheControl, MultiFamilyManager.get().familyScope)
        val taskSuggestionsResult = dataAccess.getTaskSuggestions(request, cacheControl, categType)
        val taskCategoriesResult = dataAccess.getTaskCategoriesList(request, cacheControl, familyId, categType, null, null)
        val adminRightResult = dataAccess.getLoggedAdminRight(request, cacheControl)
        // When the screen opens from a notification, a click on the LIST section is recorded and
        // the launchpad is fetched with a forced network call.
        if (comesFromNotification) {
            apiRequest.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.LIST, Date())
            dataAccess.getLaunchpad(request, null, CacheControl.CACHE_AND_NETWORK_FORCE)
        }
        val settingsResult = dataAccess.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)
        request.addCallback(object : IFutureCallback<Boolean> {
            @Suppress("UNCHECKED_CAST")
            override fun onResult(isNetwork: Boolean?) {
                // A list just created here is known by its local id until the server's one is written back
                when (val serverKey = serverKeyFromClientModifId?.current) { is ITaskList -> categMetaId = serverKey.metaId; is MetaId -> categMetaId = serverKey }
                // Missing results fall back to empty collections, so a cache miss yields an empty
                // list rather than a failure.
                val tasks: List<TaskBean> = taskListResult.current ?: emptyList()
                val tasklistMap: Map<MetaId, ITaskList> =
                    (listOfTaskListResult.current as? List<ITaskList>)?.associateBy { it.metaId } ?: emptyMap()
                val categories = taskCategoriesResult.current as? List<TaskCategoryBean> ?: emptyList()
                val serverSuggestions = taskSuggestionsResult.current as? List<TaskSuggestionBean> ?: emptyList()
                // Suggestions are rebuilt only when the current list is found; otherwise the
                // previous allSuggestionsList stays in place.
                tasklistMap[categMetaId]?.let { currentTaskList ->
                    computeSuggestionList(tasks, tasklistMap, currentTaskList, categories, serverSuggestions)
                }
                // LiveData values are set on the UI thread; the request callback may arrive on
                // another thread.
                // The list and its rows, in the list's order, under its sections unless they are hidden
                val dishes = dishListResult.current?.filterNotNull()?.associateBy { it.metaId } ?: emptyMap()
                val recipes = recipeListResult.current?.filterNotNull()?.associateBy { it.metaId } ?: emptyMap()
                val profiles = (profileMapResult.current as? Map<MetaId, IProfile>) ?: emptyMap()
                // the list as this load found it: another load may change categMetaId before the UI thread runs
                val list = tasklistMap[categMetaId]
                // the current circle: its members are those the member filter offers; a chosen member keeps only their items
                val family = (extendedFamilyListResult.current as? List<IExtendedFamily>)?.firstOrNull { MultiFamilyManager.get().familyScope == it.metaId.toString() }
                // Read on the callback thread; a null filter or null accountId keeps every
                // member's items.
                val filter = _filterProfile.value?.accountId
                // Keeps the list's own tasks, wraps them, then sorts by the list's main sorting
                // and its reverse flag. For example, duedate with isReverse true calls
                // sortTaskListByDueDate(all, true), and a null sorting falls to
                // taskDefaultSorting. A member filter is applied last. The result is null when the
                // list is missing.
                val shown = list?.let { tl -> TaskUtil.getFilteredAllTaskOfCategory(tasks, tl).map { TaskBeanCalculated(it) }.let { all -> when (tl.taskSorting?.mainSorting) {
                    TaskSortingEnum.alphabetical -> sortTaskListByName(all, tl.taskSorting.isReverse)
                    TaskSortingEnum.duedate -> sortTaskListByDueDate(all, tl.taskSorting.isReverse)
                    TaskSortingEnum.creationdate -> sortTaskListByCreationDate(all, tl.taskSorting.isReverse)
                    TaskSortingEnum.byrecipe -> sortTaskListByRecipeName(all, recipes, dishes, tl.taskSorting.isReverse)
                    else -> taskDefaultSorting(all) } }.let { if (filter == null) it else TaskUtil.getFilteredAllTask(it, tl, filter) } }
                // Assigned before the UI post, so merges in createTask use this load's items,
                // including completed ones but limited by the member filter.
                calculatedList = shown
                HandlerUtil.runOnUiThread {
                    currentFamily.value = family
                    // When the list is missing, rows, summary and unchecked count keep their
                    // previous values while the other LiveData below are still updated.
                    list?.let { tl ->
                        _uncheckedCount.value = shown!!.count { !it.isCompleted }
                        val row = { t: TaskBeanCalculated -> ListDisplayTypes.TaskToDisplay(t, tasklistMap, profiles, categories, dishes, recipes) }
                        // With onlyCompleted, only completed items stay; otherwise completed items
                        // are dropped only when the list hides them. For example, with 3 open and
                        // 2 done items and hiding on, there are 3 rows; in completed-only mode
                        // there are 2.
                        val rows = shown.filter { if (onlyCompleted) it.isCompleted else !(tl.isCompletedHidden == true && it.isCompleted) }
                        // hasRecipeItems looks only at visible rows, through a recipe on the item
                        // or its dish's recipe; the due-date and completion flags look at every
                        // shown item.
                        _categ.value = TasklistToDisplay(tl, rows.map(row).any { it.recipeBean != null || recipes[it.dishBean?.recipeId] != null }, shown.any { it.isWithDueDate },
                            shown.any { it.isCompleted }, shown.any { !it.isCompleted },
                            settingsResult.current as? ISettingsPerFamily, categories, profileMap = profiles, extendeFamilyMembers = family?.extendedFamilyMemberById ?: emptyMap())
                        // sections in the list's order of them; a closed one shows its header only
                        _tasksToDisplay.value = if (tl.isTaskCategoriesHidden == true) rows.map(row) else rows.groupBy { it.task.taskCategoryId }.entries
                            .sortedWith(SortedByTaskCategoryIndex(categories, tl)).flatMap { (k, v) ->
                                val header = ListDisplayTypes.HeaderToDisplay(categories.firstOrNull { it.metaId == k }, closedCategs, v)
                                // A closed section contributes its header only, and the header
                                // counts the group's visible items. For example, a closed "Dairy"
                                // group of 4 items yields one header with itemCount 4 and no item
                                // rows.
                                listOf(header) + if (header.opened) v.map(row) else emptyList() }
                    }
                    // Failed casts yield null, so a missing account state, account, quota or admin
                    // right clears the previous value.
                    _accountStateBean.value = accountStateResult.current as? AccountStateBean
                    _loggedAccount.value = loggedAccountResult.current as? IAccount
                    _mediaQuota.value = mediaQuotaResult.current as? MediaQuota
                    _adminRights.value = adminRightResult.current as? FamilyAdminRightEnum
                    onSuccess?.invoke()
                }
            }

            // Failure changes no LiveData and only runs onError on the UI thread.
            override fun onException(exception: Exception) {
                HandlerUtil.runOnUiThread {
                    onError?.invoke()
                }
            }
        })
        request.addObserver(object : IWriteBackObserver {
            override fun getLifecycleOwner(): LifecycleOwner? {
                return owner
            }

            // removeCallbacksAndMessages(null) drops every pending post on this handler. So
            // requests less than 200 ms apart end in a single reload, using the last cache
            // control.
            override fun requestLoadData(cacheCtrl: CacheControl) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ loadData(cacheCtrl, false) }, 200L)
            }
        })
        // Callbacks and the observer are attached before doIt so they receive this request's
        // outcome.
        request.doIt()
    }

    /**
     * Background task to filter suggestions from user existing tasks and suggested tasks suggestion
     */
    private fun computeSuggestionList(
        taskList: List<TaskBean>,
        tasklistMap: Map<MetaId, ITaskList>,
        taskListBean: ITaskList,
        allCategs: List<TaskCategoryBean>,
        serverSuggestions: List<TaskSuggestionBean?>,
    ) {
        // Collects the user's own items and the server suggestions, then sorts and deduplicates
        // them into allSuggestionsList.
        val suggestionList = mutableListOf<SuggestValue>()
        // suggestions from user's existing tasks

        val filteredTasks = taskList.filter { task ->
            // on shopping lists and todos, suggestions come from all lists of the same type
            if (taskListBean.taskListType == TaskListTypeEnum.SHOPPING_LIST || taskListBean.taskListType == TaskListTypeEnum.TODOS) {
                if (task.taskListId.toString() == this.categMetaId.toString()) {
                    val currentTaskList = tasklistMap.get(task.taskListId)
                    currentTaskList?.taskListType == taskListBean.taskListType
                } else {
                    val currentTaskList = tasklistMap.get(task.taskListId)
                    currentTaskList?.taskListType == taskListBean.taskListType
                }
            } else {
                // other lists: only tasks of this list
                task.taskListId == taskListBean.metaId
            }
        }
        // Items linked to a dish or recipe and items without text are skipped. User items get no
        // alternates, and their key is normalised then lowercased in the default locale.
        val localList = filteredTasks.filter { it.refId == null }.filter { it.text != null }
            .map {
                SuggestValue(
                    normalised = it.text.normalize().lowercase(Locale.getDefault()),
                    realValue = it.text,
                    normalizedAlternates = listOf(),
                    taskCategory = allCategs.firstOrNull { c -> c.metaId == it.taskCategoryId },
                    isFromUserList = true,
                    bean = it,
                )
            }
        suggestionList.addAll(localList)
        // suggestions from catalog and backend suggestions
        val serverList = serverSuggestions.filterNotNull()
        if (serverList.isNotEmpty()) {
            // Server suggestions are normalised the same way, alternates included, and their
            // category is matched using the family scope's owner id.
            serverList.forEach { sug ->
                val suggestValue = SuggestValue(
                    normalised = sug.value.normalize().lowercase(Locale.getDefault()),
                    realValue = sug.value,
                    normalizedAlternates = sug.alternates.map { it.normalize().lowercase(Locale.getDefault()) },
                    taskCategory = allCategs.firstOrNull { it.metaId == sug.getCategoryMetaId(MultiFamilyManager.get().familyScopeAsMetaId.ownerId) },
                    isFromUserList = false,
                    bean = null
                )
                suggestionList.add(suggestValue)
            }
        }

        // Sorted by normalised name with nulls last, then user items before server ones, then
        // display text. This puts the user's entry first among equal keys, so deduplication keeps
        // it.
        suggestionList.sortWith(
            compareBy<SuggestValue, String?>(nullsLast()) { it.normalised }
                .thenByDescending { it.isFromUserList }
                .thenBy { it.realValue }
        )
        // deduplicate suggestions because list sorted by normalised, then user's suggestions and then backend suggestions
        // remove duplicates by normalised and task category
        val tempSet = HashSet<String>()
        val tempList = mutableListOf<SuggestValue>()
        suggestionList.forEach {
            // Whitespace runs collapse to one space for the key only. The key adds the category
            // metaId string, so "milk" in Dairy and "milk" with no category both survive, while a
            // server "milk" in Dairy after the user's is dropped.
            val normalizedString = it.normalised.replace(Regex("\\s+"), " ")
            if (tempSet.add(normalizedString + it.taskCategory?.metaId.toString())) {
                tempList.add(it)
            }
        }
        // Replaced wholesale, so a filter already running reads either the old list or the new
        // one.
        allSuggestionsList = tempList
    }

    /**
     * Filter suggestions from [allSuggestionsList] with provided string
     * Do filtering in background
     * [text] the string to filter
     */
    suspend fun filterSuggestions(text: String) {
        // suggestions are already sorted by alternate names last so we prefer main name
        val tempList = arrayListOf<SuggestValue>()
        // avoid heavy calculation when no data set
        if (text.isBlank())
            // Blank text clears the suggestions without scanning the list.
            withContext(Dispatchers.Main) { _suggestions.value = arrayListOf() }
        else {
            withContext(Dispatchers.IO) {
                // The search text is normalised, lowercased and trimmed, then matched as a
                // substring of the main key or any alternate. For example, "mil" matches "milk"
                // and "semi skimmed milk".
                val search = text.normalize().lowercase(Locale.getDefault()).trim()
                allSuggestionsList.filterTo(tempList) { suggestion ->
                    suggestion.normalised.contains(search) || suggestion.normalizedAlternates.any { it.contains(search) }
                }
            }
            // The first 20 matches are kept in the sorted order.
            withContext(Dispatchers.Main) { _suggestions.value = tempList.take(20) } // limit scrollview to 20 items
        }
    }

    /**
     * Returns silently when no list is loaded or the context has no base activity. The dialog
     * request shows progress and failure messages. On success the activity result is set to
     * RESULT_OK before the activity is finished.
     */
    fun deleteList(context: Context) {
        val categItem = categ.value ?: return
        val activity = context.getBaseActivity() ?: return
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskListDelete(request, categItem.taskList.metaId)
        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                activity.setResult(Activity.RESULT_OK)
            }

            override fun onException(exception: Exception) {
            }
        }
        val requestBuilder = RequestWithDialog.getBuilder()
            .messageOngoing(R.string.category_list_deleting)
            .messageFail(R.string.common_failToast).messageSuccess().callback(callback)
            .finishOnSuccess(true)
        requestBuilder.build().doIt(activity, request)
    }

    /**
     * Sends the duplicate call with a forced network request, scoped to the current family,
     * together with network reads of tasks, lists and categories, so the copy reaches the cache in
     * one go. A snackbar is shown only when the duplicate result is not an error, and the screen
     * stays open.
     */
    fun duplicateList(context: Context) {
        val categItem = categ.value ?: return
        val activity = context.getBaseActivity() ?: return
        val apiForRequest = ApiClientRequestFactory.newRequest()
        val clientToRequest = DataAccessFactory.newCacheRequestBuilder(apiForRequest).forceNetworkCall().build()
        val dataAccess = DataAccessFactory.getDataAccess()
        apiForRequest.setScope(MultiFamilyManager.get().familyScopeAsMetaId)
        val duplicateListResult = apiForRequest.getStub(ITaskApiFutured::class.java).duplicatelist(categItem.taskList.metaId)
        dataAccess.getTaskList(clientToRequest, CacheControl.NETWORK, familyId)
        dataAccess.getListOfTaskList(clientToRequest, CacheControl.NETWORK, familyId)
        dataAccess.getTaskCategoriesList(clientToRequest, CacheControl.NETWORK, familyId, null, null, null)
        val returnCallback = object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                if (!duplicateListResult.isError) {
                    viewModelScope.launch {
                        _snackbarFlow.emit(
                            SnackBarMessages(
                                activity.getString(R.string.generic_ok), isError = false
                            )
                        )
                    }
                }
            }

            override fun onException(exception: Exception) {
            }
        }
        val builder =
            RequestWithDialog.getBuilder().messageOngoing(R.string.common_loading).messageFail(R.string.common_failToast).callback(returnCallback).finishOnSuccess(false)
        builder.build().doIt(activity, clientToRequest)
    }


    /**
     * Toggles the section's membership in closedCategs. It rebuilds the by-section rows from the
     * current rows, where each header decides whether the items after it are kept. Then it reloads
     * from cache on the main thread so tasksToDisplay follows the new state.
     */
    fun openOrCloseCateg(item: ListDisplayTypes.HeaderToDisplay) {
        if (closedCategs.contains(item.metaId)) closedCategs.remove(item.metaId)
        else closedCategs.add(item.metaId)
        // update UI on background thread then on UI Thread
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // keep headers, drop the items of closed categories
                val byCateg = ArrayList<ListDisplayTypes>()
                var isOpened = true
                tasksToDisplay.value?.forEach { displayed ->
                    if (displayed is ListDisplayTypes.HeaderToDisplay) {
                        isOpened = !closedCategs.contains(displayed.metaId)
                        byCateg.add(displayed)
                    } else if (isOpened) {
                        byCateg.add(displayed)
                    }
                }
                _tasksToDisplayByCateg.postValue(byCateg)
            }
            withContext(Dispatchers.Main) {
                loadData(CacheControl.CACHE, false)
            }
        }
    }

    /**
     * Forwards the row's underlying task, with no end callback.
     */
    fun checkOrUnCheck(item: ListDisplayTypes.TaskToDisplay, complete: Boolean) {
        checkOrUnCheck(item.task.task, complete, null)
    }

    /**
     * Tracks analytics only when completing. The item's own fields are written back before the
     * completion flag, on the same request. Assignees fall back to the ids of assignee, then to an
     * empty list.
     */
    fun checkOrUnCheck(item: TaskBean, complete: Boolean, onEnd: (() -> Unit)? = null) {
        if (complete) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskCompleted(AnalyticEvents.TaskCompleted.listTypeOf(categType)))
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // update the task first, then mark it complete
        dataAccess.taskUpdate(
            request,
            familyId,
            item.metaId,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            item.text,
            item.quantity,
            item.unit,
            item.description,
            item.dueDate,
            item.taskCategoryId,
            item.assigneeIds ?: item.assignee?.map { it.accountId } ?: ArrayList(),
            item.reminder,
            item.taskListId,
            null,
            false,
            item.recurrencyDescriptor
        )
        dataAccess.taskMarkComplete(request, item.metaId, complete, familyId)
        // On success it reloads from the callback thread, then runs onEnd on the UI thread; the
        // failure handler is empty, so onEnd does not run on error.
        request.addCallback({
            loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
            HandlerUtil.runOnUiThread {
                onEnd?.invoke()
            }
        }, {})
        request.doIt()
    }

    /**
     * Queues one completion change per row on a single request. No analytics are tracked, and
     * onEnd runs only after success.
     */
    fun checkOrUnCheck(items: List<ListDisplayTypes.TaskToDisplay>, complete: Boolean, onEnd: () -> Unit) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        items.forEach { task ->
            dataAccess.taskMarkComplete(request, task.task.task.metaId, complete, familyId)
        }
        request.addCallback({
            loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
            HandlerUtil.runOnUiThread {
                onEnd.invoke()
            }
        }, { })
        request.doIt()
    }

    /**
     * Stores the hide-sections flag for this list, refreshes tasks, wall messages and lists in the
     * same request when stale, then reloads.
     */
    fun saveHideCategs(isHidden: Boolean) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskListSetHideCategs(
            request,
            familyId,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            categMetaId,
            isHidden
        )
        dataAccess.getTaskList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
        dataAccess.getWallMessageList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, null)
        dataAccess.getListOfTaskList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
        request.addCallback({
            loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
        }, { })
        request.doIt()
    }

    /**
     * Builds plain text from the visible rows, so items of closed sections and hidden completed
     * items are left out. Lines end with CRLF: the list name, a blank line and a star rule come
     * first. Each section is written as a blank line plus its name in upper case. Each item is
     * written as its check or uncheck label, its text and its trimmed description in parentheses.
     * The app signature is added at the end.
     */
    fun launchShareListScreen(context: Context) {
        val tasks = tasksToDisplay.value ?: return
        val categ = categ.value ?: return

        val sb = StringBuilder()
            .append(categ.name).append("\r\n")
            .append("\r\n")
            .append("************************")
            .append("\r\n")
        tasks.forEach {
            if (it is ListDisplayTypes.HeaderToDisplay) {
                sb.append("\r\n").append(it.name.uppercase()).append("\r\n")
            } else if (it is ListDisplayTypes.TaskToDisplay) {
                sb
                    .append(context.getString(if (it.task.isCompleted) R.string.check else R.string.uncheck))
                    .append(" ")
                    .append(it.task.task.text).apply {
                        // A description is added only when it is non-empty; the trim drops spaces
                        // and control characters from both ends.
                        if (it.task.task.description != null && it.task.task.description!!.isNotEmpty()) append(
                            " (${it.task.task.description?.trim { c -> c <= ' ' }})"
                        )
                    }
                    .append("\r\n")
            }
        }
        sb.append(
            context.getString(
                R.string.external_share_signature,
                context.getString(R.string.applicationName), context.getString(R.string.applicationHomeLink)
            )
        )
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            // set title
            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.list_external_share_subject, context.getString(R.string.applicationName))
            )
            // set body
            putExtra(Intent.EXTRA_TEXT, sb.toString())
            type = "text/plain"
        }

        // A chooser is shown so the user picks the app that receives the text.
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.action_share_this_list)))
    }

    /**
     * Gathers the ids of visible completed items that the user created, or every visible completed
     * item when the user is Admin or SuperAdmin. The ids are fixed before the sheet opens.
     * Confirming deletes them in one request and reloads on success; failures are only logged.
     */
    fun askAndDeleteCompletedItems(context: Context, supportFragmentManager: FragmentManager) {
        val tasks = tasksToDisplay.value ?: return

        // we can delete our own completed items, or any completed item if we are admin of the family
        val toDeleteList =
            tasks.filterIsInstance<ListDisplayTypes.TaskToDisplay>().filter { it.task.isCompleted }
                .filter {
                    it.task.task.accountId == AppPrefsHelper.get(context).getLoggedAccountId()
                            || adminRights.value == FamilyAdminRightEnum.Admin
                            || adminRights.value == FamilyAdminRightEnum.SuperAdmin
                }
                .map { it.metaId }.toTypedArray()
        // create generic bottom sheet dialog with resources
        val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
            context.getString(R.string.task_list_cleanup_confirmation_request_title),
            context.getString(R.string.task_list_cleanup_confirmation_request_description),
            context.getString(R.string.common_yes_delete_all)
        ).apply {
            isWarning = true
            lottieResource = R.raw.anim_face_with_monocle
            isTopButtonLoading = true
            onTopButton = {
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                DataAccessFactory.getDataAccess().tasksDelete(request, familyId, *toDeleteList)
                request.addCallback(object : IFutureCallback<Boolean> {
                    override fun onResult(data: Boolean?) {
                        loadData(CacheControl.CACHE, false)
                    }

                    override fun onException(exception: Exception) {
                        Log.d(exception.toString())
                    }
                })
                request.doIt()
            }
            bottomButtonText = context.getString(R.string.common_cancel)
        }
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "deleteallc")
    }

    /**
     * A null hidden flag counts as shown, so the first toggle hides completed items. The current
     * sections flag, sorting and type are passed along with the new value, and a cache reload
     * follows success.
     */
    fun setFilterListByCompletion() {
        // get current mode
        val newValue = !(categ.value?.taskList?.isCompletedHidden == true)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskListCreateOrUpdate(
            request, familyId, AppPrefsHelper.get(DralaDexApplication.getApplication())
                .getLoggedAccountId(), categMetaId, null, null, null, null, null, newValue, categ.value?.taskList?.isTaskCategoriesHidden, categ.value?.taskList?.taskSorting,
            categ.value?.taskList?.taskListType
        )
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                loadData(CacheControl.CACHE, false)
            }

            override fun onException(exception: Exception) {
                // nothing
            }
        })
        request.doIt()
    }

    /**
     * Marks the whole list in one call, reloads from cache on success and only logs failures.
     */
    fun checkOrUncheckAll(check: Boolean) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskMarkListComplete(request, categMetaId, check, familyId)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                loadData(CacheControl.CACHE, false)
            }

            override fun onException(exception: Exception) {
                Log.d(exception.toString())
            }
        })
        request.doIt()
    }

    /**
     * Writes every field of the given bean, using an empty assignee list when it has none. No
     * callback or reload is attached.
     */
    fun updateTaskQuantity(newInputBean: TaskInputBean) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskUpdate(
            request,
            familyId,
            newInputBean.metaId,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            newInputBean.text,
            newInputBean.quantity,
            newInputBean.unit,
            newInputBean.description,
            newInputBean.dueDate,
            newInputBean.taskCategoryId,
            newInputBean.assigneeIds ?: ArrayList(),
            newInputBean.reminder,
            newInputBean.taskListId,
            null,
            false,
            newInputBean.recurrencyDescriptor
        )
        request.doIt()
    }

    /**
     * Extract quantity and unit from the typed text on shopping lists, when no quantity is set yet
     */
    private fun maybeParseQuantity(input: TaskInputBean) {
        // Parses only for shopping lists with the LISTS_QUANTITIES flag and when the quantity is
        // null or 0, so a quantity set by hand is never replaced.
        if (categType == TaskListTypeEnum.SHOPPING_LIST
            && featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)
            && (input.quantity == null || input.quantity == 0f)
        ) {
            // An empty device language falls back to "en".
            val language = Locale.getDefault().language.ifEmpty { "en" }
            // A Parsed result replaces the text with the parsed name and sets quantity and unit;
            // NameOnly leaves the bean untouched.
            when (val result = GroceryQuantityParser.shared.parseForQuickAdd(input.text, language)) {
                is GroceryQuantityParser.GroceryParseResult.Parsed -> {
                    input.text = result.name
                    input.quantity = result.quantity
                    input.unit = result.unit
                }

                GroceryQuantityParser.GroceryParseResult.NameOnly -> {}
            }
        }
    }

    /**
     * Create or update a task
     *
     * @media set only if a media file (camera or local file) has been selected
     * @serverMedia set only if an existing media is set (from server)
     */
    fun createTask(
        taskName: String,
        taskInputBean: MutableState<TaskInputBean>,
        media: MutableState<Media?>?,
        serverMedia: MutableState<IMedia?>? = null,
        mediaList: List<MediaLocalOrServer>? = null,
        enableInlineParsing: Boolean = false,
        onEnd: (() -> Unit)? = null
    ) {
        // A blank name shows a toast and returns without calling onEnd. Otherwise the name is
        // stored, quantities may be parsed, and the item is merged with an existing one before it
        // is created or updated.
        val inputBean = taskInputBean.value
        // is blank check for empty and just update name
        if (taskName.isBlank()) {
            Toast.makeText(
                DralaDexApplication.getApplication(),
                DralaDexApplication.getApplication().getString(R.string.error_list_task_name_empty),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The text is set before parsing so the parser sees what the user typed.
        inputBean.text = taskName
        if (enableInlineParsing) {
            maybeParseQuantity(inputBean)
        }
        AnalyticsHelperFactory.get().trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_TASK, Event.Label.FROM_TASKS_SECTION))

        // Replace item body with the canonical item from suggestions or existing items (matched by name)
        val completeTaskInputBean = mergeWithSuggestionsOrExisting(inputBean, isUntouchedQuickadd = isQuickAddUntouched(taskInputBean = taskInputBean.value, media = media))
        // Without a recurrence descriptor, or with recurrence NONE, the merged due date is used.
        // With recurrence set and no due date typed in the original input, today is used. For
        // example, a weekly item typed without a date is due now.
        val due = completeTaskInputBean.recurrencyDescriptor?.let {
            if (it.recurrency == RecurrencyEnum.NONE) {
                completeTaskInputBean.dueDate
            } else {
                // if TaskInputBean has a set due date, we use it, otherwise we set due date to today to make recurrency work
                if (inputBean.dueDate == null) Date()
                else completeTaskInputBean.dueDate
            }
        } ?: completeTaskInputBean.dueDate

        // medias to attach: the given list, else the selected local and server medias
        val medias = if (!mediaList.isNullOrEmpty()) {
            // A non-empty mediaList takes precedence; otherwise the local media comes first, then
            // the server media.
            ArrayList(mediaList)
        } else {
            ArrayList<MediaLocalOrServer>().apply {
                media?.value?.let { add(MediaLocalOrServer(it)) }
                serverMedia?.value?.let { add(MediaLocalOrServer(it)) }
            }
        }

        // add task
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The merge can return a copy of an existing item carrying its metaId, which turns the
        // create into an update.
        val isNewTask = completeTaskInputBean.metaId == null
        val result = if (isNewTask) {
            // A new item is created in categMetaId, with the list's current name and the logged
            // account as creator.
            dataAccess.taskCreate(
                request,
                familyId,
                completeTaskInputBean.text,
                completeTaskInputBean.quantity,
                completeTaskInputBean.unit,
                completeTaskInputBean.assigneeIds ?: ArrayList(),
                categ.value?.name,
                completeTaskInputBean.taskCategoryId,
                categMetaId,
                if (medias.isNotEmpty()) medias else null,
                completeTaskInputBean.description,
                due,
                completeTaskInputBean.recurrencyDescriptor,
                AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
                completeTaskInputBean.reminder
            )
        } else {
            // An update first marks the item not completed, then writes its fields and moves it to
            // categMetaId, both on one request. For example, typing "milk" while a completed
            // "Milk" exists brings that item back.
            dataAccess.taskMarkComplete(request, completeTaskInputBean.metaId, false, familyId)
            dataAccess.taskUpdate(
                request,
                familyId,
                completeTaskInputBean.metaId,
                AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
                completeTaskInputBean.text,
                completeTaskInputBean.quantity,
                completeTaskInputBean.unit,
                completeTaskInputBean.description,
                due,
                completeTaskInputBean.taskCategoryId,
                completeTaskInputBean.assigneeIds ?: ArrayList(),
                completeTaskInputBean.reminder,
                categMetaId,
                if (medias.isNotEmpty()) medias else null,
                false,
                completeTaskInputBean.recurrencyDescriptor
            )
        }
        // Success resets the input bean and both media holders on the UI thread, then reloads and
        // runs onEnd. The failure handler is empty, so the typed input stays and onEnd does not
        // run.
        request.addCallback({
            HandlerUtil.runOnUiThread {
                // The created item's id comes from the create result, or from the merged bean on
                // updates.
                val metaIdOfAdded: MetaId? = result.current?.metaId ?: completeTaskInputBean.metaId
                justAddedTask = metaIdOfAdded
                // Only real creations feed the list upsell check in onAddItemSurfaceDismissed.
                if (isNewTask) listItemCreated = true
                taskInputBean.value = TaskInputBean()
                media?.value = null
                serverMedia?.value = null
                loadData(CacheControl.CACHE, false)
                onEnd?.invoke()
            }
            loadData(CacheControl.CACHE, false)
        }, {})
        request.doIt()
    }

    // Persist the sorting order of the list, in the calling thread
    fun saveSortingOrder(sortingEnum: TaskSortingEnum) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The current hide-sections flag is passed along with the new sorting; the completion flag
        // and the list type are sent as null.
        dataAccess.taskListCreateOrUpdate(
            request,
            familyId,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            categMetaId,
            null,
            null,
            null,
            null,
            null,
            null,
            categ.value?.taskList?.isTaskCategoriesHidden,
            sortingEnum,
            null
        )
        // Runs on the caller's thread, and no reload follows in this method.
        request.doItInThisThread()
    }

    /**
     * Negative counts do nothing. Each creation starts only after the previous one finishes,
     * counting down to 0, so count + 1 items are made. For example, 2 creates "Dumb task 2", "Dumb
     * task 1" and "Dumb task 0". Failures do not stop the chain, and a reload follows only the
     * last item.
     */
    fun createDumbTasks(count: Int) {
        if (count < 0) {
            return
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCreate(
            request,
            familyId,
            "Dumb task $count",
            1f,
            "",
            ArrayList(),
            categ.value?.name,
            null,  // categoryId ==null
            categMetaId,  // listId
            null,
            "Dumb desc $count",
            null,
            null,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId(),
            null
        )

        request.addCallback({
            if (count == 0) {
                loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
            } else {
                createDumbTasks(count - 1)
            }
        }, {
            if (count == 0) {
                loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
            } else {
                createDumbTasks(count - 1)
            }
        })
        request.doIt()
    }

    fun saveItemMoved(item: ListDisplayTypes.TaskToDisplay, prevItem: ListDisplayTypes?) {
        // With sections hidden, the category is null. Below a header, the header's category is
        // used; below an item, that item's category. For example, an item dropped right under the
        // "Dairy" header moves to Dairy.
        val catId =
            if (categ.value?.taskList?.isTaskCategoriesHidden == true) null else if (prevItem is ListDisplayTypes.HeaderToDisplay) prevItem.taskCategoryBean?.metaId else if (prevItem is ListDisplayTypes.TaskToDisplay) prevItem.category?.metaId else null

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskChangeOrder(
            request, item.metaId,
            if (prevItem == null || prevItem is ListDisplayTypes.TaskToDisplay) (prevItem as? ListDisplayTypes.TaskToDisplay)?.task?.task  else null,
            null, catId, MultiFamilyManager.get().familyScope
        )
        request.doIt()
    }

    /**
     * Merge the typed item with an existing item of the list (same normalized name) or with a matching suggestion
     */
    fun mergeWithSuggestionsOrExisting(inputBean: TaskInputBean, isUntouchedQuickadd: Boolean = false): TaskInputBean {
        // Mutates the input: its text is trimmed in place and used as the matching key.
        inputBean.text = (inputBean.text ?: "").trim()
        val normalizedText = inputBean.text.normalize().lowercase()
        // The first suggestion in sorted order that has a category, is not linked to a dish or
        // recipe, and matches the key exactly, on its main name or an alternate.
        val suggestion = allSuggestionsList.firstOrNull {
            it.bean?.refId == null && it.taskCategory != null
                    && (it.normalizedAlternates.contains(normalizedText) || it.normalised == normalizedText)
        }
        // Completed and not-completed matches need the same normalised text and unit, and no dish
        // or recipe link.
        val completedMatch = calculatedList?.firstOrNull {
            it.task.refId == null
                    && (it.task.text ?: "").normalize().trim().lowercase() == normalizedText
                    && it.task.unit == inputBean.unit
                    && it.isCompleted
        }
        val uncompletedMatch = calculatedList?.firstOrNull {
            it.task.refId == null
                    && (it.task.text ?: "").normalize().trim().lowercase() == normalizedText
                    && it.task.unit == inputBean.unit
                    && !it.isCompleted
        }
        // Any item with a category and the same name, whatever its unit or state.
        val categorizedMatch = calculatedList?.firstOrNull {
            it.task.taskCategoryId != null
                    && (it.task.text ?: "").normalize().trim().lowercase() == normalizedText
        }
        // The category is taken from a completed match, then any categorized match, then an open
        // match, then the suggestion. It is applied only where the input has no category.
        val categoryId = completedMatch?.task?.taskCategoryId
            ?: categorizedMatch?.task?.taskCategoryId
            ?: uncompletedMatch?.task?.taskCategoryId
            ?: suggestion?.taskCategory?.metaId

        // a quantity was typed for an item already in the list: add it to the existing one
        if (uncompletedMatch != null && isUntouchedQuickadd && (inputBean.quantity ?: 0f) > 0f) {
            val existingQuantity = uncompletedMatch.task.quantity
            // When the existing item has no quantity, its copy takes the typed quantity and unit.
            if (existingQuantity == null) {
                val bean = copyOnlyRequiredFields(uncompletedMatch.task, false)
                if (inputBean.taskCategoryId == null) bean.taskCategoryId = categoryId
                bean.quantity = inputBean.quantity
                bean.unit = inputBean.unit
                return bean
            }
            if (inputBean.unit == uncompletedMatch.task.unit) {
                val bean = copyOnlyRequiredFields(uncompletedMatch.task, false)
                if (inputBean.taskCategoryId == null) bean.taskCategoryId = categoryId
                // Quantities of the same unit are added and capped at 999.9. For example, 2 l plus
                // 1.5 l gives 3.5 l, and 999 plus 5 gives 999.9.
                bean.quantity = min(existingQuantity + (inputBean.quantity ?: 0f), 999.9f)
                return bean
            }
        }
        // Without a completed match, the input itself is returned with its category filled, so the
        // caller creates a new item.
        if (completedMatch == null) {
            if (inputBean.taskCategoryId == null) inputBean.taskCategoryId = categoryId
            return inputBean
        }
        // reuse the completed item
        val bean = copyOnlyRequiredFields(completedMatch.task, true)
        if (inputBean.taskCategoryId == null) bean.taskCategoryId = categoryId
        val typedQuantity = inputBean.quantity?.takeIf { it > 0f }
        bean.quantity = typedQuantity ?: 0f
        bean.unit = if (typedQuantity != null) inputBean.unit else null
        return bean
    }

    /**
     * Copy of the bean without due date, recurrence and reminders
     */
    fun copyOnlyRequiredFields(inputBean: TaskInputBean, forceEmptyDueDate: Boolean = false): TaskInputBean {
        // Round-trips the bean through SerializationUtil, then clears scheduling: the due date, a
        // NONE recurrence and an empty reminder list.
        val bean = SerializationUtil.deserialize(SerializationUtil.serialize(inputBean)) as TaskInputBean
        // forceEmptyDueDate chooses FizDate.generateEmptyDate() over null.
        bean.dueDate = if (forceEmptyDueDate) FizDate.generateEmptyDate() else null
        val descriptor = RecurrencyDescriptor()
        descriptor.recurrency = RecurrencyEnum.NONE
        bean.recurrencyDescriptor = descriptor
        bean.setReminderList(ArrayList())
        return bean
    }

    /**
     * True when only the name (and quantity) has been set in the quick add
     */
    fun isQuickAddUntouched(taskInputBean: TaskInputBean, media: MutableState<Media?>?): Boolean {
        // Quantity, unit and category are not checked; a null descriptor counts the same as
        // recurrence NONE.
        return taskInputBean.dueDate == null
                && taskInputBean.assigneeIds.isNullOrEmpty()
                && (taskInputBean.recurrencyDescriptor == null || taskInputBean.recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE)
                && (media == null || media.value == null)
                && taskInputBean.description.isNullOrBlank()
    }

    /**
     * Matches list items on exact text and category, not on normalised text. A completed item is
     * preferred, then an open one, then the suggestion's own bean, which only user-list
     * suggestions carry.
     */
    fun createTaskFromSuggestion(
        suggestValue: SuggestValue,
        taskInputBean: MutableState<TaskInputBean>,
        media: MutableState<Media?>?,
        onEnd: () -> Unit
    ) {
        val calculatedBeanCompleted = calculatedList?.firstOrNull {
            it.task.text == suggestValue.realValue
                    && it.task.taskCategoryId == suggestValue.taskCategory?.metaId
                    && it.isCompleted
        }
        val calculatedBeanUncompleted = calculatedList?.firstOrNull {
            it.task.text == suggestValue.realValue
                    && it.task.taskCategoryId == suggestValue.taskCategory?.metaId
                    && !it.isCompleted
        }
        val taskBean = calculatedBeanCompleted?.task ?: calculatedBeanUncompleted?.task ?: suggestValue.bean // to be able to have assignee and other details on Accept

        taskBean?.let {
            // The matched item is reused only when the quick add is untouched and the item has no
            // due date, assignees, recurrence, description or dish or recipe link, and belongs to
            // this list.
            if (isQuickAddUntouched(taskInputBean = taskInputBean.value, media = media)
                && taskBean.dueDate == null && taskBean.assigneeIds.isNullOrEmpty()
                && (taskBean.recurrencyDescriptor == null || taskBean.recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE)
                && taskBean.description.isNullOrBlank() && taskBean.taskListId.toString() == categMetaId.toString()
                && taskBean.refId == null
            ) {
                // The copy takes the typed quantity and unit and is marked not completed, which
                // writes its fields too. This path neither creates an item nor sets
                // listItemCreated.
                val copy = SerializationUtil.copy(taskBean) as TaskBean
                copy.quantity = taskInputBean.value.quantity
                copy.unit = taskInputBean.value.unit
                checkOrUnCheck(item = copy, complete = false, onEnd = {
                    onEnd()
                })
                return
            }
        }

        // Otherwise the suggestion's category fills an empty category, and the item is created
        // from the suggestion's display text with inline parsing on.
        taskInputBean.value.apply {
            if (taskCategoryId == null) this.taskCategoryId = suggestValue.taskCategory?.metaId
        }

        createTask(suggestValue.realValue, taskInputBean, media = media, null, null, enableInlineParsing = true, onEnd = onEnd)
    }

    /**
     * Row types for the list; metaId is a lateinit that each subclass sets in its init block.
     */
    sealed class ListDisplayTypes {
        lateinit var metaId: MetaId

        class HeaderToDisplay(
            val taskCategoryBean: TaskCategoryBean?,
            closedCategs: HashSet<MetaId>,
            items: List<TaskBeanCalculated>
        ) : ListDisplayTypes() {
            init {
                // The uncategorized header uses MetaId.$EMPTY. This init runs before the property
                // initializers below, so opened reads a set metaId; moving it after them would
                // read an unset lateinit.
                metaId = taskCategoryBean?.metaId ?: MetaId.`$EMPTY`
            }

            /**
             * With no category, the uncategorized emoji string is used; a category with a blank
             * emoji gets a fixed default.
             */
            val emoji: String = if (taskCategoryBean == null) {
                DralaDexApplication.getApplication().applicationContext.getString(R.string.common_emoji_uncategorized)
            } else if (!taskCategoryBean.emoji.isNullOrBlank()) {
                taskCategoryBean.emoji
            } else {
                "\u25fd\ufe0f"
            }
            val name: String = taskCategoryBean?.name
                ?: DralaDexApplication.getApplication().applicationContext.getString(R.string.common_uncategorized)
            val opened: Boolean = !closedCategs.contains(metaId)
            /**
             * Counts every item given, even when the section is closed.
             */
            val itemCount: Int = items.size
        }

        /**
         * Resolves each row's related data from the maps once, at construction.
         */
        class TaskToDisplay(
            val task: TaskBeanCalculated,
            tasklistMapBean: Map<MetaId, ITaskList>,
            profileMap: Map<MetaId, IProfile>,
            categories: List<TaskCategoryBean>,
            dishMap: Map<MetaId, DishBean>,
            recipesMap: Map<MetaId, RecipeBean>
        ) : ListDisplayTypes() {
            var assignees: List<IProfile>? = null
            var dishBean: DishBean? = null
            var recipeBean: RecipeBean? = null
            var category: TaskCategoryBean? = null
            var taskList: ITaskList? = null

            init {
                metaId = task.task.metaId
                // Assignees are looked up by account MetaId in the profile map, and unknown ones
                // are dropped; the field stays null when the task has no assignee list.
                task.task.assignee?.let { assignee ->
                    assignees = assignee.mapNotNull { profileMap[MetaId(MetaIdTypeEnum.account, it.accountId)] }
                }
                val refId = task.task.refId
                if (refId != null) {
                    // A refId of type dish or recipe resolves through the matching map; any other
                    // type leaves both null.
                    if (refId.type == MetaIdTypeEnum.dish) {
                        dishBean = dishMap[refId]
                    } else if (refId.type == MetaIdTypeEnum.recipe) {
                        recipeBean = recipesMap[refId]
                    }
                }
                val taskCategoryId = task.task.taskCategoryId
                if (taskCategoryId != null) {
                    category = categories.firstOrNull { it.metaId == taskCategoryId }
                }
                val taskListId = task.task.taskListId
                if (taskListId != null) {
                    taskList = tasklistMapBean[taskListId]
                }
            }
        }
    }

    interface ListUpsellEffect {
        data class Present(val placementId: String) : ListUpsellEffect
    }

    /**
     * Ignores modelClass and always builds a TasksListViewModel from the given list's metaId and
     * type, cast to the requested type.
     */
    class MyViewModelFactory(
        private val featureFlagProvider: FeatureFlagProvider,
        private val categList: ITaskList,
        private val familyId: String,
        private val onlyCompleted: Boolean = false,
        val owner: LifecycleOwner?
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TasksListViewModel(
                featureFlagProvider,
                categList.metaId,
                categList.taskListType,
                familyId,
                onlyCompleted,
                owner
            ) as T
        }
    }

    data class SnackBarMessages(val text: String, val isError: Boolean)

    /**
     * normalised is the lowercased matching key and realValue the text used for the item; bean is
     * set only for suggestions that come from the user's own items.
     */
    data class SuggestValue(
        val normalised: String,
        val realValue: String,
        val normalizedAlternates: List<String>,
        val taskCategory: TaskCategoryBean? = null,
        val isFromUserList: Boolean,
        val bean: TaskBean?
    )

    /**
     * Every value is computed once at construction, using the application context by default.
     */
    class TasklistToDisplay(
        val taskList: ITaskList,
        val hasRecipeItems: Boolean,
        val isWithDueDate: Boolean,
        val hasCompletedItems: Boolean,
        val hasUnCompletedItems: Boolean,
        val settings: ISettingsPerFamily?,
        allTaskCategories: List<TaskCategoryBean>,
        context: Context = DralaDexApplication.getApplication(),
        val profileMap: Map<MetaId, IProfile>?,
        val extendeFamilyMembers: Map<Long, IExtendedFamilyMember>
    ) {
        val emoji: String? = taskList.emoji
        val name: String = taskList.getNameOrSystemName(context)
        val color: Color = Color(taskList.getBackgroundColorOrSystemBackgroundColor(context))
        val cover: Int = when (taskList.taskListType) {
            TaskListTypeEnum.SHOPPING_LIST -> R.drawable.create_list_cover_illustration_type_groceries
            TaskListTypeEnum.TODOS -> R.drawable.create_list_cover_illustration_type_todo
            else -> R.drawable.create_list_cover_illustration_type_other
        }

        // categories of "other" lists are bound to their list, others are filtered by locale
        val taskCategories: List<TaskCategoryBean> = allTaskCategories.filter {
            if (taskList.taskListType == TaskListTypeEnum.OTHER) {
                it.filterTasklistId == taskList.metaId
            } else {
                // Other list types keep categories whose locale is the device language, plus every
                // category without a systemCategoryId.
                it.locale == Locale.getDefault().language || it.systemCategoryId == null
            }
        }
        /**
         * The unfiltered categories, kept alongside the filtered ones.
         */
        val allCategories: List<TaskCategoryBean> = allTaskCategories
        val isCreator: Boolean =
            taskList.accountId == AppPrefsHelper.get(DralaDexApplication.getApplication()).getLoggedAccountId()
        /**
         * Null when the creator has no profile in the map.
         */
        val creatorProfile: IProfile? = profileMap?.get(MetaId(MetaIdTypeEnum.account, taskList.accountId))
        /**
         * Keeps shared members who belong to the extended family and have a known profile, sorted
         * by first name.
         */
        val assigneesProfiles: List<IProfile> = taskList.sharedMemberIds
            .filter { extendeFamilyMembers.containsKey(it) }
            .map { profileMap?.get(MetaId(MetaIdTypeEnum.account, it)) }
            .filterNotNull()
            .sortedBy { it.firstName }
    }
}

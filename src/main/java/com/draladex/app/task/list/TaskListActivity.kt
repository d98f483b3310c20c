/*
 * Shows one task list as a Compose screen and sends its actions to TasksListViewModel, which is
 * built from the ITaskList in the launching intent and the family id chosen in onCreate. onCreate
 * sets the Compose content first, then picks the family scope (from a home-screen widget id when
 * one is present), then runs observeTaskListState while the activity is started. onResume reloads
 * the list each time the screen returns to the foreground. The Compose tree keeps local flags for
 * the sorting and sharing sheets, reads the view model's LiveData and StateFlow values, and shows
 * a spinner until the list state arrives. Menu actions go through onOptionMenuClick, and sheets,
 * dialogs and child activities report back by reloading the view model from cache or by setting
 * its filters.
 */
package com.draladex.app.task.list

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.draladex.ApplicationLifecycleManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.composetheme.components.ProfileListBottomSheet
import com.draladex.app.common.composetheme.components.ProfileListBottomSheetMode
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.event.browse.memberfilter.MemberFilterActivity
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.app.task.category.list.CategListViewModel
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.app.task.list.components.BottomSheetSortingOrder
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.SerializationUtil
import com.draladex.view.extensions.enableDralaDexEdgeToEdge
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskSortingEnum
import com.draladex.app.common.data.DataActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@AndroidEntryPoint(DataActivity::class)
class TaskListActivity : Hilt_TaskListActivity() {

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    enum class SharingStatus {
        PRIVATE,
        TO_ALL,
        SPECIFIED_MEMBERS,
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. Only RESULT_OK is handled, so a cancelled member picker
     * leaves the current filter as it is.
     */
    val filterByAssignee = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Starts as null so that an OK result with no data, or with no matching extra, still
            // reaches setFilterProfile as null.
            var selectedProfile: IProfile? = null
            result.data?.let { data ->
                selectedProfile =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above the typed overload is used; it returns null when the
                        // stored value is not an IProfile.
                        data.getSerializableExtra(
                            MemberFilterActivity.EXTRA_MEMBER_SELECTED,
                            IProfile::class.java
                        )
                    } else {
                        // Before API 33 only the untyped overload exists, so the safe cast turns a
                        // value of any other type into null instead of throwing.
                        data.getSerializableExtra(MemberFilterActivity.EXTRA_MEMBER_SELECTED) as? IProfile
                    }

            }
            // Runs for every OK result, so a missing profile replaces the current filter with null
            // rather than keeping it.
            viewModel.setFilterProfile(selectedProfile)
        }
    }

    /**
     * Opens the single-page premium suggestion screen after a short pause, passing placementId
     * under the "extra_placement_id" key.
     */
    internal fun presentListUpsell(placementId: String) {
        lifecycleScope.launch {
            // UPSELL_PRESENT_DELAY_MS is 1000, so the upsell opens about one second after the
            // call. lifecycleScope cancels this wait if the activity is destroyed first.
            delay(UPSELL_PRESENT_DELAY_MS.milliseconds)
            // If the user has left the screen during the delay (state below STARTED), the upsell
            // is dropped rather than opened over another screen.
            if (!this@TaskListActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return@launch
            }
            val intent = Intent(thiz, PremiumSuggestSinglePageActivity::class.java)
                .putExtra("extra_placement_id", placementId)
            startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before any later callback reads viewModel. The view model factory and
     * TaskListScreenMain both read it, so reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFamilyId: String
    /**
     * The factory runs only on the first read of viewModel. The launching intent must carry an
     * ITaskList under CATEGORY_EXTRA; if the extra is missing or of another type, the cast throws
     * at that moment.
     */
    val viewModel: TasksListViewModel by viewModels {
        TasksListViewModel.MyViewModelFactory(
            featureFlagProvider = featureFlagProvider,
            intent.getSerializableExtra(CATEGORY_EXTRA) as ITaskList,
            mFamilyId,
            false,
            thiz
        )
    }

    /**
     * Uses the default factory and is only handed on to TaskListScreenMain.
     */
    val viewModelCateg: CategListViewModel by viewModels()

    /**
     * Set from the intent extras in onCreate. It stays false when the activity is started without
     * extras.
     */
    var comesFromNotification: Boolean = false

    /**
     * No-op, because loading is driven through the view model by requestLoadData and onResume
     * rather than by this callback.
     */
    override fun onLoadData(cacheControl: CacheControl?) = Unit

    override fun onDataLoaded() = Unit

    /**
     * A null cacheControl triggers no load; any other value is passed on to the view model with
     * the same second argument used elsewhere in this class.
     */
    override fun requestLoadData(cacheControl: CacheControl?) {
        cacheControl?.let { viewModel.loadData(cacheControl, false) }
    }

    /**
     * The parent's back handling runs first. After that, a taskCloseList request for the current
     * family scope is built from a cache request wrapping a new API request and sent with doIt().
     */
    override fun onBackPressedCompat() {
        super.onBackPressedCompat()

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskCloseList(request, MultiFamilyManager.get().familyScope)
        request.doIt()

    }

    /**
     * The order inside onCreate matters: the content is set, then mFamilyId and the family scope
     * are resolved, then state observation starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display from sleeping while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableDralaDexEdgeToEdge(this)
        // A ComposeView composes only once it is attached to a window. So the content below, which
        // reads viewModel and mFamilyId, runs after the assignments made later in onCreate.
        val composeView = ComposeView(this).apply {
            setContent {
                // The dark-mode flag is read when the content composes, not on every frame.
                DralaDexTheme(darkTheme = (applicationContext as DralaDexApplication).isDarkMode()) {
                    val localView = LocalView.current
                    // Stays null until the view model emits the first list state; until then only
                    // the progress spinner is drawn.
                    val categState by viewModel.categ.observeAsState()
                    // Kept with remember rather than rememberSaveable, so open sheets close again
                    // when the activity is recreated.
                    val isSortingDialogShown = remember { mutableStateOf(false) }
                    val isSharingSheetShown = remember { mutableStateOf(false) }



                    // QuickAdd
                    val focusRequester = remember { FocusRequester() }
                    val scope = rememberCoroutineScope()
                    // Used for the premium feature showcase. Whatever result comes back, focus
                    // returns to the quick-add field bound to focusRequester.
                    val launcher = rememberLauncherForActivityResult(
                        ActivityResultContracts.StartActivityForResult()
                    ) {
                        // requestFocus is called from a coroutine started in the composition
                        // scope, not directly inside the result callback.
                        scope.launch {
                            focusRequester.requestFocus()
                        }

                    }

                    // Assignee Filter
                    val filterProfile by viewModel.filterProfile.observeAsState()
                    // This StateFlow is also written directly, by the sheet's dismiss and select
                    // callbacks and by the assignee menu action.
                    val showMemberFilter by viewModel.showMemberFilter.collectAsState()
                    val currentFamily by viewModel.currentFamily.collectAsState()

                    // Upsell check
                    val mediaQuota by viewModel.mediaQuota.observeAsState()
                    val loggedAccount by viewModel.loggedAccount.observeAsState()
                    val accountStateBean by viewModel.accountStateBean.observeAsState()
                    // Becomes false when accountStateBean or its premium field is still null, so
                    // the premium path applies until account data loads.
                    val premiumRecurring =
                        accountStateBean?.premium?.recurringTask == PremiumRightFlagEnum.OK

                    // A single-choice profile sheet built from the list's assignees. The current
                    // filter profile, which may be null, is passed as the selected entry.
                    if (showMemberFilter) {
                        ProfileListBottomSheet(
                            mode = ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY,
                            profiles = categState?.assigneesProfiles ?: emptyList(),
                            selected = hashSetOf(filterProfile),
                            title = stringResource(R.string.event_member_filter_title),
                            family = currentFamily,
                            onDismissRequest = { viewModel.showMemberFilter.value = false },
                            onSelect = { selection ->
                                if (selection.isNotEmpty()) {
                                    // Only the first selected profile is used. An empty selection
                                    // leaves the filter unchanged, but the sheet closes either
                                    // way.
                                    viewModel.setFilterProfile(selection[0])
                                }
                                viewModel.showMemberFilter.value = false
                            }
                        )
                    }
                    Surface(modifier = Modifier.fillMaxSize(), color = FWTheme.colors.surface) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(FWTheme.colors.surface)
                                .imePadding(), contentAlignment = Alignment.TopStart
                        ) {
                            // The spinner covers the whole surface until categState is non-null.
                            if (categState == null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(FWTheme.colors.surface),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(40.dp),
                                        color = FWTheme.colors.primary,
                                        strokeWidth = 4.dp,
                                        trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                    )
                                }
                            } else {

                                categState?.let { categ ->

                                    if (isSharingSheetShown.value) {
                                        val isAdmin = categ.isCreator && categ.taskList.isSystemTodo.not() && categ.taskList.isSystemShopping.not()
                                        // The sheet has no add-members row; kept for when it offers one.
                                        @Suppress("UNUSED_VARIABLE")
                                        val onAddNewMembers: () -> Unit = {
                                                isSharingSheetShown.value = false
                                                val options =
                                                    if (!categ.taskList.isSystemTodo && !categ.taskList.isSystemShopping) {
                                                        GenericBottomSheetDialog.GenericBottomSheetOptions(
                                                            DralaDexApplication.getApplication()
                                                                .getString(R.string.category_sharing_status_dialog_title),
                                                            DralaDexApplication.getApplication().getString(
                                                                R.string.category_sharing_status_dialog_message_with_name,
                                                                categ.creatorProfile?.firstName
                                                            ),
                                                            DralaDexApplication.getApplication()
                                                                .getString(R.string.common_got_it)
                                                        )
                                                    } else {
                                                        GenericBottomSheetDialog.GenericBottomSheetOptions(
                                                            getString(R.string.common_oops_emoji),
                                                            getString(R.string.error_list_system_cant_change_sharing_settings_description),
                                                            getString(R.string.common_got_it)
                                                        )
                                                    }
                                                options.lottieResource = R.raw.anim_face_with_monocle
                                                GenericBottomSheetDialog(options).show(supportFragmentManager, "sharing")
                                            }
                                        // Confirming opens the sharing-type dialog for the current
                                        // list. When that dialog finishes, the list is reloaded
                                        // from cache so the new sharing state is shown.
                                        ProfileListBottomSheet(
                                            title = stringResource(R.string.common_share_list),
                                            profiles = categ.assigneesProfiles,
                                            onDismissRequest = { isSharingSheetShown.value = false },
                                            onConfirm = {
                                                CategoryCreateDialog.showSharingTypeDialog(
                                                    thiz,
                                                    categState?.taskList,
                                                    layoutInflater,
                                                    true
                                                ) {
                                                    viewModel.loadData(CacheControl.CACHE, false)
                                                }
                                            })
                                    }

                                    // Main list UI. Every user action is passed up through the
                                    // callbacks below, which open dialogs or activities, or call
                                    // the view model.
                                    TaskListScreenMain(
                                        viewModel = viewModel,
                                        supportFragmentManager = supportFragmentManager,
                                        viewModelCategList = viewModelCateg,
                                        familyId = mFamilyId,
                                        categ = categ,
                                        onLaunchEditCategory = { launchEditCategory(categ) },
                                        onSharingClicked = {
                                            categState?.taskList?.let { taskList ->
                                                if (taskList.sharedMemberIds.size == 1) {
                                                    // Reached only when sharedMemberIds holds exactly
                                                    // one id, which this code treats as a private list.
                                                    // It shows an explainer sheet whose top button opens
                                                    // the sharing-type dialog and reloads from cache
                                                    // afterward.
                                                    GenericBottomSheetDialog(
                                                        false,
                                                        getString(R.string.task_list_educational_private_list_title),
                                                        getString(R.string.task_list_educational_private_list_description),
                                                        getString(R.string.common_share_list),
                                                        bottomButtonText = null,
                                                        lottieResource = null,
                                                        drawableRes = R.drawable.list_private_locked,
                                                        onTopButton = {
                                                            CategoryCreateDialog.showSharingTypeDialog(
                                                                thiz,
                                                                categState?.taskList,
                                                                layoutInflater,
                                                                true
                                                            ) {
                                                                viewModel.loadData(CacheControl.CACHE, false)
                                                            }
                                                        }
                                                    ).show(supportFragmentManager, "sharing")
                                                } else {
                                                    // Any other member count, including zero, opens the
                                                    // shared-member sheet drawn above.
                                                    isSharingSheetShown.value = true
                                                }
                                            }
                                        },
                                        onGenericBottomSheet = { bottomSheetDialog -> GenericBottomSheetDialog(bottomSheetDialog).show(supportFragmentManager, "genericbottomsheet")},
                                        onItemClicked = { task ->
                                            val detailIntent = Intent(this@TaskListActivity, TaskDetailActivity::class.java)
                                            IntentUtil.setId(detailIntent, task.task.task.metaId)
                                            detailIntent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, categ.taskList.metaId)
                                            startActivity(detailIntent)
                                        },
                                        onMenuItemClicked = { option -> onOptionMenuClick(categ,option,isSortingDialogShown)  },
                                        onSuggestFeature = { feature ->
                                            launcher.launch(
                                                Intent(
                                                    this@apply.context,
                                                    PremiumFeatureActivity::class.java
                                                ).putExtra("EXTRA_FEATURE_TO_SHOWCASE", feature)
                                            )
                                        },
                                        onSelectImage = {
                                            mediaQuota?.let { quota ->
                                                val sheet = OverQuotaBottomSheet(thiz, supportFragmentManager)
                                                // Focus goes back to the quick-add field whenever
                                                // the over-quota sheet is dismissed.
                                                sheet.onDismissBottomSheet = { focusRequester.requestFocus() }
                                                // This call's result becomes the value onSelectImage
                                                // returns. While mediaQuota is still null, the elvis
                                                // operator returns false and no sheet is shown.
                                                sheet.showBottomSheetOrExecute(quota, loggedAccount, accountStateBean)
                                            } ?: false
                                        },
                                        requester = focusRequester,
                                        onHideKeyBoard = { KeyboardUtil.hideKeyboard(thiz) },
                                        onClose = { onBackPressedCompat() },
                                        isPremiumRecurringTask = premiumRecurring,
                                        onPremiumRecurringTaskCtaClicked = {
                                            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                                getString(R.string.lists_pin_premium_title),
                                                getString(R.string.lists_pin_premium_description),
                                                getString(R.string.premium_upgrade_button)
                                            )
                                            options.bottomButtonText = getString(R.string.common_cancel)
                                            options.drawableRes = R.drawable.anim_lock
                                            options.topButtonColor = R.color.fwPremiumPrimary
                                            options.onTopButton = {
                                                startActivity(Intent(thiz, PremiumSuggestSinglePageActivity::class.java))
                                            }
                                            GenericBottomSheetDialog(options).show(supportFragmentManager, "delete_premium")
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // Opened by the ACTION_SORT_BY menu entry through the MutableState passed to
                    // onOptionMenuClick. The currently saved main sorting is passed in as the
                    // selected option.
                    if (isSortingDialogShown.value) {
                        BottomSheetSortingOrder(
                            onDismiss = { isSortingDialogShown.value = false },
                            tasklistToDisplay = categState,
                            onItemClicked = { sorting ->
                                categState?.let { categ ->
                                    when (sorting.mainSorting) {
                                        // Custom, alphabetical and creation-date orders are saved
                                        // without any precondition.
                                        TaskSortingEnum.custom -> viewModel.saveSortingOrder(sorting)
                                        TaskSortingEnum.alphabetical -> viewModel.saveSortingOrder(sorting)
                                        TaskSortingEnum.duedate -> {
                                            // Due-date order is saved only when the list reports
                                            // at least one item with a due date; otherwise a short
                                            // toast explains why nothing changed.
                                            if (categ.isWithDueDate) {
                                                viewModel.saveSortingOrder(sorting)
                                            } else {
                                                Toast.makeText(
                                                    this@apply.context,
                                                    R.string.task_list_error_no_item_with_due_date,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                        TaskSortingEnum.creationdate -> viewModel.saveSortingOrder(sorting)
                                        TaskSortingEnum.byrecipe -> {
                                            // Recipe order needs the list to contain recipe items;
                                            // otherwise it is refused with a toast, the same way
                                            // as the due-date case.
                                            if (categ.hasRecipeItems) {
                                                viewModel.saveSortingOrder(sorting)
                                            } else {
                                                Toast.makeText(
                                                    this@apply.context,
                                                    R.string.task_list_error_no_item_with_recipe,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                        // This constant and any other value fall through without
                                        // saving anything.
                                        TaskSortingEnum.SOMETHING_ELSE -> {}
                                        else -> {}
                                    }
                                }
                            },
                            selected = categState?.taskList?.taskSorting?.mainSorting
                        )
                    }
                }
            }

        }
        // Set before the family scope is resolved. This is safe because composition waits for the
        // view to attach.
        setContentView(composeView)

        val thisIntent = intent
        val extras = thisIntent.extras
        // Defaults to the app-wide family scope. Only a widget launch can replace it below.
        mFamilyId = MultiFamilyManager.get().familyScope
        if (null != extras) {
            // A missing notification flag reads as false.
            comesFromNotification = extras.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION)
            // A home-screen widget puts its id under "appWidgetId". The sentinel
            // INVALID_APPWIDGET_ID, also returned when the key is absent, skips the widget lookup.
            extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
                .takeIf { it != AppWidgetManager.INVALID_APPWIDGET_ID }
                ?.let {
                    // The widget's Glance id is used to read the list preference saved for that
                    // widget.
                    val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(it)
                    // The second value of that preference must be a MetaId; its string form
                    // becomes the family id. Any other type makes the cast throw.
                    mFamilyId = (AppWidgetUtils.loadListPref(this, glanceId).second as MetaId).toString()
                }
            // The global family scope is switched only when the widget's family differs from it,
            // so a normal launch never changes the scope.
            if (mFamilyId != MultiFamilyManager.get().getFamilyScope()) {
                MultiFamilyManager.get().setFamilyScope(mFamilyId)
            }

        }
        // repeatOnLifecycle starts observeTaskListState each time the activity reaches STARTED and
        // cancels it when the activity stops, so collection pauses while the screen is in the
        // background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                this@TaskListActivity.observeTaskListState(this@TaskListActivity)
            }
        }

    }

    /**
     * Reports the list section as open and reloads on every resume. Returning from detail, edit or
     * category screens therefore refreshes the list, using the network only if the cache is stale.
     */
    override fun onResume() {
        super.onResume()
        ApplicationLifecycleManager.notifySectionOpened(SectionEnum.LIST)
        viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
    }

    /**
     * Opens the member filter activity for this list. "ACCOUNT_ID" is added only when
     * filterAccountId is non-null, and the chosen member comes back through filterByAssignee.
     */
    private fun filterListByAssignee(filterAccountId: Long?, taskList: ITaskList) {
        val filterByAssigneeIntent = Intent(this, MemberFilterActivity::class.java)
        filterAccountId?.let {
            filterByAssigneeIntent.putExtra("ACCOUNT_ID", it)
        }
        filterByAssigneeIntent.putExtra(MemberFilterActivity.EXTRA_TASK_LIST, taskList)
        filterByAssignee.launch(filterByAssigneeIntent)
    }

    /**
     * Maps each menu entry to an action. showSortingDialog is the Compose flag owned by onCreate's
     * content, so setting it opens the sorting sheet on the next recomposition.
     */
    fun onOptionMenuClick(categ: TasklistToDisplay, action: OptionsMenuItemsEnum,showSortingDialog: MutableState<Boolean>){
        when (action) {
            OptionsMenuItemsEnum.ACTION_CATEGORY_EDIT_DIALOG -> launchEditCategory(categ)
            // Both the hide and show entries call the same toggle, so the view model decides which
            // state comes next.
            OptionsMenuItemsEnum.ACTION_TASK_HIDE_FILTER_COMPLETE, OptionsMenuItemsEnum.ACTION_TASK_SHOW_FILTER_COMPLETE -> viewModel.setFilterListByCompletion()
            // This flag is the one the Compose content checks to draw BottomSheetSortingOrder.
            OptionsMenuItemsEnum.ACTION_SORT_BY -> showSortingDialog.value = true
            OptionsMenuItemsEnum.ACTION_TASKLIST_SHOW_TASKCATEGS -> viewModel.saveHideCategs(false)
            OptionsMenuItemsEnum.ACTION_TASKLIST_HIDE_TASKCATEGS -> viewModel.saveHideCategs(true)
            // The categories screen receives the list's metaId under "taskListId" and its type
            // under "taskListType".
            OptionsMenuItemsEnum.ACTION_MANAGE_CATEGORIES -> {
                val manageIntent = Intent(
                    this,
                    TaskCategoriesManagementActivity::class.java
                )
                manageIntent.putExtra("taskListId", categ.taskList.metaId)
                manageIntent.putExtra("taskListType", categ.taskList.taskListType)
                startActivity(manageIntent)
            }
            OptionsMenuItemsEnum.ACTION_CHECK_ALL_ITEMS -> viewModel.checkOrUncheckAll(true)
            OptionsMenuItemsEnum.ACTION_UNCHECK_ALL_ITEMS -> viewModel.checkOrUncheckAll(false)
            OptionsMenuItemsEnum.ACTION_TASK_DELETE_COMPLETE -> {
                // The cleanup tap is tracked before the view model asks for confirmation, so it
                // counts even when the user then cancels.
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskListCleanupTapped)

                viewModel.askAndDeleteCompletedItems(
                    this@TaskListActivity,
                    supportFragmentManager
                )
            }
            OptionsMenuItemsEnum.ACTION_TASK_FILTER_ASSIGNEE -> {
                // This shows the in-screen profile sheet driven by showMemberFilter. It does not
                // launch MemberFilterActivity.
                viewModel.showMemberFilter.value = true
            }

            OptionsMenuItemsEnum.ACTION_DUPLICATE_LIST -> viewModel.duplicateList(this)
            OptionsMenuItemsEnum.ACTION_SHARE_THIS_LIST -> viewModel.launchShareListScreen(this)
            OptionsMenuItemsEnum.ACTION_CATEGORY_LIST_MENU_DELETE -> {
                viewModel.deleteList(this)
            }
            // No action is taken for refresh here.
            OptionsMenuItemsEnum.ACTION_REFRESH_LIST -> {}
        }
    }

    /**
     * Opens the list edit dialog with the ITaskList obtained by passing categ.taskList through
     * SerializationUtil serialize and then deserialize. When the dialog reports completion, the
     * list is reloaded from cache.
     */
    fun launchEditCategory(categ: TasklistToDisplay){
        try{
            val categDuplicated = SerializationUtil.deserialize(
                SerializationUtil.serialize(categ.taskList)
            ) as ITaskList

            CategoryCreateDialog.display(
                supportFragmentManager,
                categDuplicated
            ) {
                viewModel.loadData(CacheControl.CACHE, false)
            }
        }catch (e: IOException){
            // An IOException from that round trip is printed, and the dialog is not shown.
            return e.printStackTrace()
        }

    }


    companion object {


        var isInternalNavigation: Boolean = false

        /**
         * Ends with a dot, and each key adds another. For example, CATEGORY_EXTRA becomes the full
         * class name, then two dots, then CATEGORY_NAME. Senders must use these constants rather
         * than retyping the strings.
         */
        private val PREFIX = (TaskListActivity::class.java.name) + "."
        @JvmField
        val CATEGORY_EXTRA = "$PREFIX.CATEGORY_NAME"
        @JvmField
        val CATEGORY_IS_EDITABLE = "$PREFIX.CATEGORY_IS_EDITABLE"
        @JvmField
        val CATEGORY_SHARED_STATUS_EXTRA = "$PREFIX.CATEGORY_SHARED_STATUS_EXTRA"
        @JvmField
        val CATEGORY_METAID_EXTRA = "$PREFIX.CATEGORY_METAID_EXTRA"
        @JvmField
        val CATEGORY_FROM_TUTORIAL = "${PREFIX}.CATEGORY_FROM_TUTORIAL"

        private const val REQUEST_MEMBER_SELECTED = 0
        private const val REQUEST_SHARING_OPTIONS = 1

        // Delay before the list upsell screen is opened
        private const val UPSELL_PRESENT_DELAY_MS = 1000L

        /**
         * Each constant has its own branch in onOptionMenuClick, so a new constant needs a
         * matching branch there.
         */
        enum class OptionsMenuItemsEnum {
            ACTION_CATEGORY_EDIT_DIALOG,
            ACTION_TASK_HIDE_FILTER_COMPLETE,
            ACTION_TASK_SHOW_FILTER_COMPLETE,
            ACTION_SORT_BY,
            ACTION_TASKLIST_SHOW_TASKCATEGS,
            ACTION_TASKLIST_HIDE_TASKCATEGS,
            ACTION_MANAGE_CATEGORIES,
            ACTION_CHECK_ALL_ITEMS,
            ACTION_UNCHECK_ALL_ITEMS,
            ACTION_TASK_DELETE_COMPLETE,
            ACTION_TASK_FILTER_ASSIGNEE,
            ACTION_DUPLICATE_LIST,
            ACTION_SHARE_THIS_LIST,
            ACTION_REFRESH_LIST,
            ACTION_CATEGORY_LIST_MENU_DELETE,
        }
    }

}

/*
 * Shows the user's task lists in a two-column Compose grid and handles every list action started
 * from it. onCreate builds the whole screen from CategListViewModel LiveData. The loaded lists are
 * copied into a local displayedLists state and split into pinned half-width tiles and full-width
 * rows. Only the full-width rows can be dragged, and the order after a drag is handed back through
 * viewModel.moveItem. The top bar menu, the per-list dropdown and the floating button either call
 * the view model or open a bottom sheet, and premium and family admin rights decide which one
 * happens. The top-level composables after the class draw list rows, tiles and tip banners from a
 * CategToDisplay.
 */
package com.draladex.app.task.category.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentTransaction
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.ads.AdLocation
import com.draladex.app.ads.DralaDexBannerAdKt
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.list.DataListActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericBottomSheetDialog.GenericBottomSheetOptions
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.draladex.util.EnvironmentUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.enableDralaDexEdgeToEdge
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.io.Serializable
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.draladex.app.common.composetheme.components.TooltipBanner
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName

/**
 * Hosts the list screen on top of DataListActivity and is also its own CategoryListCallbacks. As a
 * result, onAdd and onCategoryClicked are reached both from base-class hooks and from the Compose
 * content built in onCreate.
 */
class CategoryListActivity : DataListActivity(), CategoryListCallbacks {
    companion object {
        /**
         * Every extra key below starts with the fully qualified class name and a dot, so they
         * cannot clash with extras that other screens put in the same Intent.
         */
        private val PREFIX: String = CategoryListActivity::class.java.name + "."
        /**
         * Written as true into mResultData when the create request comes back with RESULT_OK; see
         * onActivityResult.
         */
        val EXTRA_MUST_RELOAD = "${PREFIX}EXTRA_MUST_RELOAD"
        val EXTRA_SELECTED_INDEX = "${PREFIX}EXTRA_SELECTED_INDEX"

        //Add task category
        private const val REQUEST_CATEGORY_CREATE = 0

        // Dialog types
        private const val UNAUTHORIZED_FEATURE = 5
    }

    /**
     * Collects result extras for this screen; onActivityResult is the only method in this class
     * that writes to it.
     */
    private val mResultData: Intent = Intent() // Intent with data to return
    /**
     * Base-class hook for opening the add flow right at launch. It runs the same read-only check
     * and type picker as the floating button.
     */
    override fun onAddAtActivityLaunch() = onAdd()
    /**
     * Activity-scoped view model from the viewModels delegate. It owns the lists, account and
     * admin rights LiveData observed by the Compose content, and every change made here (pin,
     * move, delete, reload) goes through it.
     */
    val viewModel: CategListViewModel by viewModels()

    override fun isHomeDrawer(): Boolean {
        return true
    }

    /**
     * The cacheControl asked for by the base class is not passed on. This always loads with
     * CACHE_AND_NETWORK_IF_STALE, the same policy onResume uses.
     */
    override fun requestLoadData(cacheControl: CacheControl) {
        viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    /**
     * No fragments are added here; the screen content is built with Compose in onCreate.
     */
    override fun onInitFragments(transaction: FragmentTransaction) {
    }

    /**
     * Clears the pending notifications for added categories, added lists and list comments,
     * resetting their counters when the screen opens. It then hides the base-class add control,
     * because adding is reached through the floating button, the overflow menu and the options
     * item instead.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.task_list_host)
        NotificationManager.clearNotificationAndResetCounter(
            this,
            NotificationManager.NotificationKind.CATEGORY_ADDED
        )
        NotificationManager.clearNotificationAndResetCounter(
            this,
            NotificationManager.NotificationKind.TASKLIST_ADD
        )
        NotificationManager.clearNotificationAndResetCounter(
            this,
            NotificationManager.NotificationKind.TASKLIST_COMMENTED
        )
        setAddVisible(false)
    }

    /**
     * Reloads every time the screen returns to the foreground, for example coming back from
     * TaskListActivity, so changes made elsewhere appear without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDralaDexEdgeToEdge()
        // All UI state below lives in remember blocks inside this one setContent call. It starts
        // over when the activity is recreated, while the lists themselves come back from the view
        // model.
        val composeView = ComposeView(thiz)
        composeView.setContent {
            // The !! throws if AppPrefsHelper.get returns null. The helper is fetched once and
            // reused for every banner flag read and written below.
            val appPrefs = remember { AppPrefsHelper.get(thiz) }!!
            // Both banner flags compare the preference against true, so a preference that is null
            // counts as not seen yet.
            var showPinnedInfoBanner by remember {
                mutableStateOf(appPrefs.hasSeenPinnedListsInfoBanner != true)
            }
            // Unlike showPinnedInfoBanner, this value is never reassigned, so it keeps what the
            // preference said when the screen was first composed. The delete-feature banner checks
            // it, so that banner stays hidden for the whole visit in which the pinned tip was
            // still unseen, even after that tip is closed.
            val pinnedInfoBannerShownAtStart by remember {
                mutableStateOf(appPrefs.hasSeenPinnedListsInfoBanner != true)
            }
            var showDeleteFeatureBanner by remember {
                mutableStateOf(appPrefs.hasSeenListsDeleteFeature != true)
            }
            // Premium here means the account's recurringTask flag equals OK. A missing account or
            // premium block counts as not premium. This flag controls pinning and deleting system
            // lists in CategoryListItemMenu.
            val isPremium =
                viewModel.account.observeAsState().value?.premium?.recurringTask == PremiumRightFlagEnum.OK
            // taskListsLiveData feeds the grid. tasksList is only used to count lists against the
            // premium limits.
            val taskLists = viewModel.taskListsLiveData.observeAsState()
            val tasksList = viewModel.tasksList.observeAsState()
            val account = viewModel.account.observeAsState()
            val adminRights = viewModel.adminRights.observeAsState()
            // Lists shown in the grid, reordered locally while dragging
            val displayedLists = remember { mutableStateOf<List<CategToDisplay>?>(null) }
            // Each limit flag only switches its bottom sheet on; the sheet switches its own flag
            // off from its close callback.
            var showHardLimitDialog by remember { mutableStateOf(false) }
            var showSoftLimitDialog by remember { mutableStateOf(false) }
            // Coroutine scope tied to this composition; snackbars are launched in it because
            // showSnackbar suspends.
            val scope = rememberCoroutineScope()
            val showMenu = remember { mutableStateOf(false) }
            // True from the start of a network refresh until either of its callbacks runs. While
            // true, the menu's refresh item shows a spinner.
            var isRefreshing by remember { mutableStateOf(false) }
            // A single host for every snackbar on this screen: nothing to clean, and refresh
            // succeeded.
            val snackbarHostState = remember { SnackbarHostState() }
            // Set by the reorder callback as soon as an item actually moves, and cleared when the
            // drag stops. While it is true, every card's click is disabled, so releasing a drag
            // does not also open the list.
            var isDragging by remember { mutableStateOf(false) }

            // Runs again each time the list LiveData emits, and returns early until both the
            // account's premium block and the list are loaded. The hard limit is checked first.
            // With hardLimit 20 and softLimit 15: 20 lists show the hard sheet, 16 lists the soft
            // sheet, 14 lists nothing. A null limit turns that check off.
            LaunchedEffect(tasksList.value) {
                val premium = account.value?.premium ?: return@LaunchedEffect
                val listCount = tasksList.value?.size ?: return@LaunchedEffect
                val hardLimit = premium.taskListHardLimit
                val softLimit = premium.taskListSoftLimit
                if (hardLimit != null && listCount >= hardLimit) {
                    showHardLimitDialog = true
                } else if (softLimit != null && listCount >= softLimit) {
                    showSoftLimitDialog = true
                }
            }

            // Composed for as long as the flag stays true. The sheet is informational only, with a
            // single acknowledge button.
            if (showHardLimitDialog) {
                val options = GenericBottomSheetOptions(
                    getString(R.string.task_list_hard_limit_alert_details_title),
                    getString(R.string.task_list_hard_limit_alert_details_description),
                    getString(R.string.common_got_it)
                )
                // Both limit sheets use the same full-list drawable; only the texts and buttons
                // differ.
                options.drawableRes = R.drawable.list_full
                GenericBottomSheetDialogV2(Modifier, options, supportFragmentManager) {
                    showHardLimitDialog = false
                }
            }

            // Built on the same options as the hard-limit sheet, but marked as a warning and given
            // a second "later" button.
            if (showSoftLimitDialog) {
                val options = GenericBottomSheetOptions(
                    getString(R.string.task_list_soft_limit_alert_details_title),
                    getString(R.string.task_list_soft_limit_alert_details_description),
                    getString(R.string.common_got_it)
                )
                options.drawableRes = R.drawable.list_full
                // The extra bottom button closes the sheet through the same callback as the top
                // one, since no other action is attached here.
                options.bottomButtonText = getString(R.string.common_later)
                options.isWarning = true
                GenericBottomSheetDialogV2(Modifier, options, supportFragmentManager) {
                    showSoftLimitDialog = false
                }
            }

            // Whenever new lists arrive from the view model, they replace the local order. A drag
            // order not yet handed to moveItem is thrown away at that point.
            LaunchedEffect(taskLists.value) {
                displayedLists.value = taskLists.value
            }

            // Dark mode is read from the application object. The cast requires the application
            // class to be DralaDexApplication.
            DralaDexTheme((applicationContext as DralaDexApplication).isDarkMode) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(FWTheme.colors.surface)
                ) {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            Surface(shadowElevation = 4.dp) {
                                // The bar has a back arrow that just finishes the activity, and an
                                // overflow button that opens CategoriesListMenu by setting
                                // showMenu.
                                TopAppBar(
                                    title = {
                                        Text(
                                            text = stringResource(R.string.lists_title),
                                            color = FWTheme.colors.onSurface,
                                            style = FWTheme.typography.body
                                        )
                                    },
                                    navigationIcon = {
                                        IconButton(onClick = { finish() }) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_arrow_back),
                                                contentDescription = "",
                                                tint = FWTheme.colors.onSurface
                                            )
                                        }
                                    },
                                    actions = {
                                        IconButton(onClick = { showMenu.value = true }) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_more_vert),
                                                contentDescription = "",
                                                tint = FWTheme.colors.onSurface
                                            )
                                        }
                                        CategoriesListMenu(
                                            Modifier,
                                            adminRights.value,
                                            showMenu.value,
                                            isRefreshing,
                                            {
                                                // Add item: opens the list type picker and closes
                                                // the menu.
                                                onAdd()
                                                showMenu.value = false
                                            },
                                            {
                                                // Clean-up item, which closes the menu first in
                                                // every branch. Family admins get the clean-up
                                                // dialog only when at least one list has checked
                                                // items; admins with nothing to clean see a
                                                // snackbar, and everyone else sees the admin-only
                                                // sheet.
                                                showMenu.value = false
                                                if (FamilyAdminRightEnum.isAdmin(adminRights.value)) {
                                                    // any on a null list gives null, which == true turns
                                                    // into false. So before the lists load, an admin
                                                    // gets the nothing-to-clean snackbar.
                                                    if (taskLists.value?.any { it.countChecked > 0 } == true) {
                                                        ListCleanUpDialog().show(supportFragmentManager, "cleanup")
                                                    } else {
                                                        // showSnackbar suspends until the snackbar goes
                                                        // away, so it is launched in the composition scope
                                                        // instead of running inside the click.
                                                        scope.launch {
                                                            snackbarHostState.showSnackbar(
                                                                getString(R.string.list_cleanup_nothing_to_clean)
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    // The same admin-only sheet as showAdminOnlyDialog,
                                                    // with the text taken from the application context
                                                    // and shown under a different fragment tag.
                                                    val options = GenericBottomSheetOptions(
                                                        getString(R.string.error_generic_admin_only_action_title),
                                                        getString(R.string.error_generic_admin_only_action_description),
                                                        DralaDexApplication.getApplication()
                                                            .getString(R.string.common_got_it)
                                                    )
                                                    // Each sheet in this file sets either a Lottie
                                                    // animation or a drawable as its illustration.
                                                    options.lottieResource = R.raw.anim_speak_no_evil_monkey
                                                    GenericBottomSheetDialog(options).show(
                                                        supportFragmentManager,
                                                        "syncerrror"
                                                    )
                                                }
                                            },
                                            {
                                                // Refresh item: forces a NETWORK load. The first
                                                // callback shows the refresh-error sheet and the
                                                // second shows the success snackbar. Both clear
                                                // isRefreshing and close the menu, so the spinner
                                                // stops whatever the outcome.
                                                isRefreshing = true
                                                viewModel.loadData(
                                                    CacheControl.NETWORK,
                                                    {
                                                        isRefreshing = false
                                                        showMenu.value = false
                                                        val options = GenericBottomSheetOptions(
                                                            DralaDexApplication.getApplication()
                                                                .getString(R.string.list_error_refresh_title),
                                                            DralaDexApplication.getApplication()
                                                                .getString(R.string.list_error_refresh_description),
                                                            DralaDexApplication.getApplication()
                                                                .getString(R.string.common_got_it)
                                                        )
                                                        // The error sheet uses a different animation from
                                                        // the admin-only sheet but the same fragment tag.
                                                        options.lottieResource = R.raw.anim_face_with_monocle
                                                        GenericBottomSheetDialog(options).show(
                                                            supportFragmentManager,
                                                            "syncerrror"
                                                        )
                                                    },
                                                    {
                                                        isRefreshing = false
                                                        showMenu.value = false
                                                        scope.launch {
                                                            snackbarHostState.showSnackbar(
                                                                DralaDexApplication.getApplication()
                                                                    .getString(R.string.list_refresh_success)
                                                            )
                                                        }
                                                    }
                                                )
                                            },
                                            {
                                                // A dismiss request from outside the menu only
                                                // closes it. A refresh already in progress keeps
                                                // running and still reports back through its
                                                // callbacks.
                                                showMenu.value = false
                                            }
                                        )
                                    },
                                    colors = TopAppBarDefaults.topAppBarColors()
                                        .copy(containerColor = FWTheme.colors.surfaceContainer)
                                )
                            }
                        },
                        snackbarHost = {
                            SnackbarHost(snackbarHostState)
                        },
                        floatingActionButton = {
                            FloatingActionButton(
                                onClick = { onAdd() },
                                shape = CircleShape,
                                containerColor = FWTheme.colors.primary
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_add),
                                    contentDescription = "",
                                    tint = Color.White
                                )
                            }
                        },
                        containerColor = FWTheme.colors.surface
                    ) { paddingValues ->
                        val localView = LocalView.current
                        // The content box is padded by the Scaffold insets so the grid sits below
                        // the top bar. The grid's own 80dp bottom content padding leaves room
                        // under the last row for the floating button.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(FWTheme.colors.surface)
                                .padding(paddingValues),
                            contentAlignment = Alignment.Center
                        ) {
                            // Three states. null means not loaded yet and falls through the let to
                            // the spinner. An empty list shows CategoryListEmptyScreen. Any other
                            // list builds the grid.
                            if (displayedLists.value?.size == 0) {
                                CategoryListEmptyScreen()
                            } else {
                                displayedLists.value?.let { lists ->
                                    val lazyGridState = rememberLazyGridState()
                                    // Remembers which list is being moved between the reorder
                                    // callback and onDragStopped; null means no move happened yet.
                                    var draggedCateg by remember { mutableStateOf<CategToDisplay?>(null) }
                                    // Called by the reorder library each time the dragged item
                                    // passes over another key. Both keys are looked up by metaId
                                    // in the current local list, and if either matches no list
                                    // (such as a header item) nothing moves.
                                    val reorderableLazyGridState =
                                        rememberReorderableLazyGridState(lazyGridState) { from, to ->
                                            val current = displayedLists.value
                                                ?: return@rememberReorderableLazyGridState
                                            val fromIndex = current.indexOfFirst { it.categ.metaId == from.key }
                                            val toIndex = current.indexOfFirst { it.categ.metaId == to.key }
                                            if (fromIndex < 0 || toIndex < 0) return@rememberReorderableLazyGridState
                                            isDragging = true
                                            draggedCateg = current[fromIndex]
                                            // Moves by removing and then inserting. With lists A,
                                            // B, C, D, dragging C (index 2) onto A (index 0)
                                            // removes C to leave A, B, D, then inserts it at 0,
                                            // giving C, A, B, D. Only the local state changes
                                            // here; saving waits for onDragStopped.
                                            displayedLists.value = current.toMutableList().apply {
                                                add(toIndex, removeAt(fromIndex))
                                            }
                                        }
                                    // Shared by both tip banners below. Each banner's onShown sets
                                    // it, and it is passed to them as their visibility flag.
                                    var isBannerClosing by remember { mutableStateOf(false) }
                                    // Two fixed columns; full-width rows and header items ask for
                                    // a span of 2.
                                    LazyVerticalGrid(
                                        columns = GridCells.Fixed(2),
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(FWTheme.colors.surface),
                                        state = lazyGridState,
                                        contentPadding = PaddingValues(
                                            start = 12.dp,
                                            top = 4.dp,
                                            end = 12.dp,
                                            bottom = 80.dp
                                        ),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        // First grid item: a full-width ad slot, drawn only once
                                        // an account value is available.
                                        item(span = { GridItemSpan(2) }) {
                                            viewModel.account.value?.let { currentAccount ->
                                                DralaDexBannerAdKt(AdLocation.LISTS, currentAccount)
                                            }
                                        }
                                        // The delete-feature tip and its 8dp spacer are two
                                        // separate full-width items, both hidden while the pinned
                                        // tip was unseen at start.
                                        if (showDeleteFeatureBanner && !pinnedInfoBannerShownAtStart) {
                                            item(span = { GridItemSpan(2) }) {
                                                DeleteSystemListBanner(
                                                    isBannerClosing,
                                                    { isBannerClosing = true },
                                                    {
                                                        showDeleteFeatureBanner = false
                                                        // Stores the seen flag so this tip does not come
                                                        // back on later visits, in addition to hiding it
                                                        // now.
                                                        appPrefs.putHasSeenListsDeleteFeature(true)
                                                    }
                                                )
                                            }
                                            item(span = { GridItemSpan(2) }) {
                                                Spacer(modifier = Modifier.height(8.dp))
                                            }
                                        }
                                        // Pinned-list tip. Its close callback hides it for this
                                        // session and saves the seen flag.
                                        if (showPinnedInfoBanner) {
                                            item(span = { GridItemSpan(2) }) {
                                                InfoBanner(
                                                    { isBannerClosing = true },
                                                    {
                                                        showPinnedInfoBanner = false
                                                        appPrefs.putHasSeenPinnedListsInfoBanner(true)
                                                    },
                                                    isBannerClosing
                                                )
                                            }
                                            item(span = { GridItemSpan(2) }) {
                                                Spacer(modifier = Modifier.height(8.dp))
                                            }
                                        }
                                        // Pinned and unpinned lists are laid out as two sections.
                                        // filter keeps the local order inside each section, so a
                                        // drag only reorders within the unpinned one.
                                        val pinned = lists.filter { it.isPinned }
                                        val others = lists.filter { !it.isPinned }
                                        // Pinned lists use half-width tiles keyed by metaId. The
                                        // span rule counts positions from 1, and an odd position
                                        // that is also the last one takes both columns. With 3
                                        // pinned lists, positions 1 and 2 share a row and position
                                        // 3 fills the next row; with 4, all are half width.
                                        items(
                                            pinned,
                                            key = { item -> item.categ.metaId },
                                            span = { item ->
                                                val position = pinned.indexOf(item) + 1
                                                // A last pinned item alone on its row takes the full width
                                                if (position % 2 == 1) {
                                                    if (position == pinned.size) GridItemSpan(2) else GridItemSpan(1)
                                                } else {
                                                    GridItemSpan(1)
                                                }
                                            }
                                        ) { item ->
                                            ReorderableItem(
                                                reorderableLazyGridState,
                                                key = item.categ.metaId,
                                                enabled = false
                                            ) {
                                                // Menu state is kept per item. menuExpanded opens
                                                // the dropdown and menuSelected marks this item's
                                                // menu as requested; CategoryListItemMenu shows only
                                                // when both are true.
                                                var menuExpanded by remember { mutableStateOf(false) }
                                                var menuSelected by remember { mutableStateOf(false) }
                                                // The pinned tile's ReorderableItem is created with
                                                // enabled set to false and this box has no drag
                                                // handle, so pinned lists cannot be dragged.
                                                // Clicking is still blocked while any drag is
                                                // running.
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(vertical = 4.dp)
                                                        .clip(RoundedCornerShape(12.dp))
                                                        .background(FWTheme.colors.surfaceContainer)
                                                        .clickable(enabled = !isDragging) {
                                                            // false marks the list as not opened from the
                                                            // tutorial.
                                                            onCategoryClicked(item.categ, false)
                                                        }
                                                        .padding(16.dp)
                                                ) {
                                                    // A null name is shown as empty text.
                                                    Text(
                                                        modifier = Modifier.align(Alignment.CenterStart),
                                                        text = item.categ.name ?: "",
                                                        color = FWTheme.colors.onSurface,
                                                        style = FWTheme.typography.body
                                                    )
                                                    Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                                                        // Only pinned tiles give long-press haptic feedback
                                                        // when their menu button is tapped.
                                                        IconButton(onClick = {
                                                            localView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                                            menuExpanded = true
                                                            menuSelected = true
                                                        }) {
                                                            Icon(
                                                                painter = painterResource(R.drawable.ic_more_vert),
                                                                contentDescription = "",
                                                                tint = FWTheme.colors.onSurfaceVariant
                                                            )
                                                        }
                                                        // The menu is composed inside the same box as its
                                                        // button, so the dropdown is anchored to that corner
                                                        // of the card.
                                                        CategoryListItemMenu(
                                                            item,
                                                            menuExpanded,
                                                            menuSelected,
                                                            isPremium,
                                                            adminRights.value,
                                                            { menuExpanded = it },
                                                            { menuSelected = it }
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // A 16dp gap separates the two sections only when both
                                        // have entries.
                                        if (pinned.isNotEmpty() && others.isNotEmpty()) {
                                            item(span = { GridItemSpan(2) }) {
                                                Spacer(modifier = Modifier.height(16.dp))
                                            }
                                        }
                                        // Unpinned lists are full-width rows, and only these are
                                        // wrapped in an enabled ReorderableItem.
                                        items(
                                            others,
                                            key = { item -> item.categ.metaId },
                                            span = { GridItemSpan(2) }
                                        ) { item ->
                                            ReorderableItem(reorderableLazyGridState, key = item.categ.metaId) {
                                                var menuExpanded by remember { mutableStateOf(false) }
                                                var menuSelected by remember { mutableStateOf(false) }
                                                // A drag starts with a long press anywhere on the
                                                // row. When it stops, the whole current local order
                                                // and the moved item go to viewModel.moveItem. A
                                                // drag that never moved anything leaves draggedCateg
                                                // null, so nothing is saved.
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(vertical = 4.dp)
                                                        .longPressDraggableHandle(
                                                            onDragStarted = {
                                                                localView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                                            },
                                                            onDragStopped = {
                                                                isDragging = false
                                                                // the order shown after the drag is saved (as DragEndHandler does)
                                                                draggedCateg?.let { moved -> displayedLists.value?.let { viewModel.moveItem(it, moved) } }
                                                                draggedCateg = null
                                                            }
                                                        )
                                                        .clip(RoundedCornerShape(12.dp))
                                                        .background(FWTheme.colors.surfaceContainer)
                                                        .clickable(enabled = !isDragging) {
                                                            onCategoryClicked(item.categ, false)
                                                        }
                                                        .padding(16.dp)
                                                ) {
                                                    Text(
                                                        modifier = Modifier.align(Alignment.CenterStart),
                                                        text = item.categ.name ?: "",
                                                        color = FWTheme.colors.onSurface,
                                                        style = FWTheme.typography.body
                                                    )
                                                    Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                                                        IconButton(onClick = {
                                                            menuExpanded = true
                                                            menuSelected = true
                                                        }) {
                                                            Icon(
                                                                painter = painterResource(R.drawable.ic_more_vert),
                                                                contentDescription = "",
                                                                tint = FWTheme.colors.onSurfaceVariant
                                                            )
                                                        }
                                                        // Same menu as the pinned tile, fed with this row's
                                                        // own expanded and selected state.
                                                        CategoryListItemMenu(
                                                            item,
                                                            menuExpanded,
                                                            menuSelected,
                                                            isPremium,
                                                            adminRights.value,
                                                            { menuExpanded = it },
                                                            { menuSelected = it }
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } ?: Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(FWTheme.colors.surface),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Shown while displayedLists is still null, before the first
                                    // LiveData value has been copied in.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(40.dp),
                                        color = FWTheme.colors.primary,
                                        strokeWidth = 4.dp,
                                        trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The Compose view becomes the activity's content and replaces any layout set on it
        // earlier.
        setContentView(composeView)
    }

    /**
     * Only a successful result for REQUEST_CATEGORY_CREATE counts. Any other request code, or a
     * cancelled result, leaves the result extras unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CATEGORY_CREATE && resultCode == Activity.RESULT_OK) { //If item add return we must reload list
            mResultData.putExtra(EXTRA_MUST_RELOAD, true)
        }
    }

    /**
     * Inflates the task_list_host menu, then lets the base class add its own items and decide the
     * return value.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.task_list_host, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The add-list menu item uses the same onAdd flow as the floating button; other items go to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_list) {
            onAdd()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Informational sheet with a single acknowledge button and no action. The list menu shows it
     * when a non-admin tries to delete a system list.
     */
    private fun showAdminOnlyDialog() {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.error_generic_admin_only_action_title),
                getString(R.string.error_generic_admin_only_action_description),
                getString(R.string.common_got_it)
            )
        options.lottieResource = R.raw.anim_speak_no_evil_monkey
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "admin_only")
    }

    /**
     * Reached only for system lists, after the admin and premium checks in CategoryListItemMenu.
     * The delete runs only from the top button; no action is attached to the cancel button here.
     */
    private fun showSystemListDeleteConfirmation(taskList: ITaskList) {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.system_lists_delete_confirmation_title),
                getString(R.string.lists_delete_system_list_message),
                getString(R.string.common_delete)
            )
        options.isWarning = true
        // Warning flag, warning animation and a cancel button mark this as the one destructive
        // sheet in the file.
        options.lottieResource = R.raw.anim_warning
        options.bottomButtonText = getString(R.string.common_cancel)
        // The lambda ends with an explicit Unit to match the callback's function type.
        options.onTopButton = {
            viewModel.deleteListConfirmed(thiz, taskList)
            Unit
        }
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "delete_system_list")
    }

    /**
     * Upsell sheet used in two cases: pinning without premium, and deleting a system list without
     * premium. Its top button opens PremiumSuggestSinglePageActivity.
     */
    private fun showPinPremiumDialog() {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.lists_pin_premium_title),
                getString(R.string.lists_pin_premium_description),
                getString(R.string.premium_upgrade_button)
            )
        options.bottomButtonText = getString(R.string.common_cancel)
        options.drawableRes = R.drawable.anim_lock
        // The top button uses the premium color resource instead of the default.
        options.topButtonColor = R.color.fwPremiumPrimary
        options.onTopButton = {
            val intent = Intent(thiz, PremiumSuggestSinglePageActivity::class.java)
            startActivity(intent)
            Unit
        }
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "pin_premium")
    }

    /**
     * Per-list dropdown with pin, edit and delete entries, composed once per grid item. It is
     * visible only while both expanded and isSelected are true, so a dismissal that clears only
     * expanded already hides it.
     */
    @Composable
    fun CategoryListItemMenu(
        display: CategToDisplay,
        expanded: Boolean,
        isSelected: Boolean,
        isPremium: Boolean,
        familyAdminRole: FamilyAdminRightEnum?,
        onDismiss: (Boolean) -> Unit,
        onItemSelected: (Boolean) -> Unit,
    ) {
        // dismissMenu clears both flags. Keying remember on the two callbacks keeps the same
        // lambda until the caller passes new ones.
        val dismissMenu = remember(onDismiss, onItemSelected) {
            {
                onDismiss(false)
                onItemSelected(false)
            }
        }
        // System shopping and system to-do lists get their own path in the delete entry below.
        val isSystem =
            display.categ.isSystemShopping || display.categ.isSystemTodo
        // The width is fixed at 220dp, and the container color is set both before and after
        // clipping to the rounded shape.
        DropdownMenu(
            expanded = expanded && isSelected,
            onDismissRequest = remember(onDismiss) {
                {
                    onDismiss(false)
                }
            },
            modifier = Modifier
                .width(220.dp)
                .background(FWTheme.colors.surfaceContainer)
                .clip(RoundedCornerShape(12.dp))
                .background(FWTheme.colors.surfaceContainer),
        ) {
            // pin / unpin
            DropdownMenuItem(
                text = {
                    Text(
                        text = if (display.isPinned) {
                            stringResource(R.string.common_unpin)
                        } else {
                            stringResource(R.string.common_pin)
                        },
                        color = FWTheme.colors.onSurface,
                        style = FWTheme.typography.body
                    )
                },
                onClick = {
                    if (!isPremium) {
                        // Without premium the menu closes and the upsell sheet opens instead of
                        // toggling; the trailing premium badge marks the same case.
                        dismissMenu()
                        showPinPremiumDialog()
                    } else {
                        // The pin state is changed through the view model. The grid only moves the
                        // item between sections when the list LiveData emits again.
                        viewModel.togglePinState(display)
                        dismissMenu()
                    }
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(
                            id = if (display.isPinned) R.drawable.ic_unpin else R.drawable.ic_pin
                        ),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurfaceVariant
                    )
                },
                trailingIcon = {
                    if (!isPremium) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_explore_app_grid_premium_tiny),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            )

            // Edit
            if (display.categ.rights?.canUpdate == true) {
                // Shown only when the list's rights allow updating; null rights hide the entry.
                // Saving in CategoryCreateDialog triggers a reload through its callback.
                DropdownMenuItem(
                    text = { TextEdit() },
                    onClick = {
                        CategoryCreateDialog.display(
                            supportFragmentManager,
                            display.categ
                        ) {
                            viewModel.loadData(
                                CacheControl.CACHE_AND_NETWORK_IF_STALE
                            )
                        }
                        dismissMenu()
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.ic_family_member_edit),
                            contentDescription = "",
                            tint = FWTheme.colors.onSurfaceVariant
                        )
                    }
                )
            }
            // Delete
            if (display.categ.rights?.canDelete == true || isSystem) {
                // System lists always get a delete entry even without canDelete, and onClick
                // checks them in order. A non-admin gets the admin-only sheet, a user without
                // premium gets the upsell, and everyone else gets a confirmation. An admin without
                // premium therefore sees the upsell. Other lists go straight to
                // viewModel.deleteList without a sheet.
                DropdownMenuItem(
                    text = { DeleteTextItem() },
                    onClick = {
                        if (isSystem && !FamilyAdminRightEnum.isAdmin(familyAdminRole)) {
                            dismissMenu()
                            showAdminOnlyDialog()
                        } else if (isSystem && isPremium.not()) {
                            dismissMenu()
                            showPinPremiumDialog()
                        } else if (isSystem) {
                            dismissMenu()
                            showSystemListDeleteConfirmation(display.categ)
                        } else {
                            // Unlike the other branches, this one calls the view model before
                            // closing the menu.
                            viewModel.deleteList(thiz, display.categ)
                            dismissMenu()
                        }
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.ic_delete),
                            contentDescription = "",
                            tint = FWTheme.colors.onSurfaceVariant
                        )
                    },
                    trailingIcon = {
                        // System lists can only be deleted by premium users
                        if (isSystem && isPremium.not()) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_explore_app_grid_premium_tiny),
                                contentDescription = "",
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                )
            }
        }
    }


    /**
     * Opens a dialog where user can choose the list type
     */
    override fun onAdd() {
        // Read-only users get a plain alert instead of the type picker, and the method stops
        // there.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(UNAUTHORIZED_FEATURE)
                .message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok)
                .show(thiz)
            return
        }

        // Inflated with a null parent because the BottomSheetDialog supplies the container once
        // the view is set as its content.
        val dialogView = layoutInflater.inflate(R.layout.new_list_bottomsheet, null)
        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        // Each type button builds a new TaskListBean shared to everyone, sets its list type,
        // closes the picker, and then opens CategoryCreateDialog with an empty completion
        // callback.
        dialogView.findViewById<View>(R.id.buttonShoppingList).setOnClickListener {
            val data = TaskListBean()
            data.setSharedToAll(true)
            data.setTaskListType(TaskListTypeEnum.SHOPPING_LIST)
            dialog.dismiss()
            CategoryCreateDialog.display(
                supportFragmentManager,
                data
            ) {
            }
        }
        dialogView.findViewById<View>(R.id.buttonTodoList).setOnClickListener {
            val data = TaskListBean()
            data.setSharedToAll(true)
            data.setTaskListType(TaskListTypeEnum.TODOS)
            dialog.dismiss()
            CategoryCreateDialog.display(
                supportFragmentManager,
                data
            ) {
            }
        }

        // Same steps with the OTHER type.
        dialogView.findViewById<View>(R.id.buttonOtherList).setOnClickListener {
            val data = TaskListBean()
            data.setSharedToAll(true)
            data.setTaskListType(TaskListTypeEnum.OTHER)
            dialog.dismiss()
            CategoryCreateDialog.display(
                supportFragmentManager,
                data
            ) {
            }
        }

        dialog.setContentView(dialogView)
        // Runs when the dialog is shown. The !! throws if the sheet container id is not found.
        // skipCollapsed makes the sheet skip its collapsed state when dragged down.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!! // Get the BottomSheet container

            // Get the BottomSheetBehavior from it
            val behavior = BottomSheetBehavior.from(bottomSheet)

            behavior.skipCollapsed = true

            // Posted so it runs after the sheet's first layout. The 800dp peek height is converted
            // to pixels for the current density, and the state is then set to expanded.
            bottomSheet.post {
                behavior.setPeekHeight(thiz.dpToPx(800).toInt())
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
        dialog.show()


    }


    /**
     * Works out the sharing status. Shared to all comes first; otherwise more than one shared
     * member id means specified members; otherwise the list is private, so a list with exactly one
     * member id is private. The cast to Serializable throws if the ITaskList is not Serializable,
     * and missing rights count as not editable.
     */
    override fun onCategoryClicked(taskListBean: ITaskList, fromTutorial: Boolean) {
        var sharedStatus: TaskListActivity.SharingStatus = TaskListActivity.SharingStatus.PRIVATE
        if (taskListBean.isSharedToAll) {
            sharedStatus = TaskListActivity.SharingStatus.TO_ALL
        } else if (taskListBean.sharedMemberIds.size > 1) {
            sharedStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
        }
        val intent = Intent(thiz, TaskListActivity::class.java)
        intent.putExtra(TaskListActivity.CATEGORY_FROM_TUTORIAL, fromTutorial)
        intent.putExtra(TaskListActivity.CATEGORY_EXTRA, taskListBean as Serializable)
        intent.putExtra(
            TaskListActivity.CATEGORY_IS_EDITABLE,
            taskListBean.rights?.canUpdate ?: false
        )
        intent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, sharedStatus)
        intent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, taskListBean.metaId)

        startActivity(intent)
    }


}

/**
 * Pinned-list tip. The TooltipBanner is composed only while isBannerVisible is true, and onShown
 * and onDismiss are passed through unchanged.
 */
@Composable
fun InfoBanner(
        onShown: () -> Unit,
        onDismiss: () -> Unit,
        isBannerVisible: Boolean,
) {
        // All three texts are string resources, including the emoji prefix.
        val emoji = stringResource(R.string.common_emoji_pushpin)
        val title = stringResource(R.string.lists_tip_pin_title)
        val description = stringResource(R.string.lists_tip_pin_description)

        if (isBannerVisible) TooltipBanner(
                text = description,
                title = title,
                prefix = emoji,
                onClose = { onDismiss() },
                onShown = { onShown() },
        )
}

/**
 * Top bar overflow menu with no state of its own. Visibility, the syncing flag and every action
 * come from the caller, and each item just calls its callback.
 */
@Composable
fun CategoriesListMenu(
        modifier: Modifier = Modifier,
        fare: FamilyAdminRightEnum?,
        isExpanded: Boolean,
        isSyncing: Boolean,
        onAdd: () -> Unit,
        onCleanUp: () -> Unit,
        onRefresh: () -> Unit,
        onDismiss: () -> Unit,
) {
        DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { onDismiss() },
                modifier =
                        modifier.width(260.dp)
                                .background(
                                        color = FWTheme.colors.surfaceContainer
                                )
                                .clip(RoundedCornerShape(12.dp))

                                .background(
                                        color = FWTheme.colors.surfaceContainer
                                )
        ) {


                // Add item; its leading slot holds only an empty spacer.
                DropdownMenuItem(
                        leadingIcon = {
                                Row {
                                        Spacer(
                                                modifier = Modifier.requiredHeight(8.dp)
                                        )
                                }
                        },
                        onClick = { onAdd() },
                        text = {
                                Text(stringResource(R.string.common_add_a_list_cta))
                        },
                )
                // While isSyncing is true, the label and icon switch to syncing and a spinner, but
                // the item still calls onRefresh when tapped.
                DropdownMenuItem(
                        text = {
                                Text(
                                        text = stringResource(
                                                if (isSyncing) R.string.common_syncing else R.string.common_refresh
                                        ),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.body,
                                )
                        },
                        onClick = { onRefresh() },
                        leadingIcon = {
                                if (isSyncing) {
                                        CircularProgressIndicator(
                                                modifier = Modifier.size(24.dp),
                                                color = FWTheme.colors.primary,
                                                strokeWidth = 2.dp,
                                                trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                        )
                                } else {
                                        Icon(
                                                painter = painterResource(R.drawable.ic_refresh_24dp),
                                                contentDescription = "",
                                                tint = FWTheme.colors.onSurfaceVariant,
                                        )
                                }
                        },
                )
                // Non-admins see the clean-up entry at 40% alpha, but it stays clickable; the
                // caller's onCleanUp decides what a non-admin gets.
                DropdownMenuItem(
                        text = {
                                Text(
                                        text = stringResource(R.string.task_list_options_cleanup),
                                        color = FWTheme.colors.onSurface.copy(
                                                alpha = if (FamilyAdminRightEnum.isAdmin(fare)) 1f else 0.4f
                                        ),
                                        style = FWTheme.typography.body,
                                )
                        },
                        onClick = { onCleanUp() },
                        leadingIcon = {
                                Icon(
                                        painter = painterResource(R.drawable.ic_list_cleanup),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp),
                                        tint = FWTheme.colors.onSurfaceVariant.copy(
                                                alpha = if (FamilyAdminRightEnum.isAdmin(fare)) 1f else 0.4f
                                        ),
                                )
                        },
                )
        }
}


/**
 * Chooses the layout from the pin state alone: pinned lists become square tiles, others become
 * line rows. The position flags only affect line rows.
 */
@Composable
fun ListCategoryItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        isSingle: Boolean = false,
        hideDivider: Boolean = false
) {
        val isBig = categToDisplay.isPinned


        if (isBig) {
                SquareCategItem(
                        modifier = modifier,
                        categToDisplay = categToDisplay
                )
        } else {

                LineCategItem(
                        modifier = modifier,
                        categToDisplay = categToDisplay,
                        isFirst = isFirst,
                        isLast = isLast,
                        isSingle = isSingle,
                        hideDivider = hideDivider
                )
        }
}

/**
 * Fixed-height tile in the list's own or system background color. It shows the name in up to three
 * lines, the number of unchecked items, and a large icon in the bottom-end corner.
 */
@Composable
fun SquareCategItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
) {
        // The context is needed by the extension functions that pick system names, colors and
        // icons.
        val c = LocalContext.current


        Column(modifier = Modifier.background(FWTheme.colors.surface)) {
                Surface(
                        modifier = modifier.height(108.dp)
                                .padding(vertical = 4.dp)
                                .fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                ) {
                        Box(
                                modifier = Modifier.fillMaxSize()
                                        .background(Color(categToDisplay.categ.getBackgroundColorOrSystemBackgroundColor(c)))
                                        .padding(start = 16.dp, top = 16.dp)
                        ) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                        Text(
                                                text = categToDisplay.categ.getNameOrSystemName(c),
                                                color = FWTheme.colors.onPrimary,
                                                style = FWTheme.typography.title,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 3,
                                                modifier = Modifier.padding(end = 16.dp)
                                        )

                                        Spacer(
                                                modifier = Modifier.size(2.dp)
                                        )

                                        // pluralStringResource picks the plural form from
                                        // countUnchecked and also uses it as the format argument,
                                        // so 1 and 5 can get different wording.
                                        Text(
                                                text = pluralStringResource(
                                                        id = R.plurals.category_list_items_count,
                                                        count = categToDisplay.countUnchecked,
                                                        formatArgs = arrayOf(
                                                                categToDisplay.countUnchecked
                                                        )
                                                ),
                                                color = FWTheme.colors.onPrimary,
                                                style = FWTheme.typography.subtitle,
                                        )
                                }


                                Box(
                                        modifier = Modifier.align(Alignment.BottomEnd)
                                                .padding(end = 8.dp, bottom = 8.dp)
                                                .size(56.dp),
                                        contentAlignment = Alignment.BottomEnd
                                ) {
                                        // Order matters. A list's own non-blank emoji wins even on
                                        // system lists, then come the system shopping and to-do
                                        // emojis, and only then a drawable icon tinted onPrimary.
                                        when {
                                                !categToDisplay.categ.emoji.isNullOrBlank() -> Text(
                                                        text = categToDisplay.categ.emoji,
                                                        color = FWTheme.colors.onPrimary,
                                                        fontSize = 48.sp
                                                )

                                                categToDisplay.categ.isSystemShopping -> Text(
                                                        text = "🛒",
                                                        fontSize = 48.sp
                                                )

                                                categToDisplay.categ.isSystemTodo -> Text(
                                                        text = "📋",
                                                        fontSize = 48.sp
                                                )

                                                else -> Icon(
                                                        painter = painterResource(categToDisplay.categ.getIconOrSystemIcon(c)),
                                                        contentDescription = "icon",
                                                        modifier = Modifier.size(48.dp),
                                                        tint = FWTheme.colors.onPrimary
                                                )
                                        }
                                }
                        }
                }
        }
}

/**
 * Row for an unpinned list that can be stacked with others into one outlined group. isFirst,
 * isLast and isSingle choose the corner shape and border, while middle rows draw their own side
 * lines and separator.
 */
@Composable
fun LineCategItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        isSingle: Boolean = false,
        hideDivider: Boolean = false,
) {
        // isSingle is checked first, so a row flagged as both single and first gets the fully
        // rounded 8dp shape.
        val shape = when {
                isSingle -> RoundedCornerShape(8.dp)
                isFirst -> RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                )

                isLast -> RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                )

                else -> RectangleShape
        }

        val borderColorRes = colorResource(R.color.fwOutline)

        // Only rows with a rounded shape get a Surface border; middle rows have none and rely on
        // the lines drawn in drawBehind.
        val strokeColor = if (isLast || isSingle || isFirst) {
                BorderStroke(
                        width = 1.dp,
                        color = borderColorRes
                )
        } else null



        Surface(
                modifier = modifier,
                shape = shape,
                color = FWTheme.colors.surfaceContainer,
                border = strokeColor
        ) {
                Row(
                        modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight()
                                .drawBehind {
                                        // Each line is drawn half a stroke inside the edge so the
                                        // whole stroke stays within the row. At density 3 the 1dp
                                        // stroke is 3px, and the lines are centered 1.5px in,
                                        // covering pixels 0 to 3.
                                        val strokeWidth = 1.dp.toPx()
                                        val offset = strokeWidth / 2
                                        // Bottom separator for middle items
                                        if (!isSingle && !isFirst && !isLast && !hideDivider) {
                                                drawLine(
                                                        color = borderColorRes,
                                                        start = Offset(
                                                                0f,
                                                                size.height - offset
                                                        ),
                                                        end = Offset(
                                                                size.width,
                                                                size.height - offset
                                                        ),
                                                        strokeWidth = strokeWidth
                                                )

                                        }
                                        // Left
                                        drawLine(
                                                color = borderColorRes,
                                                start = Offset(
                                                        offset,
                                                        0f
                                                ),
                                                end = Offset(
                                                        offset,
                                                        size.height
                                                ),
                                                strokeWidth = strokeWidth
                                        )
                                        // Right
                                        drawLine(
                                                color = borderColorRes,
                                                start = Offset(
                                                        size.width - offset,
                                                        0f
                                                ),
                                                end = Offset(
                                                        size.width - offset,
                                                        size.height
                                                ),
                                                strokeWidth = strokeWidth

                                        )
                                }
                                .padding(
                                        top = 8.dp,
                                        end = 16.dp,
                                        bottom = 8.dp
                                ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {

                        // 56dp slot showing the list's own emoji when it is not blank, and
                        // otherwise its icon tinted with its icon color.
                        Box(
                                modifier = Modifier.size(56.dp),
                                contentAlignment = Alignment.Center
                        ) {
                                if (!categToDisplay.categ.emoji.isNullOrBlank()) {
                                        Text(
                                                text = categToDisplay.categ.emoji,
                                                style = FWTheme.typography.headline
                                        )
                                } else {
                                        Icon(
                                                painter = painterResource(
                                                        categToDisplay.categ.getIconOrSystemIcon(
                                                                LocalContext.current
                                                        )
                                                ),
                                                contentDescription = "icon",
                                                tint = Color(categToDisplay.categ.getIconColorOrSystemIconColor(LocalContext.current))
                                        )
                                }
                        }

                        // The text column takes all leftover width, so the counter at the end
                        // keeps its natural size.
                        Column(
                                modifier = Modifier.offset(x = 8.dp)
                                        .weight(1f)
                                        .padding(end = 16.dp)
                        ) {
                                Text(
                                        text = categToDisplay.categ.getNameOrSystemName(LocalContext.current),
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.title
                                )
                                // Chooses the subtitle icon and default text. Shared to all is
                                // checked first, then private, and anything else counts as shared
                                // with members. Only true matches, so null flags fall into the
                                // members case.
                                val (sharedInfoTextRes, sharedInfoIconRes) = when {
                                        categToDisplay.sharedToAll == true -> R.string.category_list_shared to R.drawable.ic_members_16dp
                                        categToDisplay.private == true -> R.string.category_list_private to R.drawable.ic_lock_closed_16dp
                                        else -> R.string.task_list_subtitle_shared_with_members to R.drawable.ic_members_16dp
                                }
                                Spacer(
                                        modifier = Modifier.height(4.dp)
                                )

                                Row(verticalAlignment = Alignment.CenterVertically) {
                                        Icon(
                                                painter = painterResource(sharedInfoIconRes),
                                                contentDescription = "",
                                                modifier = Modifier.size(16.dp),
                                                tint = FWTheme.colors.textSecondary
                                        )

                                        Spacer(modifier = Modifier.width(4.dp))

                                        // Shared to all and private reuse the chosen resource. One
                                        // shared user puts that user's first name into the members
                                        // string. Two or more add a plural for the rest, so 3
                                        // users give the first name plus a count of 2. A null or
                                        // empty list falls back to the chosen resource.
                                        val sharedUsers = categToDisplay.sharedUsers
                                        Text(
                                                text = when {
                                                        // 1. Shared to all
                                                        categToDisplay.sharedToAll == true -> stringResource(sharedInfoTextRes)

                                                        // 2. Private
                                                        categToDisplay.private == true -> stringResource(sharedInfoTextRes)

                                                        // 3. Shared to 1 person
                                                        sharedUsers != null && sharedUsers.size == 1 -> {
                                                                val user = sharedUsers.first()
                                                                stringResource(
                                                                        R.string.task_list_subtitle_shared_with_members,
                                                                        user.firstName
                                                                )
                                                        }

                                                        // 4. Shared to 2 or more persons
                                                        sharedUsers != null && sharedUsers.size > 1 -> {
                                                                val firstUser = sharedUsers.first()
                                                                val othersCount = sharedUsers.size - 1
                                                                stringResource(R.string.task_list_subtitle_shared_with_members, firstUser.firstName) +
                                                                        " " + pluralStringResource(
                                                                        R.plurals.category_list_other_members_count,
                                                                        othersCount,
                                                                        othersCount
                                                                )
                                                        }

                                                        // Fallback
                                                        else -> stringResource(sharedInfoTextRes)
                                                },
                                                color = FWTheme.colors.textSecondary,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = FWTheme.typography.subtitle,
                                        )

                                }
                        }

                        when {
                                // No tasks - show nothing
                                categToDisplay.countUnchecked == 0 && categToDisplay.countChecked == 0 -> {
                                        // Do nothing - no icon or counter
                                }
                                // All tasks completed - show completed icon
                                categToDisplay.countUnchecked == 0 -> {
                                        // The end slot depends on the counts: nothing when both
                                        // are 0, this completed icon when only checked items
                                        // remain, and otherwise a pill with the unchecked count.
                                        Image(
                                                modifier = Modifier.size(32.dp),
                                                painter = painterResource(R.drawable.ic_completed_list_32dp),
                                                contentDescription = "check"
                                        )
                                }
                                // Pending tasks exist - show count
                                else -> {
                                        // defaultMinSize keeps the pill at least 32dp square, and
                                        // RoundedCornerShape(50) rounds it fully, so a short count
                                        // shows as a circle.
                                        Surface(
                                                modifier = Modifier.defaultMinSize(
                                                        minWidth = 32.dp,
                                                        minHeight = 32.dp
                                                ),
                                                shape = RoundedCornerShape(50),
                                                color = FWTheme.colors.onSurface.copy(alpha = 0.1f),

                                                ) {
                                                // Counts above 99 use the title style instead of
                                                // headline: 99 still uses headline, 100 uses title.
                                                val style = if (categToDisplay.countUnchecked > 99) {
                                                        FWTheme.typography.title
                                                } else {
                                                        FWTheme.typography.headline

                                                }

                                                Box(
                                                        contentAlignment = Alignment.Center,

                                                        ) {


                                                        Text(
                                                                text = categToDisplay.countUnchecked.toString(),
                                                                color = colorResource(R.color.fwTextPrimary),
                                                                style = style
                                                        )
                                                }
                                        }
                                }
                        }
                }


        }
}

/**
 * Selectable variant of the line row. A checked state replaces the emoji or icon with a filled
 * check mark, the unchecked count is shown only when it is not 0, and a divider follows every row
 * except a last or single one.
 */
@Composable
fun LineCategItemCheckable(
        isChecked: Boolean = false,
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isLast: Boolean = false,
        isSingle: Boolean = false,
) {
        Column(modifier = modifier) {
                Row(
                        modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                        top = 8.dp,
                                        end = 16.dp,
                                        bottom = 8.dp
                                ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {

                        Box(
                                modifier = Modifier.size(56.dp),
                                contentAlignment = Alignment.Center
                        ) {
                                // The check mark takes priority over the list's emoji and icon.
                                if (isChecked) {
                                        Icon(
                                                painter = painterResource(R.drawable.common_check_24dp),
                                                contentDescription = null,
                                                modifier = Modifier.size(24.dp)
                                                        .clip(CircleShape)
                                                        .background(FWTheme.colors.primary)
                                                        .padding(4.dp),
                                                tint = FWTheme.colors.onPrimary,
                                        )
                                } else if (!categToDisplay.categ.emoji.isNullOrBlank()) {
                                        Text(
                                                text = categToDisplay.categ.emoji,
                                                style = FWTheme.typography.headline
                                        )
                                } else {


                                        Icon(
                                                painter = painterResource(
                                                        categToDisplay.categ.getIconOrSystemIcon(
                                                                LocalContext.current
                                                        )
                                                ),
                                                contentDescription = "icon",
                                                tint = Color(categToDisplay.categ.getIconColorOrSystemIconColor(LocalContext.current)),
                                        )
                                }
                        }

                        Column(
                                modifier = Modifier.offset(x = 8.dp)
                                        .weight(1f)
                                        .padding(end = 16.dp)
                        ) {
                                // Unlike LineCategItem, this row has no sharing subtitle.
                                Text(
                                        text = categToDisplay.categ.getNameOrSystemName(LocalContext.current),
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.title
                                )
                        }
                        if (categToDisplay.countUnchecked != 0) {

                                // The count is formatted through a string resource rather than
                                // shown in a pill.
                                Text(
                                        text = stringResource(
                                                R.string.recipe_ingredient_export_list_item_count,
                                                categToDisplay.countUnchecked
                                        ),
                                        color = colorResource(R.color.fwTextSecondary),
                                        style = FWTheme.typography.body,
                                )
                        }
                }
                if (!isSingle && !isLast) {
                        HorizontalDivider(color = FWTheme.colors.outline)
                }
        }
}

/**
 * Tip about deleting system lists. Like InfoBanner, it composes the TooltipBanner only while
 * isBannerVisible is true, but its emoji prefix is fixed in code instead of coming from a
 * resource.
 */
@Composable
fun DeleteSystemListBanner(
        isBannerVisible: Boolean,
        onShown: () -> Unit,
        onDismiss: () -> Unit,
) {
        val title = stringResource(R.string.lists_tip_delete_system_lists_title)
        val description = stringResource(R.string.lists_tip_delete_system_lists_description)
        if (isBannerVisible) TooltipBanner(
                text = description,
                title = title,
                prefix = "✨",
                onClose = { onDismiss() },
                onShown = { onShown() },
        )

}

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

class CategoryListActivity : DataListActivity(), CategoryListCallbacks {
    companion object {
        /**
         * Prefixing with the class name keeps these extra keys from clashing with extras from
         * other screens.
         */
        private val PREFIX: String = CategoryListActivity::class.java.name + "."
        val EXTRA_MUST_RELOAD = "${PREFIX}EXTRA_MUST_RELOAD"
        val EXTRA_SELECTED_INDEX = "${PREFIX}EXTRA_SELECTED_INDEX"

        //Add task category
        private const val REQUEST_CATEGORY_CREATE = 0

        // Dialog types
        private const val UNAUTHORIZED_FEATURE = 5
    }

    private val mResultData: Intent = Intent() // Intent with data to return
    override fun onAddAtActivityLaunch() = onAdd()
    val viewModel: CategListViewModel by viewModels()

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun requestLoadData(cacheControl: CacheControl) {
        viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    override fun onInitFragments(transaction: FragmentTransaction) {
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.task_list_host)
        // Opening the lists screen clears these three notification kinds and resets their
        // counters.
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
        // Adding is done through the Compose FAB and the top-bar menu instead.
        setAddVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen comes back to the front, for example after returning from
        // TaskListActivity.
        viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDralaDexEdgeToEdge()
        val composeView = ComposeView(thiz)
        composeView.setContent {
            // AppPrefsHelper.get is remembered so it is called once per composition. The !! throws
            // if it returns null.
            val appPrefs = remember { AppPrefsHelper.get(thiz) }!!
            // A null preference counts as not yet seen, hence the != true rather than == false.
            // The same applies to the other banner flag.
            var showPinnedInfoBanner by remember {
                mutableStateOf(appPrefs.hasSeenPinnedListsInfoBanner != true)
            }
            // Read once when the content is first composed and never updated. If the pinned-lists
            // banner was still unseen at start, the delete-feature banner stays hidden for this
            // whole screen session, even after the pinned banner is dismissed. This keeps the two
            // banners from ever showing together.
            val pinnedInfoBannerShownAtStart by remember {
                mutableStateOf(appPrefs.hasSeenPinnedListsInfoBanner != true)
            }
            var showDeleteFeatureBanner by remember {
                mutableStateOf(appPrefs.hasSeenListsDeleteFeature != true)
            }
            // Premium here means the recurringTask right equals OK. It gates pinning and deleting
            // system lists. A missing account or premium block counts as not premium.
            val isPremium =
                viewModel.account.observeAsState().value?.premium?.recurringTask == PremiumRightFlagEnum.OK
            val taskLists = viewModel.taskListsLiveData.observeAsState()
            val tasksList = viewModel.tasksList.observeAsState()
            val account = viewModel.account.observeAsState()
            val adminRights = viewModel.adminRights.observeAsState()
            // Lists shown in the grid, reordered locally while dragging
            val displayedLists = remember { mutableStateOf<List<CategToDisplay>?>(null) }
            var showHardLimitDialog by remember { mutableStateOf(false) }
            var showSoftLimitDialog by remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            val showMenu = remember { mutableStateOf(false) }
            var isRefreshing by remember { mutableStateOf(false) }
            val snackbarHostState = remember { SnackbarHostState() }
            var isDragging by remember { mutableStateOf(false) }

            // Runs again each time tasksList emits. The hard limit wins: the soft-limit sheet only
            // shows when the hard limit is null or not reached. A count equal to a limit already
            // counts as reaching it. If the account or its premium info has not loaded yet,
            // nothing happens until tasksList changes again.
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

            if (showHardLimitDialog) {
                val options = GenericBottomSheetOptions(
                    getString(R.string.task_list_hard_limit_alert_details_title),
                    getString(R.string.task_list_hard_limit_alert_details_description),
                    getString(R.string.common_got_it)
                )
                options.setDrawableRes(R.drawable.list_full)
                GenericBottomSheetDialogV2(Modifier, options, supportFragmentManager) {
                    showHardLimitDialog = false
                }
            }

            if (showSoftLimitDialog) {
                val options = GenericBottomSheetOptions(
                    getString(R.string.task_list_soft_limit_alert_details_title),
                    getString(R.string.task_list_soft_limit_alert_details_description),
                    getString(R.string.common_got_it)
                )
                options.setDrawableRes(R.drawable.list_full)
                options.setBottomButtonText(getString(R.string.common_later))
                options.setWarning(true)
                GenericBottomSheetDialogV2(Modifier, options, supportFragmentManager) {
                    showSoftLimitDialog = false
                }
            }

            // Copies every new server list over the local display list. This is what turns null
            // (spinner) into either the empty screen or the grid.
            LaunchedEffect(taskLists.value) {
                displayedLists.value = taskLists.value
            }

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
                                                onAdd()
                                                showMenu.value = false
                                            },
                                            {
                                                // Cleanup needs admin rights, and it is offered only
                                                // when at least one list has checked items.
                                                // Otherwise a snackbar says there is nothing to
                                                // clean.
                                                showMenu.value = false
                                                if (FamilyAdminRightEnum.isAdmin(adminRights.value)) {
                                                    if (taskLists.value?.any { it.countChecked > 0 } == true) {
                                                        ListCleanUpDialog().show(supportFragmentManager, "cleanup")
                                                    } else {
                                                        scope.launch {
                                                            snackbarHostState.showSnackbar(
                                                                getString(R.string.list_cleanup_nothing_to_clean)
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    val options = GenericBottomSheetOptions(
                                                        getString(R.string.error_generic_admin_only_action_title),
                                                        getString(R.string.error_generic_admin_only_action_description),
                                                        DralaDexApplication.getApplication()
                                                            .getString(R.string.common_got_it)
                                                    )
                                                    options.setLottieResource(R.raw.anim_speak_no_evil_monkey)
                                                    GenericBottomSheetDialog(options).show(
                                                        supportFragmentManager,
                                                        "syncerrror"
                                                    )
                                                }
                                            },
                                            {
                                                // The menu stays open with isRefreshing set until
                                                // one of the callbacks runs. The first callback
                                                // handles failure with an error sheet, the second
                                                // handles success with a snackbar. Both clear
                                                // isRefreshing and close the menu.
                                                isRefreshing = true
                                                // Forces a network fetch. This differs from onResume
                                                // and the initial load, which use
                                                // CACHE_AND_NETWORK_IF_STALE.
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
                                                        options.setLottieResource(R.raw.anim_face_with_monocle)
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
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(FWTheme.colors.surface)
                                .padding(paddingValues),
                            contentAlignment = Alignment.Center
                        ) {
                            // An empty list shows the empty screen. A null list has not loaded yet
                            // and falls through to the progress indicator after the let.
                            if (displayedLists.value?.size == 0) {
                                CategoryListEmptyScreen()
                            } else {
                                displayedLists.value?.let { lists ->
                                    val lazyGridState = rememberLazyGridState()
                                    var draggedCateg by remember { mutableStateOf<CategToDisplay?>(null) }
                                    // Drag callback from the reorderable grid. Only the "others"
                                    // rows are draggable, and the keys passed in are list metaIds.
                                    // The ad, banner and spacer rows have keys that match no
                                    // metaId, so indexOfFirst returns -1 for them and the move is
                                    // ignored. Both indexes refer to the full displayedLists, with
                                    // pinned and others together, not to either filtered half.
                                    val reorderableLazyGridState =
                                        rememberReorderableLazyGridState(lazyGridState) { from, to ->
                                            val current = displayedLists.value
                                                ?: return@rememberReorderableLazyGridState
                                            val fromIndex = current.indexOfFirst { it.categ.metaId == from.key }
                                            val toIndex = current.indexOfFirst { it.categ.metaId == to.key }
                                            if (fromIndex < 0 || toIndex < 0) return@rememberReorderableLazyGridState
                                            // Stays true until onDragStopped on the dragged row.
                                            // While it is true, every row's clickable is disabled,
                                            // so releasing a drag does not also open the list.
                                            isDragging = true
                                            draggedCateg = current[fromIndex]
                                            // Moves the dragged entry in a fresh copy, so Compose
                                            // sees a new list value and recomposes. For example,
                                            // [A, B, C, D] with fromIndex 3 and toIndex 1 becomes
                                            // [A, D, B, C]: removeAt(3) returns D and add(1, D)
                                            // inserts it. The order is only local. The next
                                            // taskLists emission overwrites it through the
                                            // LaunchedEffect that copies taskLists into
                                            // displayedLists.
                                            displayedLists.value = current.toMutableList().apply {
                                                add(toIndex, removeAt(fromIndex))
                                            }
                                        }
                                    // Shared by both banners. Only one of them is ever in the grid
                                    // at a time, because of the pinnedInfoBannerShownAtStart
                                    // check.
                                    var isBannerClosing by remember { mutableStateOf(false) }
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
                                        item(span = { GridItemSpan(2) }) {
                                            // Reads the account LiveData's current value directly,
                                            // not the observed state. The ad row stays empty while
                                            // no account is loaded.
                                            viewModel.account.value?.let { currentAccount ->
                                                DralaDexBannerAdKt(AdLocation.LISTS, currentAccount)
                                            }
                                        }
                                        // The spacer comes as its own full-width item, so it only
                                        // exists when the banner does.
                                        if (showDeleteFeatureBanner && !pinnedInfoBannerShownAtStart) {
                                            item(span = { GridItemSpan(2) }) {
                                                DeleteSystemListBanner(
                                                    isBannerClosing,
                                                    { isBannerClosing = true },
                                                    {
                                                        showDeleteFeatureBanner = false
                                                        // Persisting the flag keeps the banner hidden on
                                                        // later visits. The local state hides it right away.
                                                        appPrefs.putHasSeenListsDeleteFeature(true)
                                                    }
                                                )
                                            }
                                            item(span = { GridItemSpan(2) }) {
                                                Spacer(modifier = Modifier.height(8.dp))
                                            }
                                        }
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
                                        val pinned = lists.filter { it.isPinned }
                                        val others = lists.filter { !it.isPinned }
                                        // Pinned lists share rows two by two. position is 1-based,
                                        // so odd positions start a row.
                                        items(
                                            pinned,
                                            key = { item -> item.categ.metaId },
                                            span = { item ->
                                                val position = pinned.indexOf(item) + 1
                                                // A last pinned item alone on its row takes the full width
                                                if (position % 2 == 1) {
                                                    // With 3 pinned lists, positions 1 and 2 share a row
                                                    // and position 3 spans both columns. With 4 pinned
                                                    // lists, every item spans one column.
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
                                                var menuExpanded by remember { mutableStateOf(false) }
                                                var menuSelected by remember { mutableStateOf(false) }
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(vertical = 4.dp)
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
                                                        // Only pinned rows give haptic feedback when the
                                                        // menu opens. Unpinned rows give it when a drag
                                                        // starts.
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
                                        // The gap row is added only when both groups are present,
                                        // so a single group starts right under the banners.
                                        if (pinned.isNotEmpty() && others.isNotEmpty()) {
                                            item(span = { GridItemSpan(2) }) {
                                                Spacer(modifier = Modifier.height(16.dp))
                                            }
                                        }
                                        items(
                                            others,
                                            key = { item -> item.categ.metaId },
                                            span = { GridItemSpan(2) }
                                        ) { item ->
                                            ReorderableItem(reorderableLazyGridState, key = item.categ.metaId) {
                                                var menuExpanded by remember { mutableStateOf(false) }
                                                var menuSelected by remember { mutableStateOf(false) }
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
        // Replaces any earlier content view, including the task_list_host layout set in
        // onInitViews.
        setContentView(composeView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful create result marks the data as needing a reload. Other request codes
        // and cancelled results leave mResultData unchanged.
        if (requestCode == REQUEST_CATEGORY_CREATE && resultCode == Activity.RESULT_OK) { //If item add return we must reload list
            mResultData.putExtra(EXTRA_MUST_RELOAD, true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.task_list_host, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_list) {
            onAdd()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showAdminOnlyDialog() {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.error_generic_admin_only_action_title),
                getString(R.string.error_generic_admin_only_action_description),
                getString(R.string.common_got_it)
            )
        options.setLottieResource(R.raw.anim_speak_no_evil_monkey)
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "admin_only")
    }

    private fun showSystemListDeleteConfirmation(taskList: ITaskList) {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.system_lists_delete_confirmation_title),
                getString(R.string.lists_delete_system_list_message),
                getString(R.string.common_delete)
            )
        options.setWarning(true)
        options.setLottieResource(R.raw.anim_warning)
        options.setBottomButtonText(getString(R.string.common_cancel))
        // Deleting happens only from the confirm button. The bottom Cancel button just closes the
        // sheet.
        options.setOnTopButton {
            viewModel.deleteListConfirmed(thiz, taskList)
            Unit
        }
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "delete_system_list")
    }

    private fun showPinPremiumDialog() {
        val options: GenericBottomSheetOptions =
            GenericBottomSheetOptions(
                getString(R.string.lists_pin_premium_title),
                getString(R.string.lists_pin_premium_description),
                getString(R.string.premium_upgrade_button)
            )
        options.setBottomButtonText(getString(R.string.common_cancel))
        options.setDrawableRes(R.drawable.anim_lock)
        options.setTopButtonColor(R.color.fwPremiumPrimary)
        // The top button opens the premium upsell screen. Both the pin entry and the system-list
        // delete entry use this sheet.
        options.setOnTopButton {
            val intent = Intent(thiz, PremiumSuggestSinglePageActivity::class.java)
            startActivity(intent)
            Unit
        }
        val bottomSheet = GenericBottomSheetDialog(options)
        bottomSheet.show(supportFragmentManager, "pin_premium")
    }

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
        // Closing through a menu action clears both flags. The onDismissRequest below clears only
        // expanded, which still hides the menu, because it shows only when both flags are true.
        val dismissMenu = remember(onDismiss, onItemSelected) {
            {
                onDismiss(false)
                onItemSelected(false)
            }
        }
        val isSystem =
            display.categ.isSystemShopping() || display.categ.isSystemTodo()
        // Shows only when the item both asked to expand and is selected. Clearing either flag
        // hides the menu.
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
                        dismissMenu()
                        showPinPremiumDialog()
                    } else {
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
        // Read-only users get an alert and no list-type picker.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(UNAUTHORIZED_FEATURE)
                .message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok)
                .show(thiz)
            return
        }

        val dialogView = layoutInflater.inflate(R.layout.new_list_bottomsheet, null)
        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        // Each button builds a new list shared to all members with the chosen type. The picker is
        // dismissed before the create dialog opens, and that dialog's completion callback does
        // nothing. The new list arrives through the next load.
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
        dialog.setOnShowListener {
            // design_bottom_sheet is the Material container that BottomSheetDialog wraps around
            // the content view. The !! throws if the dialog does not have it.
            val bottomSheet =
                dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!! // Get the BottomSheet container

            // Get the BottomSheetBehavior from it
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Makes hiding the sheet skip the collapsed state.
            behavior.skipCollapsed = true

            // Posted so it runs after the sheet has been laid out. The 800dp peek height is larger
            // than typical screens, and together with STATE_EXPANDED it opens the sheet fully.
            bottomSheet.post {
                behavior.setPeekHeight(thiz.dpToPx(800).toInt())
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
        dialog.show()


    }


    override fun onCategoryClicked(taskListBean: ITaskList, fromTutorial: Boolean) {
        // Shared to all wins. Otherwise more than one member id means specific members, and zero
        // or one member id stays PRIVATE.
        var sharedStatus: TaskListActivity.SharingStatus = TaskListActivity.SharingStatus.PRIVATE
        if (taskListBean.isSharedToAll) {
            sharedStatus = TaskListActivity.SharingStatus.TO_ALL
        } else if (taskListBean.sharedMemberIds.size > 1) {
            sharedStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
        }
        val intent = Intent(thiz, TaskListActivity::class.java)
        intent.putExtra(TaskListActivity.CATEGORY_FROM_TUTORIAL, fromTutorial)
        // The cast throws ClassCastException if this ITaskList implementation is not Serializable.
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

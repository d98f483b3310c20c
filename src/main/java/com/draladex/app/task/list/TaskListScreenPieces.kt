package com.draladex.app.task.list

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.fragment.app.FragmentManager
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.livedata.observeAsState
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.createSlideInOutVerticalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.Features
import com.draladex.app.task.category.list.CategListViewModel
import com.dranero.fiz.api.task.TaskInputBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.gingerninja.lazylist.hijacker.rememberLazyListStateHijacker
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.util.IoUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.TaskBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlinx.coroutines.Job
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavBackStackEntry
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.util.media.Media
import com.draladex.util.media.MediaUtil
import kotlinx.coroutines.delay
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dranero.fiz.api.profile.IProfile
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.draw.shadow
import com.draladex.DralaDexApplication
import com.draladex.app.common.views.GenericBottomSheetDialog.GenericBottomSheetOptions
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.app.task.list.components.TasklistMenu
import com.draladex.backend.cache.CacheControl
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.task.list.components.TaskSortingHeader
import com.dranero.fiz.api.task.TaskSortingEnum
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import com.draladex.app.common.composetheme.theme.CustomTypography
import android.content.DialogInterface
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.components.FWTimePickerDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogUtil
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar

// Pieces of the task list screen (TaskListScreenMain: "home" destination body, large top app bar,
// title, quick-add button and list body) in the form the decompiler left them: nothing calls them,
// and they are written against other signatures of QuickAddBar, TaskListTopBarTitles, TasklistMenu,
// TaskSortingHeader, TasksDisplay and createTask. Kept apart from TaskListScreen.kt for the
// rebuild of the screen; not compiled.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedContentScope.taskListScreenMainLambda126Lambda125Lambda112(
    modifier: Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    focusedTaskToEdit: MutableState<Any?>,
    navController: NavHostController,
    tasksToDisplay: TasksListViewModel.TasklistToDisplay,
    focusRequester: FocusRequester,
    requestPermission: (String) -> Unit,
    mediaPicked: MutableState<Media?>,
    mediaPickedFromImage: MutableState<IMedia?>,
    context: Context,
    mediaPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    viewModel: TasksListViewModel,
    screenOnTaskListClick: (Int) -> Unit,
    pendingTaskId: Ref.ObjectRef<Any?>,
    baseActivity: BaseActivity,
    multiSelectedTasks: State<Any?>,
    expandedAction: MutableState<Boolean>,
    expanded: State<Any?>,
    onDismiss: () -> Unit,
    permissionState: State<Any?>,
    snackbarHostState: SnackbarHostState,
    showSnackBar: () -> Unit,
    fragmentManager: FragmentManager,
    isEditable: Boolean,
    onOpenSettings: () -> Unit,
    onSelectTasklist: (Any?) -> Unit,
    scope: CoroutineScope,
    onDeleteSelected: () -> Unit,
    showDeleteDialog: MutableState<Boolean>,
    fabExpanded: MutableState<Boolean>,
    tasksWithGroupId: Ref.ObjectRef<Any?>,
    generatingTasksWithTaskList: Ref.ObjectRef<Any?>,
    taskLists: State<Any?>,
    groupsWithTasks: State<Any?>,
    isRefreshing: State<Any?>,
    listState: LazyListState,
    onTaskClick: (Any?) -> Unit,
    onRefresh: () -> Unit,
    selectedTabIndex: MutableState<Any?>,
    customTaskCurrentLocationId: State<Any?>,
    hideKeyboard: () -> Unit,
    cameraUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    navBackStackEntry: NavBackStackEntry
) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // MAIN CONTENT BODY
            val surfaceMapContainerColor = FWTheme.colors.surface
            // The nested scroll connection lets list scrolling drive the top app bar's scroll
            // behavior.
            Scaffold(
                modifier = modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    // Material 3 Top App Bar with elevation
                    Surface(
                        shadowElevation = 4.dp
                    ) {
                        taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda75Lambda74(
                            screenOnTaskListClick,
                            pendingTaskId,
                            baseActivity,
                            tasksToDisplay,
                            multiSelectedTasks,
                            scrollBehavior,
                            expandedAction,
                            expanded,
                            onDismiss,
                            permissionState,
                            snackbarHostState,
                            showSnackBar,
                            viewModel,
                            fragmentManager,
                            isEditable,
                            onOpenSettings,
                            onSelectTasklist,
                            scope,
                            onDeleteSelected,
                            showDeleteDialog
                        )
                    }
                },
                snackbarHost = { SnackbarHost(snackbarHostState) },
                floatingActionButton = {
                   taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda78(
                        tasksToDisplay,
                        fabExpanded,
                        tasksWithGroupId,
                        generatingTasksWithTaskList,
                        focusRequester,
                        expandedAction
                    )
                },
                containerColor = surfaceMapContainerColor
            ) { paddingValues ->
                taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda89(
                    taskLists,
                    multiSelectedTasks,
                    tasksToDisplay,
                    viewModel,
                    screenOnTaskListClick,
                    groupsWithTasks,
                    tasksWithGroupId,
                    generatingTasksWithTaskList,
                    focusRequester,
                    expandedAction,
                    isRefreshing,
                    listState,
                    onTaskClick,
                    onRefresh,
                    selectedTabIndex,
                    customTaskCurrentLocationId,
                    paddingValues
                )
            }
            // QuickAddBar pinned to the bottom, above the keyboard
            val onAddMedia = {
                taskListScreenMainLambda126Lambda125Lambda112Lambda111Lambda97(
                    hideKeyboard,
                    tasksWithGroupId,
                    context,
                    requestPermission,
                    mediaPickerLauncher,
                    cameraUri,
                    cameraLauncher,
                    filePickerLauncher,
                    mediaPickedFromImage,
                    mediaPicked,
                    scope,
                    focusRequester
                )
            }
            // The lambda reads both states when it is invoked, not when it is remembered, so it
            // always acts on the current attachment.
            val showMedia = remember(context, mediaPickerLauncher, focusRequester) {
                {
                    val localMedia = mediaPicked.value
                    val localImage = mediaPickedFromImage.value
                    // A media without mime type is opened in the image viewer
                    val isPicture = localMedia?.mimetype?.startsWith("image/") ?: true

                    // mediaPicked takes priority. mediaPickedFromImage is only shown when no local
                    // media is set.
                    if (isPicture && localMedia != null) {
                        launchImageViewer(context, localMedia, mediaPickerLauncher)
                    } else if (localMedia != null) {
                        // The dialog's action callback removes the attachment from both states and
                        // refocuses the input.
                        val dialog = MediaDetailsDialog(localMedia) {
                            mediaPicked.value = null
                            mediaPickedFromImage.value = null
                            focusRequester.requestFocus()
                        }
                        // Dismissing the dialog only restores focus and keeps the attachment.
                        dialog.onDismissCallback = { focusRequester.requestFocus() }
                        // The context must be a FragmentActivity, otherwise this cast throws
                        // ClassCastException.
                        dialog.show((context as FragmentActivity).supportFragmentManager, "showMedia")
                    } else if (localImage != null) {
                        val dialog = MediaDetailsDialog(localImage) {
                            mediaPicked.value = null
                            mediaPickedFromImage.value = null
                            focusRequester.requestFocus()
                        }
                        dialog.onDismissCallback = { focusRequester.requestFocus() }
                        dialog.show((context as FragmentActivity).supportFragmentManager, "showIMedia")
                    }
                }
            }
            // Both attachment states are cleared together, so neither source is left set after a
            // clear.
            val clearMedia = remember(focusRequester) {
                {
                    mediaPicked.value = null
                    mediaPickedFromImage.value = null
                    focusRequester.requestFocus()
                }
            }

            // This is remembered only per viewModel. It stays correct because the MutableState
            // holders are passed in, not their values, so createTask sees whatever is current when
            // it runs.
            val onObtainQuickAddBar = remember(viewModel) {
                {
                    viewModel.createTask(
                        name = viewModel.addFieldState.text.toString(),
                        localFile = focusedTaskToEdit,
                        media = mediaPicked,
                        mediaPickedFromImage = mediaPickedFromImage,
                        reUseEvent = true
                    ) {
                        // The text field is cleared in the completion callback, so the typed name
                        // is kept until createTask reports back.
                        viewModel.addFieldState.clearText()
                    }
                }
            }
            // The bar is drawn over the Scaffold at the bottom of the Box. imePadding lifts it
            // above the soft keyboard.
            QuickAddBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding(),
                focusedTaskToEdit = focusedTaskToEdit,
                navController = navController,
                tasklistToDisplay = tasksToDisplay,
                focusRequester = focusRequester,
                requestPermission = requestPermission,
                mediaPicked = mediaPicked,
                mediaPickedFromImage = mediaPickedFromImage,
                tasksToDisplay = tasksToDisplay,
                addMediaToDisplay = onAddMedia,
                showMedia = showMedia,
                onClearMedia = clearMedia,
                viewModel = viewModel,
                onObtainText = onObtainQuickAddBar
            )
        }
    }

// Content of the large top app bar in the task list screen: its title,
// navigation icon, actions and the hard-limit bottom sheet that it can open.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun largeTopAppBarContent(
    largeTopBarScreenTitle: State<TaskListTopBarTitles>,
    largeTopBarSubscreenTitle: State<String>,
    largeTopBarTasksToDisplay: TasksListViewModel.TasklistToDisplay,
    largeTopBarIsCollapsed: State<Boolean>,
    largeTopBarDropdownExpanded: MutableState<Boolean>,
    viewModel: TasksListViewModel,
    familyAdminRight: Ref.ObjectRef<State<FamilyAdminRightEnum>>,
    bigButtonVisible: Boolean,
    snackbarHostState: SnackbarHostState,
    onOptionsItemClick: (OptionsMenuItemsEnum) -> Unit,
    activity: BaseActivity,
    scrollBehavior: TopAppBarScrollBehavior,
    largeTopBarHardLimitAlertShown: MutableState<Boolean>,
    onTitleClick: () -> Unit,
    onBackClick: () -> Unit,
    fragmentManager: FragmentManager,
    onAddClick: () -> Unit,
    onMoreClick: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
    onDeleteClick: () -> Unit
) {
    // The sheet is composed only while this flag is true, and onClose resets it, so closing the
    // sheet removes it until the flag is set again.
    if (largeTopBarHardLimitAlertShown.value) {
        GenericBottomSheetDialogV2(
            optionsSheet = GenericBottomSheetDialog.GenericBottomSheetOptions(
                stringResource(R.string.task_list_hard_limit_alert_details_title),
                stringResource(R.string.task_list_hard_limit_alert_details_description),
                stringResource(R.string.task_list_options_delete_completed)
            ).apply {
                this.isWarning = true
                this.drawableRes = R.drawable.list_full
                this.bottomButtonText = stringResource(R.string.common_later)
                // This routes through the same handler as the options menu entry, so the sheet and
                // the menu delete completed tasks the same way.
                this.onTopButton = {
                    onOptionsItemClick(OptionsMenuItemsEnum.ACTION_TASK_DELETE_COMPLETE)
                }
                // Only Admin and SuperAdmin keep the delete-completed offer set above. Every other
                // right gets an informational sheet instead.
                if (familyAdminRight.element.value == FamilyAdminRightEnum.Admin ||
                    familyAdminRight.element.value == FamilyAdminRightEnum.SuperAdmin
                ) {
                    // delete completed
                } else {
                    // The next lines replace each admin-only setting: no warning style, an
                    // admin-specific description, a "got it" label, a cleared second button, and a
                    // top button that triggers nothing.
                    isWarning = false
                    description = stringResource(R.string.task_list_hard_limit_alert_details_description_admin)
                    topButtonText = stringResource(R.string.common_got_it)
                    bottomButtonText = null
                    onTopButton = {}
                }
            },
            fragmentManager = activity.supportFragmentManager,
            onClose = { largeTopBarHardLimitAlertShown.value = false }
        )
    }



    // containerColor is transparent, so the list color applied by this background shows behind the
    // bar. The cover image is painted on top of it only while the bar is expanded.
    LargeTopAppBar(
        modifier = Modifier
            .background(largeTopBarTasksToDisplay.color).then(
                if (largeTopBarIsCollapsed.value) {
                    Modifier
                }
                else {
                    // The cover is anchored bottom-end so it stays aligned with the bar's lower
                    // edge as the expanded bar shrinks.
                    Modifier.paint(
                        painterResource(id = largeTopBarTasksToDisplay.cover),
                        alignment = Alignment.BottomEnd
                    )
                }
            ),
        title = {
            largeTopAppBarTitle(
                isCollapsed = largeTopBarIsCollapsed,
                screenTitle = largeTopBarScreenTitle,
                tasksToDisplay = largeTopBarTasksToDisplay,
                onTitleClick = onTitleClick,
                subscreenTitle = largeTopBarSubscreenTitle,
                snackbarHostState = snackbarHostState
            )
        },
        navigationIcon = {
            IconButton(
                onClick = { onBackClick() },
            ) {
                // The tint follows the title color: onSurface on the collapsed bar, onPrimary over
                // the list color and cover.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_left),
                    contentDescription = "",
                    tint = if (largeTopBarIsCollapsed.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary
                )
            }
        },
        actions = {
            largeTopAppBarActions(
                isCollapsed = largeTopBarIsCollapsed,
                viewModel = viewModel,
                tasksToDisplay = largeTopBarTasksToDisplay,
                fragmentManager = fragmentManager,
                bigButtonVisible = bigButtonVisible,
                onAddClick = onAddClick,
                onMoreClick = onMoreClick,
                coroutineScope = coroutineScope,
                // Common
                onOptionsItemClick = onOptionsItemClick,
                onDeleteClick = onDeleteClick,
                isDropdownExpanded = largeTopBarDropdownExpanded,
                snackbarHostState = snackbarHostState
            )
        },
        colors = TopAppBarDefaults.largeTopAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = if (largeTopBarIsCollapsed.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary,
            scrolledContainerColor = if (largeTopBarIsCollapsed.value) FWTheme.colors.surfaceContainer else largeTopBarTasksToDisplay.color
        ),
        scrollBehavior = scrollBehavior
    )
}

@Composable
private fun RowScope.LargeTopAppBarTitle(isAtTop: State<Boolean>, model : TasksListViewModel, tasklistToDisplay : TasklistToDisplay,
                                         supportFragmentManager : FragmentManager, isEventListLoadFinished : Boolean, onShowMenu : () -> Unit, onShowOptions: (GenericBottomSheetOptions) -> Unit,
                                         coroutineScope: CoroutineScope, onOptionSelect : (OptionsMenuItemsEnum) -> Unit, onClickTitle : () -> Unit, refreshingMutableState : MutableState<Boolean>,
                                         snackbarHostState: SnackbarHostState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            modifier = Modifier
                .shadow(0.dp, RoundedCornerShape(50)),
            color = Color.Transparent,
        ) {
            val profiles = tasklistToDisplay.assigneesProfiles
            // Wrapping the callback in remember keyed on onClickTitle keeps the same lambda across
            // recompositions, so clickable is only rebuilt when onClickTitle itself changes.
            val onClickTitleCallback = remember(onClickTitle) { { onClickTitle() } }
            Row(verticalAlignment = Alignment.Top, modifier = Modifier
                .padding(8.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    role = null,
                    onClick = onClickTitleCallback
                )
            ) {
                // Exactly one assignee shows the lock icon with no count. Any other size,
                // including zero, shows the members icon followed by the count, e.g. "3".
                if (profiles.size == 1) {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_closed_24dp),
                        contentDescription = "",
                        tint = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_members),
                        contentDescription = "",
                        tint = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(profiles.size.toString()
                        , color = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary,
                        style = FWTheme.typography.headline)
                }
            }
        }
        // rightResult is null until adminRights first emits, and that null is passed straight to
        // isAdmin to derive canWrite.
        val rightResult by model.adminRights.observeAsState()
        TasklistMenu(
            tasklistToDisplay = tasklistToDisplay, supportFragmentManager = supportFragmentManager,
            tint = if (isAtTop.value) FWTheme.colors.onSurface else Color.White, isRefreshing = refreshingMutableState.value, isEventListLoadFinished = isEventListLoadFinished, canWrite = FamilyAdminRightEnum.isAdmin(rightResult),
            onShowMenu = onShowMenu, onMenuItemClick = remember(model, onShowOptions, coroutineScope, onOptionSelect) {
                { optionsMenuItemsEnum ->
                    if(optionsMenuItemsEnum == OptionsMenuItemsEnum.ACTION_REFRESH_LIST) {
                        // Set before loadData starts so the menu shows the refreshing state; each
                        // of the two callbacks resets it to false before doing anything else.
                        refreshingMutableState.value = true
                        // Refresh uses CacheControl.NETWORK. The first callback shows the
                        // refresh-error bottom sheet and the second shows a snackbar.
                        model.loadData(CacheControl.NETWORK, false, {
                            refreshingMutableState.value = false
                            val title = DralaDexApplication.getApplication().getString(R.string.list_error_refresh_title)
                            val body = DralaDexApplication.getApplication().getString(R.string.list_error_refresh_description)
                            val buttonTxt = DralaDexApplication.getApplication().getString(R.string.common_got_it)
                            val genericBottomSheetOptions = GenericBottomSheetOptions(title, body, buttonTxt)
                            genericBottomSheetOptions.lottieResource = R.raw.anim_face_with_monocle
                            onShowOptions(genericBottomSheetOptions)
                        }, {
                            refreshingMutableState.value = false
                            // snackbarAction runs in coroutineScope because the loadData callback
                            // is a plain lambda, not a coroutine.
                            coroutineScope.launch { snackbarAction(snackbarHostState) }
                        })
                    } else {
                        // Every option other than ACTION_REFRESH_LIST goes to the caller
                        // unchanged.
                        onOptionSelect(optionsMenuItemsEnum)
                    }
                }
            })
    }
}

// Floating button that opens the quick-add sheet, hidden while the given state is set
@Composable
private fun quickAddFab(
    display: TasklistToDisplay,
    fabTransparent: MutableState<Boolean>,
    accountStateBean: State<AccountStateBean>,
    tasksList: State<List<TaskBean>>,
    quickAddFocusRequester: FocusRequester,
    bottomSheetQuickAddOpen: MutableState<Boolean>
) {
    // When hidden, the button is left out of composition entirely, not just drawn invisibly.
    if (!isFabHidden(fabTransparent)) {
        FloatingActionButton(
            onClick = {
                refreshQuickAddState(accountStateBean, tasksList, quickAddFocusRequester, bottomSheetQuickAddOpen)
            },
            shape = CircleShape,
            containerColor = display.color,
            contentColor = FWTheme.colors.onPrimary
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_plus_primary_24dp),
                contentDescription = stringResource(id = R.string.common_add)
            )
        }
    }
}

/**
 * Shared by the floating button. It recomputes the quick-add sheet's open state from the account
 * state, the task list and the sheet's current state.
 */
private fun refreshQuickAddState(
    accountStateBean: State<AccountStateBean>,
    tasksList: State<List<TaskBean>>,
    quickAddFocusRequester: FocusRequester,
    bottomSheetQuickAddOpen: MutableState<Boolean>
) {
    // The current open flag is read before `showQuickAdd` runs, and its result is written back as
    // the new flag. Reversing these steps would hand `showQuickAdd` its own output.
    setQuickAddOpen(
        bottomSheetQuickAddOpen,
        showQuickAdd(
            accountStateBean,
            tasksList,
            isQuickAddOpen(bottomSheetQuickAddOpen),
            quickAddFocusRequester
        )
    )
}

/**
 * Column layout of the sort header, the optional quick-add field and the task content, inset by
 * the scaffold padding.
 */
@Composable
private fun taskListBody(
    sort: State<TaskSortingEnum?>,
    displayTaskSortingHeader: State<Boolean>,
    display: TasklistToDisplay,
    model: TasksListViewModel,
    onOptionsItemSelected: (OptionsMenuItemsEnum) -> Unit,
    displayQuickAddField: State<Boolean>,
    accountStateBean: State<AccountStateBean>,
    tasksList: State<List<TaskBean>>,
    quickAddFocusRequester: FocusRequester,
    bottomSheetQuickAddOpen: MutableState<Boolean>,
    tasks: State<List<TaskBean>?>,
    lazyListState: LazyListState,
    onTaskClick: (task: TaskBean) -> Unit,
    onHeaderClick: () -> Unit,
    selectionMode: MutableState<Boolean>,
    countActualSelectedTasks: State<Int?>,
    padding: PaddingValues
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header's sort action goes through the same options-menu handler as
            // `ACTION_SORT_BY`, while picking a field saves the order through the view model.
            TaskSortingHeader(
                sort,
                displayTaskSortingHeader,
                display,
                model,
                { onOptionsItemSelected(OptionsMenuItemsEnum.ACTION_SORT_BY) }
            ) { taskSortField ->
                model.saveSortingOrder(
                    taskSortField
                )
            }
            // The quick-add field and its divider sit under one condition, so hiding the field
            // also removes the separator line.
            if (!isHeaderFieldHidden(displayQuickAddField)) {
                // Tapping the field opens quick-add through `openQuickAddFromField`, not the
                // floating button's refresh path.
                FWFieldText(
                    modifier = Modifier
                        .background(FWTheme.colors.surface)
                        .height(56.dp),
                    onClick = {
                        openQuickAddFromField(
                            accountStateBean,
                            tasksList,
                            quickAddFocusRequester,
                            bottomSheetQuickAddOpen
                        )
                    },
                    icon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_add_square_24dp),
                            contentDescription = stringResource(id = R.string.common_add),
                            tint = display.color
                        )
                    },
                    content = { Text(text = stringResource(id = R.string.common_addATask)) }
                )
                HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = FWTheme.colors.outline)
            }

            // Content
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The state is read once into a local because `State.value` cannot be smart-cast;
                // the null check below then makes `task` non-null for `TasksDisplay`.
                val task = tasks.value
                if (task != null) {
                    // Keyboard inset in pixels, compared to 80dp converted to pixels
                    val bottomInset = WindowInsets.ime.getBottom(LocalDensity.current) > with(LocalDensity.current) { 80.dp.toPx() }
                    TasksDisplay(
                        lazyListState,
                        bottomInset,
                        task,
                        model,
                        display,
                        isSelectionMode(selectionMode),
                        { onTaskClick(it) },
                        onHeaderClick,
                        selectedCount(countActualSelectedTasks)
                    )
                }
                // A non-null but empty list reaches both branches, so the empty screen is drawn
                // over the empty task list in the same Box. A null list shows only the empty
                // screen.
                if (tasks.value.isNullOrEmpty()) {
                    TasksEmptyScreens(display)
                }
            }
        }
    }
}

package com.draladex.app.task.list

import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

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
                this.warning = true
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
                    warning = false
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

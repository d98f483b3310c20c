package com.draladex.app.task.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.app.task.list.components.TaskSortingHeader
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskSortingEnum
import com.draladex.R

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
                    iconStart = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_add_square_24dp),
                            contentDescription = stringResource(id = R.string.common_add),
                            tint = display.color
                        )
                    },
                    textEmpty = { Text(text = stringResource(id = R.string.common_addATask)) }
                )
                HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = FWTheme.colors.outline)
            }

            // Content
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The state is read once into a local because `State.value` cannot be smart-cast;
                // the null check below then makes `task` non-null for `TasksDisplay`.
                val task = tasks.value
                if (task != null) {
                    // Keyboard inset in pixels, compared to the raw value 80
                    val bottomInset = WindowInsets.ime.getBottom(LocalDensity.current) > 80.dp.value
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

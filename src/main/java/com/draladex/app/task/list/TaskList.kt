/*
 * Renders a task list as a reorderable lazy column, an empty-state screen chosen by list type, and
 * two modifiers that drop focus when the soft keyboard closes. TasksDisplay keeps a local copy of
 * the incoming list so drag-reorder can move items at once, and replaces that copy whenever a new
 * list arrives. Both modifiers track focus and whether the keyboard has shown since focus was
 * gained, and only a hide that follows a show clears focus.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.featureflag.BooleanFeatureFlag
import com.dranero.fiz.api.task.TaskListTypeEnum
import kotlin.math.abs
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun TasksDisplay(
    listState: LazyListState,
    compact: Boolean = false,
    tasksList: List<ListDisplayTypes>,
    viewModel: TasksListViewModel,
    categ: TasksListViewModel.TasklistToDisplay,
    element: Boolean,
    onItemClicked: (ListDisplayTypes.TaskToDisplay) -> Unit,
    onHideKeyBoard: () -> Unit,
    scrollTo: Int?,
) {
    // Local mutable copy that the reorder callback edits. Items render from it rather than
    // tasksList, so a move shows before any new list comes in.
    val list = remember { mutableStateOf<List<ListDisplayTypes>>(tasksList.toMutableList()) }
    // The flag is read once and kept by remember, so a later change to it has no effect while this
    // composable stays in composition.
    val showQuantities =
        remember { viewModel.featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES) }
    val state =
        rememberReorderableLazyListState(listState) { from, to ->
            val tmpList = list.value.toMutableList()
            // Remove-then-insert moves one item: moving index 1 to 3 in [a,b,c,d] gives [a,c,d,b].
            // Assigning a new list object to the state triggers recomposition.
            tmpList.add(to.index, tmpList.removeAt(from.index))
            list.value = tmpList
        }
    // Keyed on the scroll flag, so the effect restarts both when scrolling starts and when it
    // stops; only the start hides the keyboard.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            onHideKeyBoard.invoke()
        }
    }
    // Any new tasksList replaces the local order, so a drag order that is not reflected in the
    // incoming list is discarded.
    LaunchedEffect(tasksList) {
        list.value = tasksList.toMutableList()
    }
    // Bottom padding is 52dp in compact mode and 64dp otherwise, adding space below the last item.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.surface),
        state = listState,
        contentPadding = PaddingValues(top = 1.dp, bottom = if (compact) 52.dp else 64.dp),
    ) {
        val currentList = list.value
        // Keys come from the metaId hash, so Compose keeps each item's identity across moves. Each
        // item also gets the full list and the mutable copy.
        items(currentList, key = { item -> item.metaId.hashCode() }) { item ->
            TasksDisplayItem(item, tasksList, state, categ, showQuantities,
                onItemClicked, viewModel, element, list)
        }
    }
    // Runs whenever scrollTo changes. Null or negative values do nothing; otherwise it jumps
    // without animation to that index.
    LaunchedEffect(scrollTo) {
        val position = scrollTo
        if (position != null && position >= 0) {
            if (abs(listState.firstVisibleItemIndex - position) < 100) {
                listState.scrollToItem(position)
            } else {
                listState.scrollToItem(position)
            }
        }
    }
}

@Composable
fun TasksEmptyScreens(categ: TasksListViewModel.TasklistToDisplay) {
    // These defaults are overwritten on every path below.
    var title = ""
    var desc = ""
    var image: Int? = null

    // A list that has completed items shows the all-completed text and art regardless of its list
    // type.
    if (categ.hasCompletedItems) {
        title = stringResource(R.string.task_list_all_items_completed_title)
        desc = stringResource(R.string.task_list_all_items_completed_text)
        image = R.drawable.all_completed_empty_screen_list
    } else {
        when (categ.taskList.taskListType) {
            TaskListTypeEnum.SHOPPING_LIST -> {
                title = stringResource(R.string.empty_shopping_title)
                desc = stringResource(R.string.empty_shopping_desc)
                image = R.drawable.ic_empty_list_shopping
            }

            TaskListTypeEnum.TODOS -> {
                title = stringResource(R.string.empty_todo_title)
                desc = stringResource(R.string.empty_todo_desc)
                image = R.drawable.ic_empty_list_todo
            }

            else -> {
                title = stringResource(R.string.empty_other_title)
                desc = stringResource(R.string.empty_other_desc)
                image = R.drawable.all_completed_empty_screen_list
            }
        }
    }

    // A single-item lazy column centred vertically, on the same surface background as the filled
    // list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(FWTheme.colors.surface),
        verticalArrangement = Arrangement.Center,
    ) {
        item {
            EmptyScreen(
                title = title,
                description = desc
            ) {
                Image(
                    painter = painterResource(image!!),
                    contentDescription = ""
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(onFocus: (() -> Unit)? = null): Modifier = composed {
    // composed gives each modified element its own pair of remembered flags.
    var isFocused by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    // IME visibility is read only while focused, so unfocused fields do not react to keyboard
    // changes.
    if (isFocused) {
        val imeIsVisible = WindowInsets.isImeVisible
        val focusManager = LocalFocusManager.current

        // Restarts on each IME visibility change. Sequence: focus gained, keyboard shown sets the
        // flag, keyboard hidden clears focus. A hide before any show is ignored.
        LaunchedEffect(imeIsVisible) {
            if (imeIsVisible) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                // The keyboard was dismissed after being shown: drop the focus
                focusManager.clearFocus()
            }
        }
    }

    // Acts only on real focus changes. Gaining focus calls onFocus and resets the flag, so the
    // next hide needs a fresh show first.
    onFocusEvent {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused

            if (isFocused) {
                onFocus?.invoke()
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}

/**
 * Same logic as the modifier above, but it reports every focus change, gain or loss, to onFocus.
 */
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismissAndSendEvents(onFocus: ((isFocused: Boolean) -> Unit)): Modifier =
    composed {
        var isFocused by remember { mutableStateOf(false) }
        var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

        if (isFocused) {
            val imeIsVisible = WindowInsets.isImeVisible
            val focusManager = LocalFocusManager.current

            LaunchedEffect(imeIsVisible) {
                if (imeIsVisible) {
                    keyboardAppearedSinceLastFocused = true
                } else if (keyboardAppearedSinceLastFocused) {
                    // The keyboard was dismissed after being shown: drop the focus
                    focusManager.clearFocus()
                }
            }
        }
        onFocusEvent {
            if (isFocused != it.isFocused) {
                isFocused = it.isFocused

                if (isFocused) {
                    keyboardAppearedSinceLastFocused = false
                }
                // Called after the reset with the new focus value, including when the effect's
                // clearFocus drops focus.
                onFocus.invoke(isFocused)
            }
        }
    }

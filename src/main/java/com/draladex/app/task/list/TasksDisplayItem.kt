/*
 * Renders one entry of the reorderable task list, picking task or header content by the entry's
 * type and wrapping it in a ReorderableItem keyed by the hash of its metaId. Tasks can always be
 * dragged; headers can be dragged unless they are the list's first entry. Other display types
 * render nothing.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import kotlin.jvm.internal.Ref

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

@Composable
internal fun LazyItemScope.TasksDisplayItem(
    displayItem: TasksListViewModel.ListDisplayTypes,
    tasksList: List<TasksListViewModel.ListDisplayTypes>,
    reorderableLazyListState: ReorderableLazyListState,
    categ: TasksListViewModel.TasklistToDisplay,
    showQuantities: Boolean,
    onItemClicked: (TasksListViewModel.ListDisplayTypes.TaskToDisplay) -> Unit,
    viewModel: TasksListViewModel,
    isDraggingSomething: Boolean,
    listState: MutableState<List<TasksListViewModel.ListDisplayTypes>>,
) {
    // Keeps the LazyItemScope, because inside the content lambdas this refers to the reorderable
    // scope instead.
    val scope = this
    // Remembered flag that turns true once any drag is reported and is not reset here; changing it
    // does not trigger recomposition.
    val draggingSomething = remember { Ref.BooleanRef() }.apply { if (isDraggingSomething) element = true }
    run {
        // Position of this entry in tasksList, matched by metaId, or -1 if absent; a header at 0
        // is locked, while one at 3 or at -1 stays draggable.
        val firstElementIndex = tasksList.indexOfFirst { it.metaId == displayItem.metaId }
        
        when (displayItem) {
            is TasksListViewModel.ListDisplayTypes.TaskToDisplay -> {
                // The key must match the lazy list item key so the reorderable state can track
                // this row while it is dragged.
                scope.ReorderableItem(
                    state = reorderableLazyListState,
                    key = displayItem.metaId.hashCode(),
                    enabled = true,
                    content = { isDragging ->
                        TaskItemContent(
                            item = displayItem,
                            categ = categ,
                            showQuantities = showQuantities,
                            onItemClicked = onItemClicked,
                            viewModel = viewModel,
                            draggingSomething = draggingSomething,
                            listState = listState,
                        )(this, isDragging)
                    }
                )
            }
            is TasksListViewModel.ListDisplayTypes.HeaderToDisplay -> {
                // the first header of the list cannot be dragged
                scope.ReorderableItem(
                    state = reorderableLazyListState,
                    enabled = firstElementIndex != 0,
                    key = displayItem.metaId.hashCode(),
                    content = { isDragging ->
                        TasksDisplayHeaderItemContent(
                            scope = scope,
                            item = displayItem,
                            viewModel = viewModel
                        )(this, isDragging)
                    }
                )
            }
            else -> {}
        }
    }
}

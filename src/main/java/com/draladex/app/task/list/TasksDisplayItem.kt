package com.draladex.app.task.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Draws the entry at an index of items as a reorderable row. Tasks and headers can be dragged, and
 * other display types draw nothing.
 */
private class TasksDisplayItem(
    private val items: List<TasksListViewModel.ListDisplayTypes>,
    private val tasksList: List<TasksListViewModel.ListDisplayTypes>,
    private val reorderableLazyListState: ReorderableLazyListState,
    private val categ: TasksListViewModel.TasklistToDisplay,
    private val showQuantities: Boolean,
    private val onItemClicked: (ShoppingItem) -> Unit?,
    private val viewModel: TasksListViewModel,
    private val draggingSomething: Ref.BooleanRef,
    private val listState: MutableState<List<TasksListViewModel.ListDisplayTypes>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this throws.
        val displayItem = items[index]
        // The position is taken in tasksList, not items, so the first-header drag lock follows
        // tasksList order. If no metaId matches, the result is -1, and the header stays draggable.
        val firstElementIndex = tasksList.indexOfFirst { it.metaId == displayItem.metaId }
        
        when (displayItem) {
            is TasksListViewModel.ListDisplayTypes.TaskToDisplay -> {
                // Drag state is keyed by the hash of metaId, so rows need distinct hashes to be
                // tracked apart.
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

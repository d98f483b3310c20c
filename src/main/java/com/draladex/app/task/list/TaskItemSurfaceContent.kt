/*
 * Renders one task row as a Surface holding a TaskItem, and routes the row's click, check,
 * quantity and drag events to TasksListViewModel. During a long-press drag it sets the shared
 * draggingSomething flag. When the item is dropped, it takes the entry just above the row in
 * listState, which may be a task or a category header, and passes it to saveItemMoved as the new
 * predecessor.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.components.TaskItem
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskSortingEnum
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Holds the row's data and shared state so that the composable call needs only the reorder scope
 * and drag flag. listState is read at drop time, so it must already show the moved item in its new
 * place.
 */
internal class TaskItemContent(
    val item: TasksListViewModel.ListDisplayTypes.TaskToDisplay,
    val categ: TasksListViewModel.TasklistToDisplay,
    val showQuantities: Boolean,
    val onItemClicked: (TasksListViewModel.ListDisplayTypes.TaskToDisplay) -> Unit,
    val viewModel: TasksListViewModel,
    val draggingSomething: Ref.BooleanRef,
    val listState: MutableState<List<TasksListViewModel.ListDisplayTypes>>,
) {
    @Composable
    operator fun invoke(reorderableScope: ReorderableCollectionItemScope, isDragging: Boolean) {
        // A dragged row is raised 4 dp so it stands above its neighbours; otherwise it lies flat.
        Surface(modifier = Modifier, shadowElevation = if (isDragging) 4.dp else 0.dp) {
            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Only incomplete tasks get a drag handle, and only when the list uses custom
                // sorting or shows categories; all other rows get a plain Modifier and cannot be
                // reordered.
                val modifier2 = if (!item.task.isCompleted && (categ.taskList.taskSorting == TaskSortingEnum.custom || !categ.taskList.isTaskCategoriesHidden)) {
                    with(reorderableScope) {
                        // Example: if listState after the drop is [header A, task X, moved item],
                        // the item's index is 2, newIndex is 1, and X becomes prevItem. If the
                        // item lands first, or is not found (index -1), newIndex is negative and
                        // getOrNull passes null.
                        Modifier.longPressDraggableHandle(onDragStarted = {
                            draggingSomething.element = true
                        }, onDragStopped = {
                            draggingSomething.element = false

                            // Index of the item right above the moved one in the displayed list
                            val newIndex = listState.value.indexOfFirst { it.metaId == item.metaId } - 1

                            // Compute previous UI item (categ or task)
                            val previousUiItem = listState.value.getOrNull(newIndex)

                            viewModel.saveItemMoved(
                                item = item,
                                prevItem = previousUiItem
                            )
                        })
                    }
                } else {
                    Modifier
                }
                // Dragging comes from modifier2, so dragModifier is null and isDragging stays
                // false here. Quantity edits go on a serialize/deserialize round trip of the task,
                // not on item's bean.
                TaskItem(
                    modifier2,
                    showQuantities,
                    FWTheme.colors.surface,
                    categ,
                    item,
                    { onItemClicked(item) },
                    onQuantityChanged = { quantity, unit ->
                        val task = item.task.task
                        val updateTask = SerializationUtil.deserialize(SerializationUtil.serialize(task)) as TaskBean
                        updateTask.quantity = quantity
                        updateTask.unit = unit
                        viewModel.updateTaskQuantity(updateTask)
                    },
                    onCheckedChange = { checked: Boolean ->
                        viewModel.checkOrUnCheck(item, checked)
                    },
                )
            }
        }
    }
}

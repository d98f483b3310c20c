/*
 * Reports whether the stored item is in the checked selection, matching by metaId rather than by
 * object equality.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.TaskToDisplay

/**
 * Whether a task is checked.
 */
internal class IsTaskChecked(
    private val checkedList: SnapshotStateList<TaskToDisplay>,
    private val item: ListDisplayTypes
) : (TaskToDisplay) -> Boolean {

    /**
     * An empty selection gives false.
     */
    override fun invoke(task: TaskToDisplay) =
        checkedList.find { it.metaId == item.metaId } != null
}

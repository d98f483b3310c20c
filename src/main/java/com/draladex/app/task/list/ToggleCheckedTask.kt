/*
 * Flips whether the stored task is in the shared checked selection each time it is invoked.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.TaskToDisplay

/**
 * Toggles a checked task.
 */
internal class ToggleCheckedTask(
    private val checkedList: SnapshotStateList<TaskToDisplay>,
    private val item: ListDisplayTypes
) : () -> Unit {

    override fun invoke() {
        val taskToDisplay = item as TaskToDisplay
        // Membership here uses equals, not a metaId match, and two toggles restore the starting
        // state.
        if (checkedList.contains(taskToDisplay)) {
            checkedList.remove(taskToDisplay)
        } else {
            checkedList.add(taskToDisplay)
        }
    }
}

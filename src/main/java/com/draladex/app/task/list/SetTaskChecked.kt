/*
 * Applies a checkbox's new value to the shared checked selection by adding or removing the stored
 * task.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.TaskToDisplay

/**
 * Sets the checked state of a task.
 */
internal class SetTaskChecked(
    private val checkedList: SnapshotStateList<TaskToDisplay>,
    private val item: ListDisplayTypes
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        val taskToDisplay = item as TaskToDisplay
        // A list add does not check for duplicates, so checking twice stores the task twice.
        if (isChecked) {
            checkedList.add(taskToDisplay)
        } else {
            // Only the first equal element is removed, and nothing happens if it is absent.
            checkedList.remove(taskToDisplay)
        }
    }
}

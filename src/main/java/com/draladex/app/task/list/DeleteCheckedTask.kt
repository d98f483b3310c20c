/*
 * Removes the stored task from the shared checked selection, then passes its one metaId and the
 * resolved view model to the owning activity's onDelete.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.TaskToDisplay

/**
 * Deletes a checked task.
 */
internal class DeleteCheckedTask(
    private val viewModel: Lazy<TasksListViewModel>,
    private val checkedList: SnapshotStateList<TaskToDisplay>,
    private val item: ListDisplayTypes,
    private val owner: ListHistoryActivity
) : () -> Unit {

    override fun invoke() {
        // The item must be a TaskToDisplay, otherwise this cast throws before anything changes.
        checkedList.remove(item as TaskToDisplay)
        owner.onDelete(arrayOf((item as TaskToDisplay).task.task.metaId), viewModel.value)
    }

}

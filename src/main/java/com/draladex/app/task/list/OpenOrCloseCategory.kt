/*
 * Passes a category header to the view model, which opens or closes it.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.HeaderToDisplay

/**
 * Toggles a category of tasks.
 */
internal class OpenOrCloseCategory(
    private val item: ListDisplayTypes,
    private val viewModel: Lazy<TasksListViewModel>
) : () -> Unit {

    override fun invoke() {
        // The item must be a HeaderToDisplay, or this cast throws.
        viewModel.value.openOrCloseCateg(item as HeaderToDisplay)
    }
}

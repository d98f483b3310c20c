/*
 * Callable that casts item to a category header and asks viewModel to open or close it.
 */
package com.draladex.app.task.list

private class OpenOrCloseCategAction(
    val viewModel: TasksListViewModel,
    val item: TasksListViewModel.ListDisplayTypes,
) : () -> Unit {
    override fun invoke() {
        viewModel.openOrCloseCateg(item as TasksListViewModel.ListDisplayTypes.HeaderToDisplay)
    }
}

/*
 * Adapts a per-item key function to an index lookup over items.
 */
package com.draladex.app.task.list

private class TasksItemsKeyLambda(
        private val key: (TasksListViewModel.ListDisplayTypes) -> Any,
        private val items: List<TasksListViewModel.ListDisplayTypes>
) : (Int) -> Any {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}

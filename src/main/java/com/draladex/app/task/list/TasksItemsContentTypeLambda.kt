/*
 * Adapts a per-item content-type function to an index lookup over items.
 */
package com.draladex.app.task.list

private class TasksItemsContentTypeLambda(
        private val contentType: (TasksListViewModel.ListDisplayTypes) -> Any?,
        private val items: List<TasksListViewModel.ListDisplayTypes>
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}

/*
 * Forwards each received text as a String to the view model's suggestion filter.
 */
package com.draladex.app.task.list

class TasksListViewModelFilterLambda(
    private val model: TasksListViewModel
) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(text: CharSequence) {
        model.filterSuggestions(text.toString())
    }
}

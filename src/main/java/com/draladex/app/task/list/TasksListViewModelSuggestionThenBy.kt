/*
 * When thenBy returns 0, suggestions are ordered by their normalised text in ascending natural
 * String order.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue

import java.util.Comparator

class TasksListViewModelSuggestionThenBy(
    private val thenBy: Comparator<SuggestValue>
) : Comparator<SuggestValue> {
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        val result = thenBy.compare(o1, o2)
        return if (result != 0) result else compareValues(o1.normalised, o2.normalised)
    }
}

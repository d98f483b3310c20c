/*
 * Breaks ties from thenByDescending by the beans' completion values, descending; a suggestion
 * without a bean yields null, which compareValues ranks below any value.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue

import java.util.Comparator

class TasksListViewModelSuggestionThenByDescending(
    private val thenByDescending: Comparator<SuggestValue>
) : Comparator<SuggestValue> {
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        val result = thenByDescending.compare(o1, o2)
        // Completion state compared in reverse order
        val t1 = o2.bean?.getComplete()
        val t2 = o1.bean?.getComplete()
        return if (result != 0) result else compareValues(t1, t2)
    }
}

/*
 * On a tie from thenByDescending, ranks suggestions starting with cleanText first, via swapped
 * compareValues arguments.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue

import java.util.Comparator

class TasksListViewModelFilterThenByDescending(
    private val thenByDescending: Comparator<SuggestValue>,
    private val cleanText: String
) : Comparator<SuggestValue> {
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        val result = thenByDescending.compare(o1, o2)
        // For cleanText "bre", o1 "bread" and o2 "rye bread" yield compareValues(false, true) =
        // -1.
        return if (result != 0) result else compareValues(
            o2.normalised.startsWith(cleanText),
            o1.normalised.startsWith(cleanText)
        )
    }
}

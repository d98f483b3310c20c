/*
 * On a tie from thenBy, orders suggestions by whether cleanRegexp matches at a word boundary in
 * the normalised text.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue

import java.util.Comparator

class TasksListViewModelFilterRegexThenBy(
    private val thenBy: Comparator<SuggestValue>,
    private val cleanRegexp: String
) : Comparator<SuggestValue> {
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        val result = thenBy.compare(o1, o2)
        // Unswapped, false sorts first, so a non-match precedes a match.
        return if (result != 0) result else compareValues(
            o1.normalised.matches(Regex(".*\\b$cleanRegexp.*")),
            o2.normalised.matches(Regex(".*\\b$cleanRegexp.*"))
        )
    }
}

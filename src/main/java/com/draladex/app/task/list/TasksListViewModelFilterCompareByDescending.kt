/*
 * Ranks suggestions by whether their normalised text has the typed prefix.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue

import java.util.Comparator

class TasksListViewModelFilterCompareByDescending(
    private val cleanText: String
) : Comparator<SuggestValue> {
    // Suggestions starting with the typed text come first
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        // Swapped arguments put true first: for "mi", o1 "milk" and o2 "soy milk" give
        // compareValues(false, true) = -1.
        return compareValues(
            o2.normalised.startsWith(cleanText),
            o1.normalised.startsWith(cleanText)
        )
    }
}

/*
 * Wraps a base comparator and breaks its ties by prefix match on the normalised suggestion text.
 */
package com.draladex.app.task.list

internal class SuggestStartsWithComparator<T>(private val baseComparator: Comparator<T>, private val cleanText: String) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = baseComparator.compare(o1, o2)
        // Comparing o2 against o1 reverses the Boolean order, so on a tie values starting with
        // cleanText come first.
        return if (result != 0) result else (o2 as TaskListFragment.SuggestValue).normalised.startsWith(cleanText).compareTo((o1 as TaskListFragment.SuggestValue).normalised
                .startsWith(cleanText))
    }
}

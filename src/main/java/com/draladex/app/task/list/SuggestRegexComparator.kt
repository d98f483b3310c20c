/*
 * Wraps a base comparator and breaks its ties by whether the normalised text matches cleanRegexp
 * after a word boundary.
 */
package com.draladex.app.task.list

internal class SuggestRegexComparator<T>(private val baseComparator: Comparator<T>, private val cleanRegexp: String) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = baseComparator.compare(o1, o2)
        // Boolean false orders below true, so on a tie a non-matching value sorts before a
        // matching one.
        return if (result != 0) result else (o1 as TaskListFragment.SuggestValue).normalised.matches((".*\\b" + cleanRegexp + ".*").toRegex()).compareTo((o2 as TaskListFragment.SuggestValue).normalised.matches((".*\\b" + cleanRegexp + ".*").toRegex()))
    }
}

/*
 * Wraps a base comparator and breaks its ties by the natural order of each suggestion's normalised
 * text, so items must be SuggestValue.
 */
package com.draladex.app.task.list

internal class SuggestNormalisedComparator<T>(private val baseComparator: Comparator<T>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = baseComparator.compare(o1, o2)
        return if (result != 0) result else compareValues((o1 as TaskListFragment.SuggestValue).normalised, (o2 as TaskListFragment.SuggestValue).normalised)
    }
}

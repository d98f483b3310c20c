/*
 * Orders task category ids by their sorting index for the fragment's current list, using the
 * category's initial index when the list has none.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.common.MetaId

internal class TaskCategorySortingIndexComparator<T>(private val comparator: Comparator<Long?>, private val fragment: TaskListFragment) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val ia = run {
            // For example, a category with per-list index 3 and another with only initial index 5
            // are compared as 3 against 5.
            val v = fragment.callbacks?.taskCategoriesById?.get(o1 as MetaId)?.sortingIndexByTaskList?.get(fragment.mCategory?.metaId)
            if (v == null) {
                fragment.callbacks?.taskCategoriesById?.get(o1 as MetaId)?.initialSortingIndex
            } else {
                v
            }
        }
        val ib = fragment.callbacks?.taskCategoriesById?.get(o2 as MetaId)?.sortingIndexByTaskList?.get(fragment.mCategory?.metaId)
        return if (ib != null) {
            // An unknown category or missing callbacks yields null here, so the given comparator
            // must accept null Longs.
            comparator.compare(ia, ib)
        } else comparator.compare(ia, fragment.callbacks?.taskCategoriesById?.get(o2 as MetaId)?.initialSortingIndex)
    }
}

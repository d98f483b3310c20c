/*
 * Wraps a base comparator and breaks its ties by comparing the category names looked up for two
 * MetaIds.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.common.MetaId

internal class TaskNameThenComparator<T>(private val baseComparator: Comparator<T>, private val comparator: Comparator<String?>, private val fragment: TaskListFragment) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = baseComparator.compare(o1, o2)
        if (result != 0)
            return result
        // A category missing from the map gives a null name, so the name comparator must accept
        // nulls.
        val na = fragment.callbacks?.taskCategoriesById?.get(o1 as MetaId)?.name
        val nb = fragment.callbacks?.taskCategoriesById?.get(o2 as MetaId)?.name
        return comparator.compare(na, nb)
    }
}

/*
 * Sorts task lists by sorting index from highest to lowest by passing the right item's index first
 * to the wrapped comparator.
 */
package com.draladex.app.task.category.list

import com.dranero.fiz.api.task.ITaskList

import java.util.Comparator

class SortingIndexDescendingComparator<T>(val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(left: T, right: T): Int {
        return comparator.compare((right as ITaskList).sortingIndex as T, (left as ITaskList).sortingIndex as T)
    }
}

/*
 * Compares elements as task categories by the index each one has for the held task list, and
 * leaves the final ordering to the wrapped comparator.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import java.util.Comparator

class CompareByCategorySortingIndex<T> : Comparator<T> {
    private val comparator: Comparator<Any?>
    private val mCategory: ITaskList

    constructor(comparator: Comparator<Any?>, mCategory: ITaskList) {
        this.comparator = comparator
        this.mCategory = mCategory
    }

    override fun compare(o1: T, o2: T): Int {
        // Elements that are not TaskCategoryBean make the cast throw, and a category with no entry
        // for this list falls back to its initialSortingIndex.
        val l1 = ((o1 as TaskCategoryBean).sortingIndexByTaskList[mCategory.metaId] ?: o1.initialSortingIndex)
        val l2 = ((o2 as TaskCategoryBean).sortingIndexByTaskList[mCategory.metaId] ?: o2.initialSortingIndex)

        return comparator.compare(l1, l2)
    }
}

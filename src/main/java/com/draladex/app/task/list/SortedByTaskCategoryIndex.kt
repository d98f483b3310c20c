/*
 * Orders map entries, whose keys are category metaIds, by that category's sorting index for the
 * held task list, and uses initialSortingIndex when the category has no index for this list.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import java.util.Comparator

class SortedByTaskCategoryIndex<T> : Comparator<T> {
    private val taskCategories: List<TaskCategoryBean>
    private val mCategory: ITaskList

    constructor(tasksCategories: List<TaskCategoryBean>, mCategory: ITaskList) {
        taskCategories = tasksCategories
        this.mCategory = mCategory
    }

    override fun compare(a: T, b: T): Int {
        a as Map.Entry<*, *>
        b as Map.Entry<*, *>

        val aCateg = taskCategories.firstOrNull { it.metaId == a.key }
        // Keys with no matching category, or with no index at all, get Long.MAX_VALUE and so sort
        // last; for example, index 3 against an unknown key gives a negative result. Each compare
        // scans the category list from the start.
        val leftIndex = aCateg?.sortingIndexByTaskList?.get(mCategory.metaId) ?: aCateg?.initialSortingIndex ?: Long.MAX_VALUE

        val bCateg = taskCategories.firstOrNull { it.metaId == b.key }
        val rightIndex = bCateg?.sortingIndexByTaskList?.get(mCategory.metaId) ?: bCateg?.initialSortingIndex ?: Long.MAX_VALUE

        return compareValues(leftIndex, rightIndex)
    }
}

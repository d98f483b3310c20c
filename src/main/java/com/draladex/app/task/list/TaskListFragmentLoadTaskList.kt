/*
 * Rebuilds the fragment's task lists from the callbacks' tasks, then refreshes suggestions and
 * reports that data is loaded. mAllTasksList keeps every task matching the category and account,
 * while mTaskList holds the displayed, sorted subset. If there is no task list, nothing is changed
 * or notified.
 */
package com.draladex.app.task.list

import com.draladex.util.TaskUtil
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.task.TaskSortingEnum

internal fun TaskListFragment.loadTaskList() {
    val allTaskList = TaskUtil.capitalizedFirstLetterTaskList(callbacks?.taskList)
    val filterAccountId: Long? = callbacks?.filterAccountId
    val showEveryTasks: Boolean? = callbacks?.showEveryTasks
    if (allTaskList != null) {
        mAllTasksList = TaskUtil.getFilteredAllTask(allTaskList, mCategory, filterAccountId)
        var filteredTaskList = TaskUtil.getFilteredAllTask(allTaskList, mCategory, filterAccountId)
        // A null showEveryTasks is treated as false, so the list is narrowed through getFiltered
        // with false.
        if (showEveryTasks == null || !showEveryTasks) {
            filteredTaskList = TaskUtil.getFiltered(allTaskList, mCategory, false, filterAccountId)
        }
        mTaskList = if (mCategory == null || mCategory!!.taskSorting == null) {
            // no category, or no sorting
            taskDefaultSorting(filteredTaskList)
        } else if (mCategory!!.isTaskCategoriesHidden == false) {
            // categories are shown
            taskDefaultSorting(filteredTaskList)
        } else {
            // sort by the list's main sorting, possibly reversed
            val reversed = mCategory!!.taskSorting?.isReverse
            when (mCategory!!.taskSorting?.mainSorting) {
                TaskSortingEnum.alphabetical -> filteredTaskList.sortTaskListByName(reversed)
                TaskSortingEnum.duedate -> filteredTaskList.sortTaskListByDueDate(reversed)
                TaskSortingEnum.creationdate -> filteredTaskList.sortTaskListByCreationDate(reversed)
                TaskSortingEnum.byrecipe -> {
                    val dishBeanMap = callbacks?.dishBeanMap
                    if (dishBeanMap != null) {
                        filteredTaskList.sortTaskListByRecipeName(callbacks?.recipeBeanMap, dishBeanMap, reversed)
                    } else null
                }
                else -> taskDefaultSorting(filteredTaskList)
            }
        }
        // Runs after mTaskList is assigned so suggestions and listeners see the new list.
        computeSuggestionList()
        notifyDataLoaded()
    }
}

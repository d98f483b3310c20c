/*
 * Wraps a base comparator and breaks its ties by descending task sortingIndex.
 */
package com.draladex.app.task.list

internal class TaskSortingIndexDescendingComparator<T>(private val baseComparator: Comparator<TaskAdapter.TaskItemViewModel>) : Comparator<TaskAdapter.TaskItemViewModel> {

    override fun compare(lhs: TaskAdapter.TaskItemViewModel, rhs: TaskAdapter.TaskItemViewModel): Int {
        val result = baseComparator.compare(lhs, rhs)
        // Arguments are swapped for descending order, so a null index sorts after any set one.
        return if (result != 0) result else compareValues(rhs.task?.task?.sortingIndex, lhs.task?.task?.sortingIndex)
    }
}

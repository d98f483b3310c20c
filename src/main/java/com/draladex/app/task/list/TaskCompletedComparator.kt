/*
 * Orders task items so unfinished tasks come before finished ones, since false compares below
 * true.
 */
package com.draladex.app.task.list

internal class TaskCompletedComparator<T> : Comparator<TaskAdapter.TaskItemViewModel> {

    // A missing task counts as completed
    override fun compare(a: TaskAdapter.TaskItemViewModel, b: TaskAdapter.TaskItemViewModel) = (a.task?.isCompleted != false).compareTo((b.task?.isCompleted != false))
}

/*
 * Maps each sorting option to its label string resource and its icon drawable resource, and the
 * dialog's rows use both. The JvmName annotation fixes the Java-facing class name.
 */
@file:JvmName("TaskListSortDialogKt")

package com.draladex.app.task.list

import com.draladex.R
import com.dranero.fiz.api.task.TaskSortingEnum

/**
 * Any value outside the four named cases, including custom, falls to the custom label, and getIcon
 * uses the same fallback.
 */
fun TaskSortingEnum.getNameResource(): Int = when (this) {
    TaskSortingEnum.alphabetical -> R.string.task_sorting_alpha
    TaskSortingEnum.creationdate -> R.string.task_sorting_creationdate
    TaskSortingEnum.duedate -> R.string.task_sorting_duedate
    TaskSortingEnum.byrecipe -> R.string.task_sorting_recipe
    else -> R.string.task_sorting_custom
}

fun TaskSortingEnum.getIcon(): Int = when (this) {
    TaskSortingEnum.alphabetical -> R.drawable.ic_sorting_alphabetically
    TaskSortingEnum.creationdate -> R.drawable.ic_sorting_creation_date
    TaskSortingEnum.duedate -> R.drawable.ic_sorting_due_date
    TaskSortingEnum.byrecipe -> R.drawable.ic_dish_recipe
    else -> R.drawable.ic_sorting_custom
}

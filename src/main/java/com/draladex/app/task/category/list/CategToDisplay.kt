/*
 * Bundles one task list with its unchecked and checked counts, sharing details, optional checked
 * task beans and a pinned flag.
 */
package com.draladex.app.task.category.list

import com.draladex.backend.event.TaskBeanCalculated
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList

/**
 * As a data class, equality covers all eight properties; checkedTasks defaults to null and
 * isPinned to false when omitted.
 */
data class CategToDisplay(val categ: ITaskList,
                          val countUnchecked: Int,
                          val countChecked: Int,
                          val sharedUsers: List<IProfile>?,
                          val sharedToAll: Boolean?,
                          val `private`: Boolean?,
                          val checkedTasks: List<TaskBeanCalculated>? = null,
                          val isPinned: Boolean = false
)

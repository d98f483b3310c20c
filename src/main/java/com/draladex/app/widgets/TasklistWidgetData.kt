/*
 * The state one widget stores: family id, its list, flat and grouped items, and whether more items
 * exist.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.task.TaskListBean

data class TasklistWidgetData(
	val familyId: String,
	val syncedTasklist: TaskListBean,
	val items: List<TasklistWidgetItemViewModel>? = null, // all items
	val itemsGrouped: List<List<TasklistWidgetItemViewModel>>? = null, // items in groups
	val hasMoreItems: Boolean = false
)

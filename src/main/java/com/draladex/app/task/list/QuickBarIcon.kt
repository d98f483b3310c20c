/*
 * Lists the seven icons that can appear in the quick bar.
 */
package com.draladex.app.task.list

enum class QuickBarIcon {
	Date,
	Assignee,
	Recurrency,
	Category,
	Photo,
	Note,
	Quantity
}

/*
 * Holds one shared constant, ITEM_MAX, set to 100, in a companion object.
 */
package com.draladex.app.widgets

class TaskWidgetCache {
	companion object {
		const val ITEM_MAX = 100
	}
}

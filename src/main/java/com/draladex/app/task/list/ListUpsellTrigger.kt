package com.draladex.app.task.list

/**
 * Pure logic for the list upsell trigger.
 * Returns true when an item was created, flags are ready and no first list item
 * has been recorded yet; in that case [markFirstListItemCreated] is called.
 */
class ListUpsellTrigger(
	private val hasCreatedFirstListItem: () -> Boolean,
	private val markFirstListItemCreated: () -> Unit,
) {
	fun onAddItemScreenDismissed(
		itemCreated: Boolean,
		flagsReady: Boolean,
	): Boolean {
		// The stored flag is read only when an item was created and flags are ready.
		if (itemCreated && flagsReady && !hasCreatedFirstListItem()) {
			// Marking before returning true makes this fire once; later dismissals return false.
			markFirstListItemCreated()
			return true
		}
		return false
	}
}

/*
 * Maps a list index to a key by applying the key function to that item.
 */
package com.draladex.app.event

class TimezoneListItemKey(
    val key: (TimezoneListViewModel.TimezoneView) -> Any,
    val items: List<TimezoneListViewModel.TimezoneView>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key.invoke(items[index])
}

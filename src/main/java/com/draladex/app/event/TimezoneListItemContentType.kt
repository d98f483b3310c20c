/*
 * Maps a list index to a content type by applying the given function to the item at that index.
 */
package com.draladex.app.event

class TimezoneListItemContentType(
    val contentType: (TimezoneListViewModel.TimezoneView) -> Any?,
    val items: List<TimezoneListViewModel.TimezoneView>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

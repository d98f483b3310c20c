/*
 * Maps a list index to its item's content type through the supplied function.
 */
package com.draladex.app.bdaytracker.screens

private class ItemContentTypeProvider(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.contentType(this.items[index])
}

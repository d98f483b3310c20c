/*
 * Maps a list index to a content type by applying the given function to the item at that index.
 */
package com.draladex.app.event.edit.colorselector

class RenameColorActivityItemContentType(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = contentType(items.get(index))
}

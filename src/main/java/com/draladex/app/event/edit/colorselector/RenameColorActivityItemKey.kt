/*
 * Maps a list index to a key by applying the given key function to that item.
 */
package com.draladex.app.event.edit.colorselector

class RenameColorActivityItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items.get(index))
}

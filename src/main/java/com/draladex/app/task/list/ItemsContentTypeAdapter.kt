/*
 * Maps a list index to the content type of that item.
 */
package com.draladex.app.task.list

internal class ItemsContentTypeAdapter(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {

    override fun invoke(i: Int) = contentType(items[i])
}

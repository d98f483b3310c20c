/*
 * Maps a list index to the key of that item.
 */
package com.draladex.app.task.list

internal class ItemsKeyAdapter(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(i: Int) = key(items[i])
}

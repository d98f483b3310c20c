/*
 * Maps a list index to its item's content type via the given function.
 */
package com.draladex.app.task.list

class QuickAddBarContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

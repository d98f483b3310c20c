/*
 * Maps a list index to its item's key; index must be within items.
 */
package com.draladex.app.task.list

class QuickAddBarKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

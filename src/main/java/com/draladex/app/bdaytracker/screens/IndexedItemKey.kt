/*
 * Turns a per-item key function into a lookup by index over a fixed list.
 */
package com.draladex.app.bdaytracker.screens

class IndexedItemKey<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(indexedInt: Int): Any {
        return key.invoke(items[indexedInt])
    }
}

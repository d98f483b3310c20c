/*
 * Turns an (index, item) key function into a lookup by index alone.
 */
package com.draladex.app.bdaytracker.screens

private class IndexedItemKeyProvider(
    private val key: (index: Int, value: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = this.key(index, this.items[index])
}

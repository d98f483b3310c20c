/*
 * Maps a list index to a key computed from that item alone.
 */
package com.draladex.app.bdaytracker.screens

private class ItemKeyProvider(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = this.key(this.items[index])
}

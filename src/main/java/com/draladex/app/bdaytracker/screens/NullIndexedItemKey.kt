/*
 * Checks the index against the list, then returns a null key every time.
 */
package com.draladex.app.bdaytracker.screens

private class NullIndexedItemKey(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        this.items[index]
        return null
    }
}

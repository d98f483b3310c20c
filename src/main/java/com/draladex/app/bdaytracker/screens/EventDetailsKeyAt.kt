/*
 * Turns a per-item key lambda into a key lookup by index.
 */
package com.draladex.app.bdaytracker.screens

class EventDetailsKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

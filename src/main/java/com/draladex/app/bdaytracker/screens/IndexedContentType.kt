/*
 * Turns a per-item content-type function into a lookup by index over a fixed list.
 */
package com.draladex.app.bdaytracker.screens

class IndexedContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>) :
    (Int) -> Any? {
    override fun invoke(indexedInt: Int): Any? {
        return contentType.invoke(items[indexedInt])
    }
}

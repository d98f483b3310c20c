/*
 * Turns a per-item key function into an index-based one via items[index].
 */
package com.draladex.app.task.category.list

internal class ItemKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

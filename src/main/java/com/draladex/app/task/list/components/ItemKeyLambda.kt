/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.draladex.app.task.list.components

private class ItemKeyLambda(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(items[index])
}

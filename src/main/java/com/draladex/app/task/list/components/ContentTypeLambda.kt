/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.draladex.app.task.list.components

private class ContentTypeLambda(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

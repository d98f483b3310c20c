/*
 * Passes items[index] to contentType to map an index to a content type, so the index must lie
 * within items.
 */
package com.draladex.app.task.category.list

private class ItemContentTypeLookupSecond<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}

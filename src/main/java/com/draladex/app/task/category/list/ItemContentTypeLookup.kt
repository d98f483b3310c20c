/*
 * Turns an index into a content type by passing items[index] to contentType; an out-of-range index
 * throws.
 */
package com.draladex.app.task.category.list

private class ItemContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}

/*
 * Returns the key for an index by applying key to items[index].
 */
package com.draladex.app.task.category.list

private class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {

    override operator fun invoke(index: Int): Any =
        key(items[index])
}

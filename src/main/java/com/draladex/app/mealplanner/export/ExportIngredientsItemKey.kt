package com.draladex.app.mealplanner.export

/**
 * Used as the `key` argument of the LazyColumn/LazyRow `items()` call: maps an index to the key of the item at that index.
 */
private class ExportIngredientsItemKey<T, K : Any>(val key: (T) -> (K), val items: List<T>) : (Int) -> Any {
    /**
     * Keys must be unique across items, or the lazy list throws; the index must be within items.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

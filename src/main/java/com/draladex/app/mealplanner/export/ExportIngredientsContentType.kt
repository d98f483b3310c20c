package com.draladex.app.mealplanner.export

/**
 * Used as the `contentType` argument of the LazyColumn/LazyRow `items()` call: maps an index to the content type of the item at that index.
 */
private class ExportIngredientsContentType<T, K>(val contentType: (T) -> K?, val items: List<T>) : (Int) -> Any? {
    /**
     * A null type is allowed; items with equal types can reuse compositions.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

package com.draladex.app.widgets

import java.util.Date

internal class TimetableWidgetItemKey(private val items: List<Date>) :
    (Int) -> Long {
    override fun invoke(index: Int): Long {
        // Indexing still throws for an index outside items, though unused.
        items[index]
        return Long.MIN_VALUE // every item gets the same key
    }
}

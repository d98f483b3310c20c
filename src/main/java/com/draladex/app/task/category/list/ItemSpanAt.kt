/*
 * Adapts a per-item grid span function into the index-based form a lazy grid expects, resolving
 * each index through the captured item list before calling it.
 */
package com.draladex.app.task.category.list

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanAt(
    private val span: Function2<LazyGridItemSpanScope, Any, GridItemSpan>,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(lazyGridItemSpanScope, items[index])
    }
}

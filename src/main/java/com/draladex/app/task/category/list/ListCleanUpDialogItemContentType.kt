/*
 * Adapts a per-item content-type lambda to the index-based form a lazy list expects, by looking up
 * items[index].
 */
package com.draladex.app.task.category.list

internal class ListCleanUpDialogItemContentType(
  private val contentType: (CategToDisplay?) -> Any?,
  private val items: List<CategToDisplay>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

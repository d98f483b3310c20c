/*
 * Turns an item-key lambda into an index-based key lookup over items for a lazy list.
 */
package com.draladex.app.task.category.list

internal class ListCleanUpDialogItemKey(
  private val key: (CategToDisplay) -> Any,
  private val items: List<CategToDisplay>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

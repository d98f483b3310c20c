package com.draladex.app.common.views

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dranero.fiz.api.common.IHasMetaId
import com.dranero.fiz.api.common.MetaId

/**
 * Drag-to-reorder for a [GenericTextEmojiAdapterSortable]. Rows move vertically only and a drag
 * starts only through ItemTouchHelper.startDrag (no long-press drag here). When a drag that moved
 * a row ends, [onMoved] gets the metaId of the row now above the moved one (null when it is at the
 * top) and the metaId of the moved row.
 */
class GenericTextEmojiTouchCallback<T : IHasMetaId>(
    val adapter: GenericTextEmojiAdapterSortable<T>,
    val onMoved: (prev: MetaId?, moved: MetaId) -> Unit
) : ItemTouchHelper.Callback() {

    private var posLastMove: Int = RecyclerView.NO_POSITION

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false
        }
        val item = adapter.items.removeAt(from)
        adapter.items.add(to, item)
        adapter.notifyItemMoved(from, to)
        // Only the last target is kept: one drag is sent as a single move on release.
        posLastMove = to
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val pos = posLastMove
        posLastMove = RecyclerView.NO_POSITION
        if (pos == RecyclerView.NO_POSITION || pos >= adapter.items.size) {
            return
        }
        val moved = adapter.items[pos].mObject?.metaId ?: return
        val prev = if (pos > 0) adapter.items[pos - 1].mObject?.metaId else null
        onMoved(prev, moved)
    }
}

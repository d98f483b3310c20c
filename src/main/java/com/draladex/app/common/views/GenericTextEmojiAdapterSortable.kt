package com.draladex.app.common.views

import androidx.recyclerview.widget.RecyclerView
import com.dranero.fiz.api.common.IHasMetaId

/**
 * A [GenericTextEmojiAdapter] whose rows can be reordered: a long press on a row calls
 * [onClickMove] with its holder and item (the caller starts the drag on its ItemTouchHelper, see
 * [GenericTextEmojiTouchCallback]); a tap calls [onClick].
 */
class GenericTextEmojiAdapterSortable<T : IHasMetaId>(
    items: ArrayList<GenericChooserItem<T>> = ArrayList(),
    val onClick: (T) -> Unit,
    val onClickMove: (RecyclerView.ViewHolder, T?) -> Unit
) : GenericTextEmojiAdapter<T>(items, null, null, onClick) {

    override fun onBindViewHolder(holder: GenericTextEmojiAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.root.setOnLongClickListener {
            // The position is read at press time, so it follows moves made after the bind.
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onClickMove(holder, items[pos].mObject)
            }
            true
        }
    }
}

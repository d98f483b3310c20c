/*
 * Binds a list of chooser items to rows, each showing its item through data binding and passing
 * the item's wrapped object to onItemClick when tapped. When iconEnd is set, every row shows that
 * end icon, and tapping it calls onIconEndClick with the same object.
 */
package com.draladex.app.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemGenericTextEmojiBinding
import com.dranero.fiz.api.common.IHasMetaId

/**
 * @property iconEnd the default resId of the icon to be placed at the end
 * @property onIconEndClick the callback to be called when the iconEnd is clicked
 */
open class GenericTextEmojiAdapter<T : IHasMetaId>(
    val items: ArrayList<GenericChooserItem<T>> = ArrayList(),
    val iconEnd: Int? = null,
    val onIconEndClick: ((T) -> Unit)? = null,
    val onItemClick: (T) -> Unit
) :
    RecyclerView.Adapter<GenericTextEmojiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGenericTextEmojiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.icoSelected.visibility = if (iconEnd != null) View.VISIBLE else View.GONE
        iconEnd?.let { holder.binding.icoSelected.setIconResource(it) }
        // With no onIconEndClick the listener is null, so taps on the icon call nothing.
        holder.binding.icoSelected.setOnClickListener(onIconEndClick?.let { onIconClick ->
            View.OnClickListener {
                // The position is read at click time rather than bind time, so a row that has
                // moved still finds its item; getOrNull skips a row no longer in the list, and a
                // null mObject sends nothing.
                items.getOrNull(holder.absoluteAdapterPosition)?.mObject?.let { onIconClick.invoke(it) }
            }
        })

        holder.binding.apply {
            genericitem = items[position]
            root.setOnClickListener {
                items.getOrNull(holder.absoluteAdapterPosition)?.mObject?.let { onItemClick.invoke(it) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ItemGenericTextEmojiBinding) :
        RecyclerView.ViewHolder(binding.root)
}

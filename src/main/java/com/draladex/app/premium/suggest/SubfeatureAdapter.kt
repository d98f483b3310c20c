/*
 * Binds an array of sub-features to RecyclerView rows, giving each row its data-binding item and
 * loading its icon drawable from the item's icon resource.
 */
package com.draladex.app.premium.suggest

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.draladex.app.premium.SubFeature
import com.draladex.databinding.ItemSubfeatureBinding

class SubfeatureAdapter(val items: Array<SubFeature>) :
  RecyclerView.Adapter<SubfeatureAdapter.ViewHolder>() {

  var selected = 0
    set(value) {
      field = value
      // Any change to the selection marks every row, from 0 through itemCount, as changed.
      notifyItemRangeChanged(0, itemCount)
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    ViewHolder(ItemSubfeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  class ViewHolder(val binding: ItemSubfeatureBinding) : RecyclerView.ViewHolder(binding.root)

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.binding.subfeature = items[position]
    // The icon is set by hand, resolved against the image view's own context.
    holder.binding.imageView9.setImageDrawable(
      ContextCompat.getDrawable(holder.binding.imageView9.context, items[position].icon)
    )
  }
}

/*
 * Binds a list of premium features to cards, using the big or normal layout for all rows and
 * showing a view button only on features listed in featuresWithViewButton. Tapping a card reports
 * its feature through onFeatureClick, but only for those same listed features.
 */
package com.draladex.app.premium.suggest

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.draladex.app.premium.Features
import com.draladex.databinding.ItemFeatureBinding

class FeatureAdapter(
    private var items: List<Features.Feature>,
    private val bigCards: Boolean = false,
    private val featuresWithViewButton: ArrayList<Features.Feature> = arrayListOf(),
    val onFeatureClick: (Features.Feature) -> Unit = {},
) : RecyclerView.Adapter<FeatureAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    // Setting this rebinds every row, from 0 to itemCount.
    var selected: Int = 0
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        binding = ItemFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    override fun getItemCount(): Int = items.size

    // Swaps the list without notifying the adapter, so rows change only after the caller triggers
    // a refresh.
    fun setItems(itm: List<Features.Feature>) {
        items = itm
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.isBigCard = bigCards
        holder.binding.feature = items[position]
        holder.binding.showViewButton = featuresWithViewButton.contains(items[position])
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than captured at bind time, since the row
            // may have moved; NO_POSITION means the row is no longer bound.
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION && featuresWithViewButton.contains(items[pos])) {
                onFeatureClick.invoke(items[pos])
            }
        }
        holder.binding.imageView9.setImageDrawable(
            ContextCompat.getDrawable(
                holder.binding.imageView9.context,
                items[position].twoTonesId,
            )
        )
    }
}

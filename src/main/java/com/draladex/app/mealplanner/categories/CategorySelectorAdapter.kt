/*
 * Shows meal planner categories in a RecyclerView and lets the user toggle each one by tapping its
 * row. Selection is stored as the category bean's metaId in the shared `selected` set, not in the
 * views, so it survives recycling and rebinding. Each tap updates the set, rebinds that row so
 * `isselected` refreshes, and then calls `onSelectionChanged` so the owner can read `selected`.
 */
package com.draladex.app.mealplanner.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.RecipeCategorySelectionItemBinding
import com.dranero.fiz.api.common.MetaId

class CategorySelectorAdapter(val items: ArrayList<MealPlannerCategory>, val onSelectionChanged: () -> Unit) :
    RecyclerView.Adapter<CategorySelectorAdapter.ViewHolder>() {

    /**
     * Keyed by metaId; a category without a categoryBean has no metaId and can never be added.
     */
    val selected = hashSetOf<MetaId>()

    class ViewHolder(val binding: RecipeCategorySelectionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = RecipeCategorySelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = items[position]
        holder.binding.category = category
        holder.binding.icon.setImageResource(category.icon)
        holder.binding.emoji = items[position].categoryBean?.emoji
        holder.binding.isselected = selected.contains(items[holder.adapterPosition].categoryBean?.metaId)

        // Toggle the category's selection state on tap
        holder.itemView.setOnClickListener {
            // For a category with no metaId, `contains(null)` is false and the `let` below skips,
            // so the tap changes nothing but still triggers the rebind and callback.
            if (selected.contains(items[holder.adapterPosition].categoryBean?.metaId)) {
                selected.remove(items[holder.adapterPosition].categoryBean?.metaId)
            } else {
                items[holder.adapterPosition].categoryBean?.metaId?.let { metaId -> selected.add(metaId) }
            }

            // Rebinding re-runs `onBindViewHolder`, which reads `selected` again to update the
            // row's selected state.
            notifyItemChanged(holder.adapterPosition)
            onSelectionChanged()
        }
    }
}

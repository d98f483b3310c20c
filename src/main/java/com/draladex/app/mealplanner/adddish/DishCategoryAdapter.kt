package com.draladex.app.mealplanner.adddish

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.databinding.ItemDishCategoryFilterBinding

/**
 * A horizontal row of dish category filters with one selected entry. The selected icon is tinted,
 * and clicks are reported to the caller by adapter position. Changing selected sends the old row
 * an "unselect" payload, which takes the partial-bind path, and rebinds the new row in full. The
 * MORE category always keeps its icon untinted.
 */
class DishCategoryAdapter(
    val items: ArrayList<MealPlannerCategory>,
    val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<DishCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemDishCategoryFilterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Index into items, and 0 means the first category starts selected. The setter checks neither
     * the range nor whether the value changed, so assigning the current index notifies that row
     * twice.
     */
    var selected: Int = 0
        set(value) {
            val last = field
            field = value
            // The payload routes the previous row to the partial-bind overload instead of a full
            // rebind.
            notifyItemChanged(last, "unselect")
            notifyItemChanged(field)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemDishCategoryFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.category = items[position]
        holder.binding.text = items[position].categName
        holder.binding.isSelected = selected == position
        // adapterPosition is read when the click happens, so the callback gets the row's current
        // position even if rows shifted after binding.
        holder.binding.root.setOnClickListener { onItemSelected(holder.adapterPosition) }
        holder.binding.executePendingBindings()
        // MORE is checked before selection, so even a selected MORE entry stays untinted.
        if (items[position].categoryEnum == CategoryEnum.MORE) {
            holder.binding.icon.clearColorFilter()
        } else if (selected == position) {
            holder.binding.icon.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.common_primary))
        } else {
            holder.binding.icon.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.fwOnSurface))
        }
    }

    /**
     * Any non-empty payload takes this path, not only "unselect". Here the selected tint is white,
     * while the full bind uses common_primary.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.binding.text = items[position].categName
            holder.binding.isSelected = selected == position
            if (items[position].categoryEnum == CategoryEnum.MORE) {
                holder.binding.icon.clearColorFilter()
            } else if (selected == position) {
                holder.binding.icon.setColorFilter(Color.WHITE)
            } else {
                holder.binding.icon.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.fwOnSurface))
            }
            holder.binding.root.setOnClickListener { onItemSelected(holder.adapterPosition) }
            holder.binding.executePendingBindings()
        } else {
            // An empty payload list falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }
}

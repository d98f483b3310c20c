/*
 * Shows dish-and-recipe pairs as rows and reports row taps and delete-button taps to the caller's
 * callbacks. onCreateViewHolder inflates a row binding, and onBindViewHolder sets the dish and
 * recipe on it and wires both listeners. The adapter never changes items; delete only passes the
 * position on, so the caller must edit the list and notify.
 */
package com.draladex.app.mealplanner.mealdetails

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.databinding.ItemMealplannerDetailsBinding

class MealDetailsAdapter(
    val items: ArrayList<DishRecipe>,
    val onItemClick: (DishRecipe) -> Unit,
    val onItemDeleted: (Int) -> Unit,
) : RecyclerView.Adapter<MealDetailsAdapter.ViewHolder>() {

    class ViewHolder(
        val binding: ItemMealplannerDetailsBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Scales density-independent pixels by the display density, e.g. 8 dp at density 2.0 gives 16
     * px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.dish = items[position].dish
        holder.binding.recipe = items[position].recipe

        holder.binding.actionDelete.setOnClickListener {
            // adapterPosition is negative while the row is being removed or rebound, so the tap is
            // ignored rather than sending an invalid index.
            if (holder.adapterPosition < 0) return@setOnClickListener
            onItemDeleted.invoke(holder.adapterPosition)
        }

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition < 0) return@setOnClickListener
            onItemClick.invoke(items[holder.adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMealplannerDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int = items.size
}

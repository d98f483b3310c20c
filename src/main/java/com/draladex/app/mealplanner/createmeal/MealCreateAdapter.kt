/*
 * Lists the dish and recipe pairs of a meal being created, binding each pair into one row. Each
 * row's delete button removes its entry from `items`. That is the same list the caller passed in,
 * so the caller's list shrinks too.
 */
package com.draladex.app.mealplanner.createmeal

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.databinding.ItemMealplannerDetailsBinding

class MealCreateAdapter(val items: ArrayList<DishRecipe>) :
    RecyclerView.Adapter<MealCreateAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMealplannerDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemMealplannerDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position].dish
        holder.binding.dish = item
        holder.binding.recipe = items[position].recipe

        holder.binding.actionDelete.setOnClickListener {
            // `adapterPosition` is used instead of the captured `position` because earlier
            // removals shift rows. It is negative (NO_POSITION) while the holder is unbound or
            // awaiting layout, hence the guard.
            val currentPosition = holder.adapterPosition

            if (currentPosition < 0) {
                return@setOnClickListener
            }

            items.removeAt(currentPosition)
            // Notifying the removal also updates the adapter positions of later rows, so their
            // delete taps still index `items` correctly.
            notifyItemRemoved(currentPosition)
        }

    }


    /**
     * Converts density-independent pixels to pixels using the display density; for example, 8dp at
     * density 2.0 gives 16px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}

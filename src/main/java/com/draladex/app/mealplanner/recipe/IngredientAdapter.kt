/*
 * Shows a recipe's ingredients, one row per bean, by handing each bean to the row's data-binding
 * layout. A tap reports the row's current adapter position to onItemSelected.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.databinding.ItemRecipeIngredientBinding
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean

class IngredientAdapter (
    val items: ArrayList<RecipeIngredientBean>,
    val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<IngredientAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecipeIngredientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The layout renders the row from this binding variable.
        holder.binding.recipeIngredient = items[position]
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, so it stays correct after moves; it can
            // be RecyclerView.NO_POSITION if the row is being removed.
            onItemSelected.invoke(holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(val binding: ItemRecipeIngredientBinding) : RecyclerView.ViewHolder(binding.root)
}

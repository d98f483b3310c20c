package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemMealboxlRecipeListBinding
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.google.android.material.snackbar.Snackbar

/**
 * Rows of recipes (recipe box, add-dish and search lists), one [MealBoxListViewModel] each.
 * Outside the recipe box (add-dish), a row can be removed from the meal suggestions: the recipe
 * is saved with isMealSuggestion = false through [onMealSuggestionChanged], with an undo snackbar
 * anchored on [snackbarAnchor].
 */
class MealBoxListAdapter(
    var itemList: ArrayList<MealBoxListViewModel>,
    private val onItemClicked: (RecipeInputBean) -> Unit,
    private val onMealSuggestionChanged: (RecipeInputBean) -> Unit,
    private val snackbarAnchor: View? = null
) : RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMealboxlRecipeListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMealboxlRecipeListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = itemList[position]
        holder.binding.obj = model
        holder.binding.executePendingBindings()

        // The card is shown by the binding only when there is an image to show
        if (model.showImage && model.image != null) {
            GlideApp.with(holder.itemView.context)
                .load(model.image)
                .centerCrop()
                .into(holder.binding.imgPhotoIcon)
        }

        // Positions are read at click time, the list may have changed since binding
        holder.binding.root.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClicked(itemList[pos].item)
        }
        holder.binding.btnDeleteSuggestion.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) removeFromSuggestions(pos)
        }
    }

    private fun removeFromSuggestions(position: Int) {
        val model = itemList.removeAt(position)
        notifyItemRemoved(position)
        model.item.isMealSuggestion = false
        onMealSuggestionChanged(model.item)

        snackbarAnchor?.let { anchor ->
            Snackbar.make(anchor, R.string.mealbox_suggestion_removed, Snackbar.LENGTH_LONG)
                .setAnchorView(anchor)
                .setAction(R.string.common_undo) {
                    model.item.isMealSuggestion = true
                    onMealSuggestionChanged(model.item)
                    val at = minOf(position, itemList.size)
                    itemList.add(at, model)
                    notifyItemInserted(at)
                }
                .show()
        }
    }
}

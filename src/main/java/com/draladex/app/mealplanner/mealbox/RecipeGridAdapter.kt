/*
 * Shows recipes as a RecyclerView grid of photo tiles and reports taps back to the caller through
 * two callbacks. Each row wraps either a saved recipe or an external one, and onBindViewHolder
 * picks whichever is present. It fills the data-binding variables, formats the total cook and prep
 * time, and loads a thumbnail with Glide. The `items` list is read both when binding and when a
 * click fires, so a replaced list only shows after the adapter is notified.
 */
package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemGridRecipeBinding
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.media.IMedia

/**
 * Passing null for onSeeRecipeClicked turns off the see-recipe action: showSeeRecipeButton is
 * bound false and its click does nothing.
 */
class RecipeGridAdapter(private val onSeeRecipeClicked: ((MappedExternalRecipeBean) -> Unit)? = null,
                        private val onPhotoClicked: (MappedExternalRecipeBean) -> Unit) :
        RecyclerView.Adapter<RecipeGridAdapter.PhotoViewHolder>() {

    /**
     * Assigning this property does not refresh the grid; the caller must notify the adapter
     * afterwards.
     */
    var items: List<MappedExternalRecipeBean> = ArrayList()

    class PhotoViewHolder(val binding: ItemGridRecipeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemGridRecipeBinding.inflate(inflater, parent, false)
        return PhotoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // The saved recipe wins over the external one, and a row with neither throws a
        // NullPointerException.
        val recipeBean: RecipeInputBean = (items[position].recipeBean ?: items[position].externalBean)!!
        holder.binding.recipe = recipeBean
        holder.binding.showSeeRecipeButton = onSeeRecipeClicked != null
        // Missing times are written back into the bean as 0, so the sum below never sees null.
        recipeBean.cookTime = recipeBean.cookTime ?: 0
        recipeBean.prepTime = recipeBean.prepTime ?: 0
        // Times are in minutes, the formatter expects milliseconds
        holder.binding.duration = DateTimeUtil.formatDurationHoursMinutes(
                holder.binding.root.context, (recipeBean.cookTime!! * 60000 +
                recipeBean.prepTime!! * 60000).toLong(), false)
        // Only a RecipeBean counts as saved; a RecipeExternalBean gives false.
        val isSaved = recipeBean is RecipeBean
        holder.binding.isSaved = isSaved

        // The thumbnail is the first external image, or the bundled cover if the list is null or
        // empty. The current drawable is the placeholder, so a recycled tile keeps its old picture
        // until the new one loads.
        if (recipeBean is RecipeExternalBean) {
            val externalBean = recipeBean
            if (!externalBean.images.isNullOrEmpty()) {
                GlideApp.with(holder.itemView.context)
                    .load(externalBean.images!![0].secureUrl)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .centerCrop()
                    .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                        .load(R.drawable.mealplanner_cover)
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .into(holder.binding.imgThumbnail)
            }
        } else if (isSaved) {
            // For a saved recipe the first media's picture URL is used, and the cover when there
            // are no medias.
            val recipe = recipeBean as RecipeBean
            val medias: List<IMedia?> = recipe.medias
            if (medias.size > 0) {
                GlideApp.with(holder.itemView.context)
                        .load(medias[0]!!.pictureUrl.toString())
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .centerCrop()
                        .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                        .load(R.drawable.mealplanner_cover)
                        .into(holder.binding.imgThumbnail)
            }
        }
        // The position is read when the click happens, not captured at bind time, so moved rows
        // report the right item. NO_POSITION, for a row being removed, is ignored.
        holder.binding.btnSeeRecipe.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onSeeRecipeClicked?.invoke(items[pos])
            }
        }
        holder.binding.clickable.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onPhotoClicked.invoke(items[pos])
            }
        }
    }
}

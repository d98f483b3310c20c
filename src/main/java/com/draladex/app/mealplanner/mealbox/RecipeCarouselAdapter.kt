/*
 * Shows recipes in a RecyclerView carousel, each item a MappedExternalRecipeBean whose saved
 * recipe is used in preference to its external one. onCreateViewHolder inflates the item binding
 * and sets its right margin by the fullScreen flag. onBindViewHolder fills the binding with the
 * recipe, its total duration, a saved flag and a description, then loads a thumbnail with Glide,
 * falling back to a bundled cover. Click listeners look up the item by the holder's current
 * position, so they always read the items list as it is at click time.
 */
package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemCarouselRecipeBinding
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean

// Adapter
class RecipeCarouselAdapter(
    private val fullScreen: Boolean,
    val onSeeRecipeClicked: ((MappedExternalRecipeBean) -> Unit)? = null,
    val onPhotoClicked: (MappedExternalRecipeBean) -> Unit
) : RecyclerView.Adapter<RecipeCarouselAdapter.PhotoViewHolder>() {

    /**
     * Assigning a new list sends no notification; the caller has to notify the adapter.
     */
    var items: List<MappedExternalRecipeBean> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        val binding = ItemCarouselRecipeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Only the right margin changes, to a dimension converted to pixels and truncated by
        // toInt; layouts without margin params are left alone.
        if (binding.content.layoutParams is ViewGroup.MarginLayoutParams){
            val params = binding.content.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                parent.context.resources.getDimension(
                    if(fullScreen)
                        R.dimen.mealbox_carousel_cover_fullscreen
                    else
                        R.dimen.mealbox_carousel_cover_partial
                ).toInt(),
                params.bottomMargin)
        }

        return PhotoViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        // The saved recipe wins; the external bean is used only when recipeBean is null.
        val recipe: RecipeInputBean = items[position].recipeBean ?: items[position].externalBean

        holder.binding.recipe = recipe

        // The see-recipe button shows only when a callback was given.
        holder.binding.showSeeRecipeButton = onSeeRecipeClicked != null

        // Null times are written back as 0 into the bean itself, so other code holding the same
        // object sees 0 afterwards, and the !! below cannot fail.
        recipe.cookTime = recipe.cookTime ?: 0
        recipe.prepTime = recipe.prepTime ?: 0

        // Minutes become milliseconds, e.g. cook 15 plus prep 5 gives 1,200,000.
        holder.binding.duration = DateTimeUtil.formatDurationHoursMinutes(
            holder.binding.root.context,
            (recipe.cookTime!! * 60000 + recipe.prepTime!! * 60000).toLong(), false
        )

        val isSaved = recipe is RecipeBean
        holder.binding.isSaved = isSaved

        if (recipe is RecipeExternalBean) {

            holder.binding.description = holder.itemView.context.getString(
                R.string.suggested_by_provider,
                null
            )

            // The current thumbnail drawable is used as the placeholder, so a recycled view keeps
            // its old picture until the new one loads.
            if (recipe.images.isNullOrEmpty()) {
                GlideApp.with(holder.itemView.context)
                    .load(R.drawable.mealplanner_cover)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                    .load(recipe.images[0].secureUrl)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            }
        } else if (isSaved) {
            val recipeBean = recipe as RecipeBean
            val medias = recipeBean.medias

            holder.binding.description = holder.itemView.context.getString(R.string.suggested_by_provider, null)

            // With no media, the saved recipe falls back to the same bundled cover as external
            // ones.
            if (medias.size > 0) {
                GlideApp.with(holder.itemView.context)
                    .load(medias[0].pictureUrl.toString())
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                    .load(R.drawable.mealplanner_cover)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            }
        }
        // Applies the binding variables at once rather than on the next frame, so a recycled view
        // does not briefly show the previous item's values.
        holder.binding.executePendingBindings()

        holder.binding.btnSeeRecipe.setOnClickListener {
            // The position is read at click time because it can shift after binding; NO_POSITION,
            // e.g. while the item is being removed, is ignored.
            val pos = holder.adapterPosition
            if (onSeeRecipeClicked != null && pos != RecyclerView.NO_POSITION) {
                onSeeRecipeClicked.invoke(items[pos])
            }
        }

        holder.binding.clickable.setOnClickListener{
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onPhotoClicked(items[pos])
            }
        }

    }

    /**
     * Holds the item binding so onBindViewHolder can reach its views and variables directly.
     */
    class PhotoViewHolder(val binding: ItemCarouselRecipeBinding
    ) : RecyclerView.ViewHolder(binding.root)

}

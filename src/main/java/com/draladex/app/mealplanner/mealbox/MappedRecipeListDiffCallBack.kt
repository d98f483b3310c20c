package com.draladex.app.mealplanner.mealbox

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two lists of external recipes. As in [RecipeListDiffCallBack], the new list comes first.
 */
class MappedRecipeListDiffCallBack(
    private val newRecipeList: List<MappedExternalRecipeBean>,
    private val oldRecipeList: List<MappedExternalRecipeBean>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldRecipeList.size

    override fun getNewListSize(): Int = newRecipeList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newRecipeList[newItemPosition].externalBean.metaId == oldRecipeList[oldItemPosition].externalBean.metaId

    /** Same name and same saved copy (saving the recipe changes the row). */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRecipe = oldRecipeList[oldItemPosition]
        val newRecipe = newRecipeList[newItemPosition]
        return newRecipe.externalBean.name == oldRecipe.externalBean.name &&
                newRecipe.recipeBean?.metaId == oldRecipe.recipeBean?.metaId
    }
}

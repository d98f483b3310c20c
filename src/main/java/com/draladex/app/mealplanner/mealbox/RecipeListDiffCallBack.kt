/*
 * Tells DiffUtil how two MealBoxListViewModel lists differ, so only the rows that changed are
 * updated. Rows are matched by item.metaId and then compared on what they display.
 */
package com.draladex.app.mealplanner.mealbox

import androidx.recyclerview.widget.DiffUtil

/**
 * The new list comes first in the constructor, ahead of the old one.
 */
class RecipeListDiffCallBack(private var newRecipeList: List<MealBoxListViewModel>, private var oldRecipeList: List<MealBoxListViewModel>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldRecipeList.size
    }

    override fun getNewListSize(): Int {
        return newRecipeList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRecipe = oldRecipeList[oldItemPosition]
        val newRecipe = newRecipeList[newItemPosition]
        // Rows with the same metaId are treated as one row that may have moved or changed.
        return newRecipe.item.metaId == oldRecipe.item.metaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRecipe: MealBoxListViewModel = oldRecipeList[oldItemPosition]
        val newRecipe: MealBoxListViewModel = newRecipeList[newItemPosition]
        // DiffUtil calls this only for rows matched above. A change to title, description or image
        // redraws the row; other fields are ignored.
        return newRecipe.title == oldRecipe.title && newRecipe.description == oldRecipe.description && newRecipe.image == oldRecipe.image
    }
}

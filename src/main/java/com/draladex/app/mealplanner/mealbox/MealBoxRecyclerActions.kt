package com.draladex.app.mealplanner.mealbox

import android.view.View
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.RecipeInputBean

/**
 * State and callbacks the meal box list needs from its host. selectedRecipeId is writable so rows
 * can change the selection.
 */
interface MealBoxRecyclerActions {
    val snackbarAnchor: View
    val isAddDish: Boolean
    val categoryList: ArrayList<MealPlannerCategory>
    val extendedFamilyMembers: Set<IExtendedFamilyMember>
    val recipeList: MutableList<RecipeInputBean>
    val externalRecipeList: MutableList<MappedExternalRecipeBean>
    var selectedRecipeId: MetaId?
    fun onMealClick(recipeBean: RecipeInputBean)
    fun goToCategory(categoryEnum: MealPlannerCategory)
    fun onSeeRecipeClick(recipeBean: RecipeInputBean)
    fun onMealSuggestionChanged(recipeBean: RecipeInputBean)
}

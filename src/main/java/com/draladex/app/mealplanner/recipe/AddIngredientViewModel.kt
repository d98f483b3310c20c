/*
 * Pairs one ingredient with whether its row is in edit mode.
 */
package com.draladex.app.mealplanner.recipe

import com.dranero.fiz.api.mealplanner.RecipeIngredientBean

class AddIngredientViewModel(val ingredientBean : RecipeIngredientBean) {
    var isEditMode = false
}

package com.draladex.app.mealplanner.mealbox

import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean

/**
 * An external (inspiration) recipe, paired with the family's own copy of it once saved
 * ([recipeBean] is null while the recipe was not saved to the recipe box).
 */
data class MappedExternalRecipeBean(
    val externalBean: RecipeExternalBean,
    val recipeBean: RecipeBean?
)

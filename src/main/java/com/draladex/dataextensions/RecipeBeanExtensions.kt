/*
 * Recipe helpers: one finds the external recipe whose metaId equals this recipe's externalId, the
 * other reports whether a recipe has any content.
 */
package com.draladex.dataextensions

import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean

/**
 * Null when externalId is null or nothing matches; a match of another type makes the cast throw.
 */
fun RecipeBean.getExternalRecipeBean(externalRecipeList: Collection<RecipeInputBean>) =
    this.externalId?.let { externalId -> externalRecipeList.firstOrNull { it.metaId == externalId } as RecipeExternalBean? }

/**
 * Zero counts as absent, so serves 0 with nothing else gives false.
 */
fun RecipeBean.hasDetails() =
    !instructions.isNullOrEmpty() ||
            !ingredients.isNullOrEmpty() ||
            !description.isNullOrEmpty() ||
            !ingredientsList.isNullOrEmpty() ||
            !medias.isNullOrEmpty() ||
            (cookTime ?: 0) != 0 ||
            (prepTime ?: 0) != 0 ||
            (serves ?: 0) != 0

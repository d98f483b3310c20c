/*
 * Pairs a dish with its recipe as one Serializable value.
 */
package com.draladex.app.mealplanner.model

import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean

import java.io.Serializable

data class DishRecipe(val dish: DishBean, val recipe: RecipeBean) : Serializable

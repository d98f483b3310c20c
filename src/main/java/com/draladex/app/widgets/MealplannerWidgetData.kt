/*
 * Holds the state a meal planner widget renders and persists: the family scope, the week's dishes,
 * settings, recipes and meals, and the week's start and end calendars.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import java.util.Calendar

data class MealplannerWidgetData(
    val familyId: String,
    val syncedDishes: List<DishBean>,
    val settings: MealSettingsBean?,
    val allRecipes: ArrayList<RecipeBean>,
    val mealList: ArrayList<MealBean>,
    val dateStart: Calendar,
    val dateEnd: Calendar
)

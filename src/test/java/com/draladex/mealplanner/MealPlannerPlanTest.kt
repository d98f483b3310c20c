package com.draladex.mealplanner

import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: see the week (after the first-open tutorial), plan a recipe for a day's breakfast. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerPlanTest {
    @Test
    fun planARecipeForAMeal() {
        val d = boxWithRecipe().week()
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && !d.texts().contains("Pancakes"))
        d.planPancakes()
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && d.texts().containsAll(listOf("Mealplanner type breakfast", "Pancakes")))
    }
}

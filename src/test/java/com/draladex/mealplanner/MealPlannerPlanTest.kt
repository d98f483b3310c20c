package com.draladex.mealplanner

import android.content.Intent
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner (MP1, MP2): see the week (after the first-open tutorial), plan a recipe for a day's breakfast. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerPlanTest {
    @Test
    fun planARecipeForAMeal() {
        val d = boxWithRecipe()
        d.open(Intent(d.app, MealPlannerActivity::class.java)).settle(3.0).back().settle(2.0) // leaves the tutorial
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && !d.texts().contains("Pancakes"))
        d.tap(d.texts().first { it.contains(", 20") && !it.contains(" - ") }).settle(2.0) // a day of the week
        d.tap("Mealplanner type breakfast").settle(3.0).tap("Pancakes").settle(3.0).back().settle(3.0)
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && d.texts().containsAll(listOf("Mealplanner type breakfast", "Pancakes")))
    }
}

package com.draladex.mealplanner

import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: the recipe box lists my recipe; searching "panc" finds it, and it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerSearchTest {
    @Test
    fun searchARecipe() {
        val d = boxWithRecipe()
        d.tap("Search")
        d.until { d.activity is SearchMealActivity }.type("btnEnter", "panc").until { d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.texts().contains("Pancakes"))
        d.tap("Pancakes").until { d.activity is RecipeActivity && d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is RecipeActivity && d.texts().contains("Pancakes"))
    }
}

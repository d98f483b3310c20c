package com.draladex.mealplanner

import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Recipe box: open a recipe from the box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerRecipeTest {
    @Test
    fun openARecipe() {
        val d = boxWithRecipe().tap("Pancakes")
        d.until { d.activity is RecipeActivity && d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is RecipeActivity && d.texts().contains("Pancakes"))
    }
}

package com.draladex.mealplanner

import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.app.premium.Features
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: an unpaid user who plans a recipe from its page meets the premium offer of the recipe box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerPlanRecipePaywallTest {
    @Test
    fun unpaidUserMeetsThePaywall() {
        val d = boxWithRecipe()
        d.tap("Pancakes").until { d.activity is RecipeActivity && d.texts().contains("Pancakes") }
        d.tap("btnAddToMealPlanner").until { d.activity.javaClass.simpleName.startsWith("Premium") }
        d.until { d.texts().contains("Premium paywall whats included") }
        assertTrue(d.activity.javaClass.simpleName, d.activity.javaClass.simpleName.startsWith("Premium"))
        assertEquals(Features.Feature.RECIPE_BOX, d.activity.intent.getSerializableExtra("EXTRA_FEATURE_TO_SHOWCASE"))
        assertTrue(d.texts().toString(), d.texts().contains("Premium paywall whats included"))
    }
}

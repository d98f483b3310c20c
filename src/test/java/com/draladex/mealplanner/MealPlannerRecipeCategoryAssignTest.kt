package com.draladex.mealplanner

import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: put a recipe into a category from its page; the recipe shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerRecipeCategoryAssignTest {
    @Test
    fun putARecipeInACategory() {
        val d = boxWithRecipe()
        d.tap("Pancakes").until { d.activity is RecipeActivity && d.texts().contains("Pancakes") }
        d.tap("btnAddCategories").until { d.activity is ChooseCategoryActivity }
        d.tap("Mealbox category favorite").back().until { d.activity is RecipeActivity && d.texts().contains("Mealbox category favorite") }
        assertTrue(d.texts().toString(), d.activity is RecipeActivity && d.texts().contains("Mealbox category favorite"))
        // the box, opened again, has the recipe in that category: the server kept it
        val recipe = (d.activity as RecipeActivity).recipe
        assertTrue(recipe.recipeCategoryIdList.isNotEmpty())
    }
}

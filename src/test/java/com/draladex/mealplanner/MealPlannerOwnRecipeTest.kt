package com.draladex.mealplanner

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.recipe.AddIngredientsActivity
import com.draladex.app.mealplanner.recipe.AddInstructionsActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.scrollTo
import com.draladex.mealplanner.MealPlannerSteps.tapInDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Recipe box (MP16): write an own recipe with an ingredient and directions, then rename it from the recipe screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerOwnRecipeTest {
    @Test
    fun writeAndEditAnOwnRecipe() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Crepes")
        d.tap("btnAddIngredient").until { d.activity is AddIngredientsActivity }
        // a second ingredient: both rows are in view, one under the other
        d.type("editIngredient", "flour").submit("editIngredient").type("editIngredient", "2 eggs").submit("editIngredient")
        d.until { d.texts().any { it.equals("flour", true) } && d.texts().contains("2 eggs") }
        assertTrue(d.texts().toString(), d.texts().any { it.equals("flour", true) } && d.texts().contains("2 eggs"))
        d.back().until { d.activity is EditRecipeActivity && d.texts().contains("Flour") }
        d.tap("btnAddInstructions").until { d.activity is AddInstructionsActivity }
        d.type("editInstructions", "Whisk and fry").back().until { d.activity is EditRecipeActivity && d.texts().contains("Whisk and fry") }
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is MealBoxActivity && d.texts().contains("Crepes") }.tap("Crepes")
        d.until { d.activity is RecipeActivity && d.texts().containsAll(listOf("Crepes", "Flour")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Crepes", "Flour")))
        // the directions come further down the recipe's page
        assertTrue(d.texts().toString(), d.scrollTo("Whisk and fry").texts().contains("Whisk and fry"))
        d.tap("btnMore").until { d.activity is EditRecipeActivity }.type("name", "Sweet crepes")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is RecipeActivity && d.texts().contains("Sweet crepes") }
        assertTrue(d.texts().toString(), d.texts().contains("Sweet crepes"))
    }
}

package com.draladex.mealplanner

import android.content.Intent
import com.draladex.R
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Recipe box: delete a recipe from its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerRecipeDeleteTest {
    @Test
    fun deleteARecipe() {
        val d = boxWithRecipe().tap("Pancakes")
        d.until { d.activity is RecipeActivity }
        d.menuEntry("Delete")
        d.tap(d.app.getString(R.string.common_delete)).until { d.activity is MealBoxActivity }
        // opening the box again (the driver doesn't resume the screen below a closed one) reads the list anew
        d.open(Intent(d.app, MealBoxActivity::class.java)).until { !d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is MealBoxActivity && !d.texts().contains("Pancakes"))
    }
}

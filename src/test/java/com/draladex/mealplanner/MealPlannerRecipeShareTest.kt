package com.draladex.mealplanner

import android.content.Intent
import android.net.Uri
import com.draladex.R
import com.draladex.app.main.MainActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerShareWeekTest.Companion.shareSheet
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: share a recipe as a link; opening the link shows the recipe, which can be saved into the box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerRecipeShareTest {
    @Test
    fun shareARecipeLinkThenOpenAndSaveIt() {
        val d = boxWithRecipe()
        d.tap("Pancakes").until { d.activity is RecipeActivity && d.texts().contains("Pancakes") }
        d.menuEntry(d.app.getString(R.string.common_share), settle = false)
        val chooser = shareSheet()
        assertNotNull("no share sheet", chooser)
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Regex("https?://\\S+Tv=\\w+").find(text)?.value
        assertNotNull(text, link)
        // the link opened on the phone: the app shows the shared recipe, not yet saved
        d.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(d.app, MainActivity::class.java))
        d.until { d.activity is RecipeActivity && d.activity.intent.getBooleanExtra("IS_SHARED_UNSAVED", false) && d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity.intent.getBooleanExtra("IS_SHARED_UNSAVED", false) && d.texts().contains("Pancakes"))
        val saved = d.app.getString(R.string.recipe_saved_to_circle)
        d.tap("btnAddToMealBox").until { d.texts().contains(saved) }
        assertTrue(d.texts().toString(), d.texts().contains(saved))
    }
}

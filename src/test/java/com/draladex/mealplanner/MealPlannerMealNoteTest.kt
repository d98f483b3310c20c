package com.draladex.mealplanner

import android.content.Intent
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner (MP3): open a planned meal and write a note; the note is kept when the meal is opened again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerMealNoteTest {
    @Test
    fun writeANoteOnAMeal() {
        val d = boxWithRecipe()
        d.open(Intent(d.app, MealPlannerActivity::class.java)).settle(3.0).back().settle(2.0) // leaves the tutorial
        d.tap(d.texts().first { it.contains(", 20") && !it.contains(" - ") }).settle(2.0) // a day of the week
        d.tap("Mealplanner type breakfast").settle(3.0).tap("Pancakes").settle(3.0).back()
        d.until { d.activity is MealPlannerActivity && d.texts().contains("Pancakes") }
        d.tap("Pancakes").until { d.activity is MealDetailsActivity }.settle(2.0)
        d.type("txtNote", "Bring maple syrup").back().until { d.activity is MealPlannerActivity }.settle(2.0)
        d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Bring maple syrup") }
        assertTrue(d.texts().toString(), d.texts().contains("Bring maple syrup"))
    }
}

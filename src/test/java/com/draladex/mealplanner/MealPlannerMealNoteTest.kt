package com.draladex.mealplanner

import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: open a planned meal and write a note; the note is kept when the meal is opened again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerMealNoteTest {
    @Test
    fun writeANoteOnAMeal() {
        val d = boxWithRecipe().week().planPancakes()
        d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Pancakes") }
        d.type("txtNote", "Bring maple syrup").back().until { d.activity is MealPlannerActivity }
        d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Bring maple syrup") }
        assertTrue(d.texts().toString(), d.texts().contains("Bring maple syrup"))
    }
}

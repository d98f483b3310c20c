package com.draladex.mealplanner

import android.content.Intent
import com.draladex.R
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner (MP6): clear the week from the planner's menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerClearWeekTest {
    @Test
    fun clearTheWeek() {
        val d = boxWithRecipe()
        d.open(Intent(d.app, MealPlannerActivity::class.java)).settle(3.0).back() // leaves the tutorial
        d.until { d.activity is MealPlannerActivity && d.texts().any { it.contains(", 20") && !it.contains(" - ") } }
        d.tap(d.texts().first { it.contains(", 20") && !it.contains(" - ") }) // a day of the week
        d.tap("Mealplanner type breakfast").tap("Pancakes").settle(2.0).back()
        d.until { d.activity is MealPlannerActivity && d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.texts().contains("Pancakes"))
        shadowOf(d.activity).clickMenuItem(R.id.action_delete)
        d.tap(d.app.getString(R.string.common_reset)).until { !d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && !d.texts().contains("Pancakes"))
    }
}

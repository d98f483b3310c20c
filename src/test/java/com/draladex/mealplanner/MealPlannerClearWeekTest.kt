package com.draladex.mealplanner

import com.draladex.R
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: clear the week from the planner's menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerClearWeekTest {
    @Test
    fun clearTheWeek() {
        val d = boxWithRecipe().week().planPancakes()
        assertTrue(d.texts().toString(), d.texts().contains("Pancakes"))
        d.menuEntry("Delete")
        d.tap(d.app.getString(R.string.common_reset)).until { !d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && !d.texts().contains("Pancakes"))
    }
}

package com.draladex.mealplanner

import com.draladex.R
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.MealPlannerDialogActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.mealplanner.MealPlannerSteps.menuEntry
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.isDay
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: on next week's page, copy this week (with its planned pancakes) into it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerCopyWeekTest {
    @Test
    fun copyLastWeekIntoThisOne() {
        val d = boxWithRecipe().week().planPancakes()
        // next week: nothing planned yet
        d.tap("goNext").until { !d.texts().contains("Pancakes") && d.texts().any(::isDay) }
        d.menuEntry(d.app.getString(R.string.mealplanner_copy_this_week_button_label))
        d.until { d.activity is MealPlannerDialogActivity }
        val copied = d.app.getString(R.string.mealplanner_copy_another_week_copied_confirmation)
        d.tap("bottomButton").until { d.activity is MealPlannerActivity && d.texts().contains(copied) }
        assertTrue(d.texts().toString(), d.activity is MealPlannerActivity && d.texts().contains(copied))
        // next week's page, empty before, now has the pancakes too
        assertTrue(d.texts().toString(), d.texts().contains("Pancakes"))
    }
}

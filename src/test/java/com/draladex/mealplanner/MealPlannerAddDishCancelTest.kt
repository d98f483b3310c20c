package com.draladex.mealplanner

import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: on a planned meal, leaving the dish chooser without a dish goes back to the meal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerAddDishCancelTest {
    @Test
    fun leaveTheDishChooser() {
        val d = boxWithRecipe().week().planPancakes()
        d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Pancakes") }
        d.tap("btnAddDish").until { d.activity is AddDishActivity }.back().until { d.activity !is AddDishActivity }.settle()
        assertTrue(d.texts().toString(), d.activity is MealDetailsActivity && d.texts().contains("Pancakes"))
    }
}

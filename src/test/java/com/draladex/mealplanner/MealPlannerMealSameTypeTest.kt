package com.draladex.mealplanner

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

/** Meal planner: on a planned breakfast, choosing breakfast again as its type keeps its dish, with no conflict to resolve. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerMealSameTypeTest {
    @Test
    fun chooseTheMealsOwnType() {
        val d = boxWithRecipe().week().planPancakes()
        d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Pancakes") }
        d.tap("conType").tap("Mealplanner type breakfast").settle()
        assertTrue(d.texts().toString(), d.activity is MealDetailsActivity && d.texts().contains("Pancakes") && !d.texts().contains("Overwrite"))
    }
}

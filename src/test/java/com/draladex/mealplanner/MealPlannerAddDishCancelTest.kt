package com.draladex.mealplanner

import com.draladex.AppDriver
import com.draladex.R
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

/** Pancakes planned this week, and the dish chooser opened from the meal's details */
private fun dishChooser(): AppDriver {
    val d = boxWithRecipe().week().planPancakes()
    d.tap("Pancakes").until { d.activity is MealDetailsActivity && d.texts().contains("Pancakes") }
    return d.tap("btnAddDish").until { d.activity is AddDishActivity && d.texts().contains("Pancakes") }
}

/** Meal planner: the dish chooser's add sheet open as the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerAddDishSheetRotateTest {
    /** a person opens the dish chooser's add sheet and turns the phone: the chooser stays without the sheet, and its add button opens the sheet again */
    @Test
    fun turnThePhoneWithTheAddSheetOpen() {
        val d = dishChooser()
        val sheet = d.app.getString(R.string.add_recipe_dispatcher_own_recipe_title)
        d.tap("btnAdd").until { sheet in d.texts() }
        d.rotate().until { d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is AddDishActivity && sheet !in d.texts())
        d.tap("btnAdd").until { sheet in d.texts() }
    }
}

/** Meal planner: the dish chooser's quick dish sheet open as the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerQuickDishRotateTest {
    /** a person opens the quick dish sheet from the dish chooser and turns the phone: the chooser stays without the sheet, and still opens it */
    @Test
    fun turnThePhoneWithTheQuickDishSheetOpen() {
        val d = dishChooser()
        val quick = d.app.getString(R.string.add_recipe_dispatcher_quick_dish_recipe_title)
        val option = d.app.getString(R.string.add_recipe_dispatcher_quick_dish_recipe_description)
        d.tap("btnAdd").tap(quick)
        d.until { quick in d.texts() && option !in d.texts() }
        d.rotate().until { d.texts().contains("Pancakes") }
        assertTrue(d.texts().toString(), d.activity is AddDishActivity && quick !in d.texts())
        d.tap("btnAdd").tap(quick).until { quick in d.texts() && option !in d.texts() }
    }
}

package com.draladex.mealplanner

import android.content.Intent
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.mealplanner.MealPlannerSteps.addToShopping
import com.draladex.premium.PremiumTestSupport
import com.draladex.tasks.look
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: a recipe's ingredients to the shopping list, with quantities served (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerShoppingQuantitiesTest {
    @After
    fun clearFlags() { System.clearProperty("launchdarkly.flags") }

    /** The ingredients to the shopping list with quantities served (the LaunchDarkly flag FWALL-33-list-item-quantity): the sheet reads "400 g" from the ingredient, and the list's item keeps it */
    @Test
    fun addIngredientsWithTheirQuantities() {
        System.setProperty("launchdarkly.flags", "mobile-debug=true,FWALL-33-list-item-quantity=true")
        val d = addToShopping("400 g flour")
        PremiumTestSupport.tapBeside(d, "Groceries")
        PremiumTestSupport.tapBeside(d, "Next")
        d.until { d.texts().containsAll(listOf("flour", "400 g")) }
        PremiumTestSupport.tapBeside(d, "Recipe ingredient export add: 1")
        d.until { d.texts().any { it.startsWith("Recipe ingredient export success") } }
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.look().texts().contains("Groceries") }
        d.tap("Groceries").until { d.activity is TaskListActivity && d.look().texts().containsAll(listOf("flour", "400 g")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("flour", "400 g")))
    }
}

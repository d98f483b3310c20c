package com.draladex.mealplanner

import android.content.Intent
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.mealplanner.MealPlannerSteps.addToShopping
import com.draladex.tasks.look
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: a paid member adds a recipe's ingredients to the family's shopping list; the list then holds them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerShoppingListTest {
    @Test
    fun addARecipesIngredientsToAShoppingList() {
        // a circle with no list yet: the list picker offers a new one, made and picked there
        val d = addToShopping("flour", withList = false)
        d.until { d.activity is AddToShoppingActivity && d.texts().contains("Flour") }
        d.tap("btnCategory").until { d.activity is CategorySelectorActivity && d.texts().contains("New list") }
        d.tap("New list").type("name", "Groceries").tap("icSave").until { d.activity is AddToShoppingActivity && d.texts().contains("Groceries") }
        d.tap("fabAddToShopping").until { d.activity !is AddToShoppingActivity }
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.look().texts().contains("Groceries") }
        d.tap("Groceries").until { d.activity is TaskListActivity && d.look().texts().contains("Flour") }
        assertTrue(d.texts().toString(), d.texts().contains("Flour"))
    }
}

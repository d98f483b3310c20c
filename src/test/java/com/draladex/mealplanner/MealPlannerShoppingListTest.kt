package com.draladex.mealplanner

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.recipe.AddIngredientsActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.mealplanner.MealPlannerSteps.tapInDialog
import com.draladex.premium.PremiumTestSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.draladex.tasks.look
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner (MP8): a paid member adds a recipe's ingredients to the family's shopping list; the list then holds them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerShoppingListTest {
    @After
    fun clearFlags() { System.clearProperty("launchdarkly.flags") }

    /** a paid member with the list "Groceries" and the recipe "Crepes" ([ingredient]), on the recipe's screen, asks to add it to a list */
    private fun addToShopping(ingredient: String): AppDriver {
        val email = "shop${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        api(token(email)).let { r ->
            r.getStub(ITaskApiFutured::class.java).createList(TaskListBean().apply { name = "Groceries"; setTaskListType(TaskListTypeEnum.SHOPPING_LIST); setSharedToAll(true) })
            r.doRequest()
        }
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Crepes")
        d.tap("btnAddIngredient").until { d.activity is AddIngredientsActivity }
        d.type("editIngredient", ingredient).submit("editIngredient").back().until { d.activity is EditRecipeActivity && d.texts().any { it.equals(ingredient, true) } }
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is MealBoxActivity && d.texts().contains("Crepes") }.tap("Crepes").until { d.activity is RecipeActivity }.settle(2.0)
        shadowOf(d.activity).clickMenuItem(R.id.actionAddToShopping)
        return d
    }

    @Test
    fun addARecipesIngredientsToAShoppingList() {
        val d = addToShopping("flour")
        d.until { d.activity is AddToShoppingActivity && d.texts().contains("Flour") }
        d.tap("btnCategory").until { d.activity is CategorySelectorActivity && d.texts().contains("Groceries") }
        d.tap("Groceries").until { d.activity is AddToShoppingActivity && d.texts().contains("Groceries") }
        d.tap("fabAddToShopping").until { d.activity !is AddToShoppingActivity }
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.look().texts().contains("Groceries") }
        d.tap("Groceries").until { d.activity is TaskListActivity && d.look().texts().contains("Flour") }
        assertTrue(d.texts().toString(), d.texts().contains("Flour"))
    }

    /** MP8 with quantities served (the LaunchDarkly flag FWALL-33-list-item-quantity): the sheet reads "400 g" from the ingredient, and the list's item keeps it */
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

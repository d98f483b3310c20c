package com.draladex.mealplanner

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.app.mealplanner.mptutorial.MealPlannerTutorialActivity
import com.draladex.app.mealplanner.recipe.AddIngredientsActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.premium.PremiumTestSupport
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.draladex.all

/** Steps the meal-planner tests share. */
object MealPlannerSteps {

    /** taps a view (by id name) of the dialogs or bottom sheets on screen, the top one first */
    fun AppDriver.tapInDialog(id: String): AppDriver {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        fun target() = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().flatMap { all(it.window!!.decorView) }
            .firstOrNull { it.id == resId && it.isShown }
        until(AppDriver.TAP_WAIT) { target() != null }
        target()!!.performClick()
        return settle()
    }

    /** swipes the screen's page up (a finger from its middle to a quarter of its height) until [text] shows, as a person
     *  scrolls down to read it: the page scrolls, and a collapsing bar above it collapses first */
    fun AppDriver.scrollTo(text: String): AppDriver {
        val page = all(activity.window.decorView).first { it is NestedScrollView && it.isShown }
        fun swipe() {
            val x = page.width / 2f
            val from = page.height / 2f
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, i: Int) = MotionEvent.obtain(down, down + i * 20L, action, x, from - from / 2 * i / 10, 0)
                .also { page.dispatchTouchEvent(it) }.recycle()
            send(MotionEvent.ACTION_DOWN, 0)
            for (i in 1..10) send(MotionEvent.ACTION_MOVE, i)
            send(MotionEvent.ACTION_UP, 10)
        }
        return until { texts().contains(text).also { if (!it) swipe() } }
    }

    /** a recipe "Pancakes" made in the recipe box, as a person does */
    fun boxWithRecipe(): AppDriver {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Pancakes")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        return d.until { d.activity is MealBoxActivity && d.texts().contains("Pancakes") }
    }

    /** taps the toolbar's menu icon, then [entry] in the menu it opens, as a person does; with [settle] false the entry is
     *  tapped without settling, since settling follows (and so consumes) the share sheet it asks for */
    fun AppDriver.menuEntry(entry: String, settle: Boolean = true): AppDriver {
        tap(app.getString(R.string.common_options))
        if (settle) return tap(entry)
        until { texts().contains(entry) }
        @Suppress("UNCHECKED_CAST")
        val roots = Class.forName("android.view.WindowManagerGlobal").let { g -> g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) as List<View> }
        val row = roots.flatMap { all(it) }.first { it is TextView && it.text.toString() == entry && it.isShown }
        val chain = generateSequence(row) { it.parent as? View }.toList()
        val list = chain.indexOfFirst { it is AdapterView<*> }
        val menu = chain[list] as AdapterView<*>
        val position = menu.getPositionForView(chain[list - 1])
        menu.performItemClick(chain[list - 1], position, menu.getItemIdAtPosition(position))
        return this
    }

    /** a day's header of the week (the week's own title holds " - ") */
    fun isDay(text: String) = text.contains(", 20") && !text.contains(" - ")

    /** opens the planner, leaves its first-open tutorial, and waits for the week's days */
    fun AppDriver.week(): AppDriver {
        open(Intent(app, MealPlannerActivity::class.java)).until { activity is MealPlannerTutorialActivity }.back()
        return until { activity is MealPlannerActivity && texts().any(::isDay) }
    }

    /** plans the recipe "Pancakes" for a day's breakfast, as a person does, and is back on the week once it shows there */
    fun AppDriver.planPancakes(): AppDriver {
        tap(texts().first(::isDay)).tap("Mealplanner type breakfast").tap("Pancakes")
        until { activity is MealDetailsActivity && texts().contains("Pancakes") }.back()
        return until { activity is MealPlannerActivity && texts().contains("Pancakes") }
    }

    /** a paid member with the list "Groceries" (unless not [withList]) and the recipe "Crepes" ([ingredient]), on the recipe's screen, asks to add it to a list */
    fun addToShopping(ingredient: String, withList: Boolean = true): AppDriver {
        val email = "shop${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        if (withList) api(token(email)).let { r ->
            r.getStub(ITaskApiFutured::class.java).createList(TaskListBean().apply { name = "Groceries"; setTaskListType(TaskListTypeEnum.SHOPPING_LIST); setSharedToAll(true) })
            r.doRequest()
        }
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Crepes")
        d.tap("btnAddIngredient").until { d.activity is AddIngredientsActivity }
        d.type("editIngredient", ingredient).submit("editIngredient").back().until { d.activity is EditRecipeActivity && d.texts().any { it.equals(ingredient, true) } }
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is MealBoxActivity && d.texts().contains("Crepes") }.tap("Crepes").until { d.activity is RecipeActivity && d.texts().any { it.equals(ingredient, true) } }
        d.menuEntry("Add to shopping list")
        return d
    }
}

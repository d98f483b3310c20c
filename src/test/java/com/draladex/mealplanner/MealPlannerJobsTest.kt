package com.draladex.mealplanner

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.draladex.all

/** Recipe box: create a recipe and see it in the box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerJobsTest {

    /** taps a view (by id name) of the dialog or bottom sheet on screen */
    private fun AppDriver.tapInDialog(id: String): AppDriver {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { all(it.window!!.decorView) }
            .first { it.id == resId && it.isShown }.performClick()
        return settle()
    }

    @Test
    fun createARecipeAndSeeItInTheBox() {

        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealBoxActivity::class.java)).settle(2.0)
        d.tap("btnAdd").tapInDialog("addNormalRecipe").settle(2.0).type("name", "Pancakes")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.settle(5.0)
        println("BOX " + d.activity.javaClass.simpleName + " " + d.texts())
        assertTrue(d.texts().toString(), d.activity is MealBoxActivity && d.texts().contains("Pancakes"))
    }
}

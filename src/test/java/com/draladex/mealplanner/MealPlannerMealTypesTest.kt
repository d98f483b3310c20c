package com.draladex.mealplanner

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.mealplanner.MealplannerMealTypesActivity
import com.draladex.app.mealplanner.MealplannerSettingsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: add a custom meal type "Brunch" from the settings; the screen, opened again, has it shown among the meal types. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerMealTypesTest {
    @Test
    fun addACustomMealType() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealplannerSettingsActivity::class.java)).tap("conManageMealTypes").until { d.activity is MealplannerMealTypesActivity }
        fun brunch() = (d.activity as MealplannerMealTypesActivity).settings.columns.any { it.name == "Brunch" && it.isDisplay }
        // the free custom slots come with the settings: the add button offers one
        d.until { (d.activity as MealplannerMealTypesActivity).settings.columns.size > 4 }
        // the sheet says what it makes, and its field what it asks
        d.tap("fabAdd").until { d.texts().contains("New meal type") }.type("Meal type name", "Brunch").tap("icCheck").until { brunch() }
        d.open(Intent(d.app, MealplannerMealTypesActivity::class.java)).until { brunch() }
        assertTrue((d.activity as MealplannerMealTypesActivity).settings.columns.map { it.name }.toString(), brunch())
    }
}

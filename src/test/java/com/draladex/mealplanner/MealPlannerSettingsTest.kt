package com.draladex.mealplanner

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.MealplannerSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: start the week on Tuesday (Monday is the default; a week starting on a weekend day keeps its weekends) and hide the weekends; the settings come back so. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerSettingsTest {
    @Test
    fun startOnTuesdayAndHideTheWeekends() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealplannerSettingsActivity::class.java))
        d.tap("btnFirstDay").tap("Tuesday").tap("checkShowWeekends")
        // opened again, the screen reads what was saved
        val s = d.open(Intent(d.app, MealplannerSettingsActivity::class.java)).activity as MealplannerSettingsActivity
        d.until { d.texts().contains("Tuesday") && s.settings.isShowWeekEnd == false }
        assertTrue(d.texts().toString(), d.texts().contains("Tuesday"))
        assertEquals(false, s.settings.isShowWeekEnd)
        assertEquals(false, s.findViewById<SwitchCompat>(R.id.checkShowWeekends)!!.isChecked)
    }
}

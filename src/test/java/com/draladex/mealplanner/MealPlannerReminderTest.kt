package com.draladex.mealplanner

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.mealplanner.MealplannerSettingsActivity
import com.draladex.app.mealplanner.reminder.MealplannerReminderActivity
import com.draladex.backend.preferences.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: from the settings, turn the weekly planning reminder on, then off again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerReminderTest {
    @Test
    fun turnTheWeeklyReminderOnAndOff() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealplannerSettingsActivity::class.java)).tap("conReminder").until { d.activity is MealplannerReminderActivity }
        assertEquals(0, AppPrefs.get(d.app).mealPlannerReminderDayOfWeek) // off at first
        d.tap("btnSwitchReminder")
        assertNotEquals(0, AppPrefs.get(d.app).mealPlannerReminderDayOfWeek) // on: the day shown is kept
        d.tap("btnSwitchReminder")
        assertEquals(0, AppPrefs.get(d.app).mealPlannerReminderDayOfWeek) // off again
    }
}

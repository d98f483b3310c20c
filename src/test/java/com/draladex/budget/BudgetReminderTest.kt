package com.draladex.budget

import com.draladex.R
import com.draladex.backend.preferences.AppPrefs
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: turn on the daily budget reminder from the budget's menu; it is kept for 7 PM. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetReminderTest {
    @Test
    fun turnOnTheDailyReminder() {
        val d = budgetWithExpense()
        shadowOf(d.activity).clickMenuItem(R.id.action_notifications)
        d.tap("btnSwitchReminder").until { AppPrefs.get(d.app).budgetReminderHour >= 0 }
        assertTrue(d.texts().toString(), d.texts().any { it.replace("\u202f", " ") == "7:00 PM" })
        assertEquals(19L, AppPrefs.get(d.app).budgetReminderHour.toLong())
        assertEquals(0L, AppPrefs.get(d.app).budgetReminderMinute.toLong())
    }
}

package com.draladex.events

import android.widget.TextView
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.dailybriefing.DailyBriefingSettingsActivity
import com.draladex.app.reminder.ReminderActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.ISettingsPerFamily
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the calendar drawer's first day of week toggles Monday/Sunday, its default reminder is picked from one "No reminder" and the others; its daily briefing screen turns the push on. All are saved for the circle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarDrawerTest {
    private fun settings(): ISettingsPerFamily {
        val request = ApiClientRequestFactory.newRequest()
        val result = request.getStub(ISettingsApiFutured::class.java).getPerFamily(MetaId.parse(MultiFamilyManager.get().familyScope, false))
        request.doRequest()
        return result.result
    }

    @Test
    fun firstDayAndDailyBriefing() {
        val d = calendar().openDrawer()
        fun firstDay() = d.activity.findViewById<TextView>(R.id.textFirstDayOfWeek)!!.text.toString()
        d.tap("id/btnFirstDay").until { settings().calendarFirstDayOfWeek == 7 }
        assertEquals("Sunday", firstDay())
        assertEquals(7, settings().calendarFirstDayOfWeek)

        fun reminder() = d.activity.findViewById<TextView>(R.id.txtReminderDefaultValue)!!.text.toString()
        d.tap("id/btnDefaultReminder").until { d.activity is ReminderActivity && "30 minutes before" in d.texts() }
        assertEquals(d.texts().toString(), 1, d.texts().count { it == "No reminder" })
        d.tap("30 minutes before").until { d.activity is EventBrowseActivity && settings().defaultReminderValue == 30 }
        assertEquals("30 minutes before", reminder())

        d.tap("id/btnDailyBriefing").until { d.activity is DailyBriefingSettingsActivity && "8:00\u202FAM" in d.texts() }
        d.tap("id/switch1").until { settings().dailyBriefPushActivated == true }
        assertTrue(settings().dailyBriefPushActivated)
    }
}

/** The daily briefing's day chooser open as the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarDailyBriefingDayRotateTest {

    /** a person opens the daily briefing's day chooser from the calendar drawer and turns the phone: the screen stays without the chooser, and still opens it */
    @Test
    fun turnThePhoneWithTheDayChooserOpen() {
        val d = calendar().openDrawer()
        val evening = d.app.getString(R.string.daily_receive_day_before_evening)
        d.tap("id/btnDailyBriefing").until { d.activity is DailyBriefingSettingsActivity && "8:00\u202FAM" in d.texts() }
        d.tap("id/btnDate").until { evening in d.texts() }
        d.rotate().until { "8:00\u202FAM" in d.texts() }
        assertTrue(d.texts().toString(), d.activity is DailyBriefingSettingsActivity && evening !in d.texts())
        d.tap("id/btnDate").until { evening in d.texts() }
    }
}

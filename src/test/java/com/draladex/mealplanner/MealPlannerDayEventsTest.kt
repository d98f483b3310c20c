package com.draladex.mealplanner

import android.content.Intent
import android.text.format.DateUtils
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.events.calendar
import com.draladex.events.menu
import com.draladex.events.tapRow
import com.draladex.mealplanner.MealPlannerSteps.tapInDialog
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: the day sheet of the month view (as a notification opens it) adds an event; the planner's day shows both. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerDayEventsTest {
    @Test
    fun seeAndAddTheEventsOfADay() {
        // the editor rounds a new event's start up to the next half hour, so from half past eleven at night it falls on
        // the next day: the phone is in a zone where it is about midday
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try { dayEvents() } finally { TimeZone.setDefault(zone) }
    }

    private fun dayEvents() {
        val d = calendar()
        d.tapRow("Event day today")
        d.type("edtTitle", "Dentist").menu(R.id.action_save).until { d.activity is EventBrowseActivity && "Dentist" in d.texts() }
        d.open(Intent(d.app, EventBrowseActivity::class.java).putExtra("FORCE_SHOW_DAYS_IN_MONTHVIEW", Calendar.getInstance()))
        d.until { "Dentist" in d.texts() }.tapInDialog("btnAddEvent").until { d.activity is EventEditActivity }
        d.type("edtTitle", "Swimming").menu(R.id.action_save).until { d.activity is EventBrowseActivity }

        val today = DateUtils.formatDateTime(d.app, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
        d.week().until { today in d.texts() }
        d.tap("2") // today's header counts its two events: the count opens them
        d.until { d.texts().containsAll(listOf("Dentist", "Swimming")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Dentist", "Swimming")))
    }
}

/** Meal planner: the day sheet of the month view (as a notification opens it) still lists its day's events after the phone turns. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerDayEventsTurnTest {
    /** An event tomorrow, its day's sheet open: the phone turns, and the sheet still lists it. */
    @Test
    fun theDaySheetKeepsItsDayWhenThePhoneTurns() {
        // the editor rounds a new event's start up to the next half hour: the phone is in a zone where it is about midday
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            val d = calendar()
            d.tapRow("Event day tomorrow")
            d.type("edtTitle", "Dentist").menu(R.id.action_save).until { d.activity is EventBrowseActivity && "Dentist" in d.texts() }
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
            d.open(Intent(d.app, EventBrowseActivity::class.java).putExtra("FORCE_SHOW_DAYS_IN_MONTHVIEW", tomorrow))
            d.until { "Dentist" in d.texts() }.rotate().until { "Dentist" in d.texts() }
            assertTrue(d.texts().toString(), "Dentist" in d.texts())
        } finally { TimeZone.setDefault(zone) }
    }
}

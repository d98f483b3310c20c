package com.draladex.events

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.SubscribeCalendarActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a paid member subscribes to a calendar by its iCal address from the calendar drawer; the drawer then lists it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarSubscribeTest {
    @Test
    fun subscribeByUrl() {
        val email = "sub${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        d.openDrawer().tap("id/btnCalendarSubscription").until { d.activity is SubscribeCalendarActivity }
        d.type("calendarUrl", "https://calendars.example.org/feeds/school-terms.ics").tap("id/btnAdd")
        d.until { d.activity is EventBrowseActivity && "school-terms" in d.texts() }
        assertTrue(d.texts().toString(), "school-terms" in d.texts())
    }
}

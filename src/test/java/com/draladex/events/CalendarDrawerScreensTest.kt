package com.draladex.events

import com.draladex.app.event.EventCleanUpActivity
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.CalendarSuggestCountriesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** E13, E19: the calendar drawer opens the public-holiday countries and the clean-up of old events. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarDrawerScreensTest {
    @Test
    fun drawerScreens() {
        val d = calendar().openDrawer()
        d.tap("id/btnPublicHolidays").until { d.activity is CalendarSuggestCountriesActivity }
        // (the stand-in server suggests no holiday calendars: the list is empty)
        assertTrue(d.texts().toString(), d.activity is CalendarSuggestCountriesActivity && "Calendar settings public holidays" in d.texts())

        d.back().until { d.activity is EventBrowseActivity }.openDrawer().tap("id/btnCleanUp").until { d.activity is EventCleanUpActivity && "Clean" in d.texts() }
        assertTrue(d.texts().toString(), "Clean" in d.texts())
    }
}

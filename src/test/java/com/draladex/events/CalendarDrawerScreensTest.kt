package com.draladex.events

import android.widget.CheckBox
import com.draladex.all
import com.draladex.app.event.EventCleanUpActivity
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.CalendarSuggestCountriesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the calendar drawer opens the public-holiday countries and the clean-up of old events. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarDrawerScreensTest {
    @Test
    fun drawerScreens() {
        val d = calendar().openDrawer()
        d.tap("id/btnPublicHolidays").until { d.activity is CalendarSuggestCountriesActivity && "Austria" in d.texts() }
        // a ticked country's holiday calendar becomes one of the circle's: back in the open drawer, its row and the public-holidays value name it; the list, opened again, shows it checked
        d.tap("Austria").back().until { d.activity is EventBrowseActivity && d.texts().count { it == "Austria" } == 2 }
        d.tap("id/btnPublicHolidays").until { d.activity is CalendarSuggestCountriesActivity && "Austria" in d.texts() }
        assertTrue(all(d.activity.window.decorView).any { it is CheckBox && it.text == "Austria" && it.isChecked })

        d.back().until { d.activity is EventBrowseActivity }.openDrawer().tap("id/btnCleanUp").until { d.activity is EventCleanUpActivity && "Clean" in d.texts() }
        assertTrue(d.texts().toString(), "Clean" in d.texts())
    }
}

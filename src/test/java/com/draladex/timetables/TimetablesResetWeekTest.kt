package com.draladex.timetables

import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesResetWeekTest {
    @Test
    fun resetTheWeek() {
        val d = AppDriver().signIn().createTimetable("School").addSlot("Maths")
        d.until { "Maths" in d.shownSlots() }
        d.menu(R.id.action_delete).tap("btnResetWeek").until { "Maths" !in d.shownSlots() }
        assertTrue(d.shownSlots().toString(), "Maths" !in d.shownSlots() && "Maths" !in savedSlots())
        // the timetable itself stays
        assertTrue(d.texts().toString(), d.texts().any { it.contains("School") })
    }
}

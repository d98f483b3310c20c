package com.draladex.timetables

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimetableEventDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a slot opened from the timetable can be deleted; it leaves the timetable and the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesSlotDeleteTest {
    @Test
    fun deleteASlot() {
        val d = AppDriver().signIn().createTimetable("School").addSlot("Maths")
        d.until(60.0) { "Maths" in d.shownSlots() }.tapSlot("Maths")
        d.until { d.activity is TimetableEventDetailActivity }.menu(R.id.action_delete)
        // a repeating slot asks which occurrences to delete; the others ask nothing
        val delete = d.app.getString(R.string.common_delete)
        d.until(10.0) { d.activity is TimeTableActivity || delete in d.texts() }
        if (d.activity !is TimeTableActivity) d.tap(delete)
        d.until(30.0) { d.activity is TimeTableActivity && "Maths" !in savedSlots() }
        assertTrue(savedSlots().toString(), d.activity is TimeTableActivity && "Maths" !in savedSlots())
        d.until { "Maths" !in d.shownSlots() }
        assertTrue("Maths" !in d.shownSlots())
    }
}

package com.draladex.events

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the calendar's menu switches to the month, week and family-schedule views; its search finds an event and closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarViewsTest {
    @Test
    fun viewsAndSearch() {
        val d = calendar()
        d.tapRow("Event day today")
        d.type("edtTitle", "Dentist").menu(R.id.action_save).until { d.activity is EventBrowseActivity && "Dentist" in d.texts() }
        val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(Calendar.getInstance().time)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        fun shown(id: Int) = d.activity.findViewById<View>(id)!!.visibility == View.VISIBLE

        // menu ids of EventBrowseActivity: 3 week, 4 month, 5 family schedule (titled "Week", "Month", "Family schedule")
        d.menu(4).until { shown(R.id.conMonthView) && month in d.texts() }
        assertTrue(d.texts().toString(), shown(R.id.conMonthView) && month in d.texts())
        d.menu(3).until { shown(R.id.conWeekEventList) && !shown(R.id.conMonthView) }
        assertTrue(shown(R.id.conWeekEventList) && !shown(R.id.conMonthView))
        d.menu(5).until { shown(R.id.conFamilyScheduleView) && today in d.texts() }
        assertTrue(d.texts().toString(), shown(R.id.conFamilyScheduleView) && today in d.texts())

        val search = d.activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(1)
        assertEquals("Search", search.title.toString())
        search.expandActionView()
        (search.actionView as SearchView).setQuery("Dent", false)
        d.until { "Dentist" in d.texts() }
        assertTrue(d.texts().toString(), shown(R.id.conSearchEventList) && "Dentist" in d.texts())
        // closing the search brings back the view it was opened from
        d.tap("Collapse")
        assertTrue(!shown(R.id.conSearchEventList) && shown(R.id.conFamilyScheduleView))
    }
}

package com.draladex.events

import android.widget.TextView
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.memberfilter.MemberFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the calendar's member filter picks one member; the calendar then shows that member's name as its filter. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarFilterTest {
    @Test
    fun filterByMember() {
        val d = calendar()
        d.tap("id/btnMemberFilter").until { d.activity is MemberFilterActivity && "Sam" in d.texts() }
        d.tap("Sam").until { d.activity is EventBrowseActivity }
        assertEquals("Sam", d.activity.findViewById<TextView>(R.id.txtMemberFiltered)!!.text.toString())
    }
}

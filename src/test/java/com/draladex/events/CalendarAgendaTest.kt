package com.draladex.events

import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** an event made from today's empty day in the agenda shows there, and opens in detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarAgendaTest {
    @Test
    fun createAndSee() {
        val d = calendar()
        d.tapRow("Event day today")
        assertEquals(EventEditActivity::class.java, d.activity.javaClass)
        d.type("edtTitle", "Dentist").menu(R.id.action_save)
        d.until { d.activity is EventBrowseActivity && "Dentist" in d.texts() }
        assertTrue(d.texts().toString(), "Dentist" in d.texts())

        d.tap("Dentist").until { d.activity is EventDetailActivity && "Dentist" in d.texts() }
        assertTrue(d.texts().toString(), "Dentist" in d.texts())
    }
}

package com.draladex.events

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.CalendarDetailActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The circle's calendar as the server lists it for the logged account. */
fun serverCalendar(): CalendarBean {
    val request = ApiClientRequestFactory.newRequest()
    val list = request.getStub(IEventApiFutured::class.java).calList(false, false, false, false, false, false, false)
    request.doRequest()
    return list.result.mine.single()
}

/** The views of the drawer's list of the circle's calendars. */
private fun AppDriver.calendarRows(): List<View> {
    val list = activity.findViewById<RecyclerView>(R.id.recyclerCalendars)!!
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/**
 * unticking the circle's calendar in the drawer hides it for this account, and ticking it shows it again.
 * the drawer's phone-calendar row asks for the calendar permissions (the phone's sync itself: CoreCalendarSyncTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarShowHideTest {
    @Test
    fun hideThenShowCalendar() {
        val d = calendar().openDrawer()
        val name = serverCalendar().name
        d.until { d.calendarRows().any { it.findViewById<TextView>(R.id.name)!!.text == name } }
        val row = d.calendarRows().first { it.findViewById<TextView>(R.id.name)!!.text == name }
        row.findViewById<View>(R.id.checkbox)!!.performClick()
        d.until { !serverCalendar().isActivated }
        assertFalse(serverCalendar().isActivated)
        d.calendarRows().first { it.findViewById<TextView>(R.id.name)!!.text == name }.findViewById<View>(R.id.checkbox)!!.performClick()
        d.until { serverCalendar().isActivated }
        assertTrue(serverCalendar().isActivated)

        d.tap("id/btnSyncNative")
        val asked = org.robolectric.Shadows.shadowOf(d.activity).lastRequestedPermission
        assertTrue(asked?.requestedPermissions.orEmpty().toList().toString(), android.Manifest.permission.WRITE_CALENDAR in asked!!.requestedPermissions)
    }
}

/** tapping the calendar's name in the drawer opens its settings, readable; a colour picked there is saved on leaving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarSettingsTest {
    @Test
    fun pickCalendarColor() {
        val d = calendar().openDrawer()
        val name = serverCalendar().name
        d.until { d.calendarRows().any { it.findViewById<TextView>(R.id.name)!!.text == name } }
        // a finger on the name lands on the row's clickable part
        val nameView = d.calendarRows().first { it.findViewById<TextView>(R.id.name)!!.text == name }.findViewById<View>(R.id.name)!!
        generateSequence(nameView) { it.parent as? View }.first { it.isClickable }.performClick()
        d.until { d.activity is CalendarDetailActivity && name in d.texts() }
        assertTrue(d.texts().toString(), d.activity is CalendarDetailActivity && name in d.texts())
        // the iCal link (the server's answer follows the cached page) has its buttons' words; a family calendar shows no
        // linked-calendar reminder switch
        d.until { "Copy" in d.texts() }
        assertTrue(d.texts().toString(), listOf("Copy", "Share", "Delete").all { it in d.texts() } && d.activity.findViewById<View>(R.id.swiExternalCalendarReminder)!!.isShown.not())
        // the third colour of the palette
        val colors = d.activity.findViewById<RecyclerView>(R.id.recycler)!!
        d.until { colors.childCount > 2 }
        fun images(v: View): List<ImageView> = if (v is ImageView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } } ?: emptyList()
        images(colors.getChildAt(2)).first { it.hasOnClickListeners() }.performClick()
        val picked = String.format("#%06X", 0xFFFFFF and d.activity.resources.getIntArray(R.array.calendar_color_list)[2])
        d.back().until { d.activity is EventBrowseActivity && serverCalendar().color == picked }
        assertEquals(picked, serverCalendar().color)
    }
}

package com.draladex.timetables

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimetableEventDetailActivity
import com.draladex.app.timetables.TimetableNotificationsSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.draladex.all

/** Timetables: helpers shared by the timetable tests (each test class runs alone: each start of the app is a new process). */

/** a view (by id name) of the wizard page on screen (the pager keeps its neighbours laid out too) */
internal fun AppDriver.onPage(id: String): View {
    val resId = app.resources.getIdentifier(id, "id", app.packageName)
    fun find() = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it.isResumed && it.view != null }
        ?.let { p -> all(p.requireView()).firstOrNull { it.id == resId } }
    until { find() != null } // the pager may still be moving
    return find() ?: error("no $id on the page of ${activity.javaClass.simpleName}")
}

internal fun AppDriver.tapOnPage(id: String): AppDriver {
    onPage(id).performClick()
    return settle()
}

internal fun AppDriver.menu(id: Int): AppDriver {
    shadowOf(activity).clickMenuItem(id)
    return settle()
}

/** Creates a timetable repeating every [weeks] weeks through the wizard, from the timetable screen's welcome. */
internal fun AppDriver.createTimetable(name: String, weeks: Int = 1, fromWelcome: Boolean = true): AppDriver {
    if (fromWelcome) {
        open(Intent(app, TimeTableActivity::class.java))
        tap(app.getString(R.string.common_get_started))
    }
    (onPage("text") as android.widget.EditText).setText(name)
    tapOnPage("btn_next")
    tapOnPage("btnReccuring").tapOnPage("btn_next")
    tapOnPage(if (weeks == 1) "btn1week" else "btn${weeks}weeks").tapOnPage("btn_next")
    onPage("btnStartDate")
    tapOnPage("btn_next") // start and end: saves the timetable
    onPage("animationView")
    return tapOnPage("btn_next").until { activity is TimeTableActivity && texts().any { it.contains(name) } } // all set
}

/** Adds a slot (class) with the "+" of the timetable screen, at the next full hour of the day shown. */
internal fun AppDriver.addSlot(title: String): AppDriver {
    tap("btnAdd")
    type("edtTitle", title)
    menu(R.id.action_save).until { activity is TimeTableActivity }
    // the day view shows the day of the slot (the agenda lays out only its first days here)
    return menu(R.id.action_view_day)
}

/** the titles of the slots of the circle's timetables, as the server keeps them (read with the app's own client) */
internal fun savedSlots(): List<String> {
    val calendars = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
    val group = calendars.getStub(com.dranero.fiz.api.event.IEventApiFutured::class.java).calList(false, false, false, false, false, false, false)
    calendars.doRequest()
    return group.result.timetables.flatMap { timetable ->
        val events = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
        val sync = events.getStub(com.dranero.fiz.api.event.IEventApiFutured::class.java).listforSync(null, null, timetable.metaId)
        events.doRequest()
        sync.result.updatedCreated.map { it.text }
    }
}

/** the titles of the slots the week view of the screen lays out (it draws them on a canvas: no text views) */
internal fun AppDriver.shownSlots(): List<String> = all(activity.window.decorView).filterIsInstance<com.alamkanak.weekview.WeekView>().flatMap { view ->
    view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), android.graphics.Bitmap.Config.ARGB_8888))) // lays out the slots
    val rects = com.alamkanak.weekview.WeekView::class.java.getDeclaredField("eventRects").apply { isAccessible = true }.get(view) as List<*>
    rects.map { r -> r!!.javaClass.getDeclaredField("event").apply { isAccessible = true }.get(r) as com.alamkanak.weekview.WeekViewEvent }.map { it.name }
}

/** taps the slot [title] of the week view (as a finger on its drawn rectangle) */
internal fun AppDriver.tapSlot(title: String): AppDriver {
    val view = all(activity.window.decorView).filterIsInstance<com.alamkanak.weekview.WeekView>().first()
    val rect = (com.alamkanak.weekview.WeekView::class.java.getDeclaredField("eventRects").apply { isAccessible = true }.get(view) as List<*>)
        .first { r -> (r!!.javaClass.getDeclaredField("event").apply { isAccessible = true }.get(r) as com.alamkanak.weekview.WeekViewEvent).name == title }!!
    val f = rect.javaClass.getDeclaredField("rect").apply { isAccessible = true }.get(rect) as android.graphics.RectF
    val at = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, f.centerX(), f.centerY(), 0))
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, f.centerX(), f.centerY(), 0))
    return settle()
}

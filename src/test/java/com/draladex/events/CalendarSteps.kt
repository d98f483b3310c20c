package com.draladex.events

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import org.junit.Assert.assertTrue
import org.robolectric.fakes.RoboMenuItem
import com.draladex.all

/** Signs in and opens the calendar as the home screen's calendar entry starts it. */
fun calendar(): AppDriver = AppDriver().signIn().let { d ->
    d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
}

/** Taps the toolbar menu item [id] as a person would: the screen's own menu item when it has one (and it must be shown). */
fun AppDriver.menu(id: Int): AppDriver {
    val item = activity.findViewById<Toolbar?>(R.id.toolbar)?.menu?.findItem(id)
    if (item != null) assertTrue("menu item shown", item.isVisible)
    activity.onOptionsItemSelected(item ?: RoboMenuItem(id))
    return settle()
}

/** The events of the circle's calendar on the server, read with the app's own request. */
fun serverEvents(): List<com.dranero.fiz.api.event.IEvent> {
    val request = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
    val sync = request.getStub(com.dranero.fiz.api.event.IEventApiFutured::class.java).listforSync(null, null, null)
    request.doRequest()
    return sync.result.updatedCreated
}

/** Taps the list row showing a text starting with [prefix] (the agenda's sticky day header shows the same text, not tappable). */
fun AppDriver.tapRow(prefix: String): AppDriver {
    fun row() = all(activity.window.decorView).filter { it is android.widget.TextView && it.isShown && it.text.startsWith(prefix) }
        .firstNotNullOfOrNull { t -> generateSequence(t.parent as? android.view.View) { it.parent as? android.view.View }.firstOrNull { it.isClickable } }
    // once a person sees the row and its list has bound it
    until { texts(); row()?.let { bound(it) } == true }
    row()!!.performClick()
    return settle()
}

/** Opens the calendar drawer from the menu's "Calendars and settings"; the drawer slides in over drawn frames. */
fun AppDriver.openDrawer(): AppDriver {
    val drawer = activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.conNavigationDrawers)!!
    menu(7)
    return until { texts(); drawer.isDrawerOpen(androidx.core.view.GravityCompat.END) }
}

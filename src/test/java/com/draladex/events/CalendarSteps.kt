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
    d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().count { it.startsWith("Event day today") } > 1 }
}

/** Taps the toolbar menu item [id] as a person would: the screen's own menu item when it has one (and it must be shown). */
fun AppDriver.menu(id: Int): AppDriver {
    val item = activity.findViewById<Toolbar?>(R.id.toolbar)?.menu?.findItem(id)
    if (item != null) assertTrue("menu item shown", item.isVisible)
    activity.onOptionsItemSelected(item ?: RoboMenuItem(id))
    return settle()
}

/** Taps the row showing [text] of a ListView (AppDriver's tap clicks views, not a ListView's item clicks). */
fun AppDriver.tapListItem(text: String): AppDriver {
    fun rows(v: android.view.View): List<android.widget.ListView> =
        (if (v is android.widget.ListView && v.isShown) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList())
    fun texts(v: android.view.View): List<String> = (if (v is android.widget.TextView) listOf(v.text.toString()) else emptyList()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
    val list = rows(activity.window.decorView).first()
    val i = (0 until list.childCount).first { text in texts(list.getChildAt(it)) }
    list.performItemClick(list.getChildAt(i), list.firstVisiblePosition + i, list.adapter.getItemId(list.firstVisiblePosition + i))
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
    val row = all(activity.window.decorView).filter { it is android.widget.TextView && it.isShown && it.text.startsWith(prefix) }
        .firstNotNullOf { t -> generateSequence(t.parent as? android.view.View) { it.parent as? android.view.View }.firstOrNull { it.isClickable } }
    row.performClick()
    return settle()
}

/** Opens the calendar drawer from the menu's "Calendars and settings"; the drawer slides in over drawn frames. */
fun AppDriver.openDrawer(): AppDriver {
    val drawer = activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.conNavigationDrawers)!!
    menu(7)
    return until { texts(); drawer.isDrawerOpen(androidx.core.view.GravityCompat.END) }
}

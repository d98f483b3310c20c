package com.draladex.events

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.draladex.AppDriver
import com.draladex.all
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.connectgoogle.ConnectExternalCalendarActivity
import com.draladex.app.event.browse.rightmenu.connectgoogle.ExternalCalendarListActivity
import com.draladex.app.event.browse.rightmenu.connectoutlook.OutlookConnectActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** a paid member connects an Outlook calendar from the calendar drawer: Microsoft sign-in page, then picks the account's calendar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarConnectOutlookTest {
    @Test
    fun connectAnOutlookCalendar() {
        val email = "outlook${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email) // linking a calendar is a premium feature
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        d.openDrawer().tap("Calendar connect outlook").until { d.activity is ConnectExternalCalendarActivity }
        d.tap("Connect").until { d.activity is OutlookConnectActivity }
        fun web() = all(d.activity.window.decorView).filterIsInstance<WebView>().firstOrNull()
        d.until { web()?.let { shadowOf(it).lastLoadedUrl } != null } // the sign-in page the server names
        val web = web()!!
        // the person signs in on that page, which sends the browser back to the server's success path with a code
        val back = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("redirect_uri")!!
        d.activity.runOnUiThread { shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "$back?code=signed-in-1") }
        d.until { d.activity is ExternalCalendarListActivity && "Calendar" in d.texts() }
        d.tap("Calendar").tap("id/conCount").until { d.activity is EventBrowseActivity }

        val request = ApiClientRequestFactory.newRequest()
        val calendars = request.getStub(IEventApiFutured::class.java).calList(false, false, false, false, true, true, false)
        request.doRequest()
        assertEquals(listOf("Calendar"), calendars.result.outlooks.flatMap { it.linked }.map { it.name })
    }
}

package com.draladex.events

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.draladex.AppDriver
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.connectgoogle.ConnectExternalCalendarActivity
import com.draladex.app.event.browse.rightmenu.connectgoogle.ExternalCalendarListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.event.IEventApiFutured
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * a paid member connects a Google calendar from the calendar drawer: the app sends the browser to the sign-in
 * (res/raw/auth_config.json), exchanges the code it gets back for tokens, then the person picks the account's calendar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarConnectGoogleTest {

    /** The phone has a browser (the sign-in opens in it). */
    private fun installBrowser(d: AppDriver) {
        val pm = shadowOf(d.app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.example.browser"; signatures = arrayOf(Signature("0102")) })
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
    }

    @Test
    fun connectAGoogleCalendar() {
        val email = "google${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email) // linking a calendar is a premium feature
        installBrowser(d)
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        d.openDrawer().tap("id/btnGoogleCalendar").until { d.activity is ConnectExternalCalendarActivity }
        d.tap("Connect").until { d.activity is AuthorizationManagementActivity }

        // the browser was sent to the sign-in page; the person consents there, and it sends the browser back with a code
        @Suppress("DEPRECATION") val page = d.activity.intent.getParcelableExtra<Intent>("authIntent")!!.data!!
        assertEquals(Uri.parse(AppDriver.serverUrl).authority + "/oauth/authorize", page.authority + page.path) // the sign-in of the environment chosen
        val back = Uri.parse(page.getQueryParameter("redirect_uri") + "?code=g-code-1&state=" + page.getQueryParameter("state"))
        val auth = d.activity
        InstrumentationRegistry.getInstrumentation().run {
            runOnMainSync {
                callActivityOnPause(auth)
                callActivityOnNewIntent(auth, AuthorizationManagementActivity.createResponseHandlingIntent(d.app, back))
                callActivityOnResume(auth)
            }
        }
        d.until { d.activity is ExternalCalendarListActivity && "My calendar" in d.texts() }
        d.tap("My calendar").tap("id/conCount").until { d.activity is EventBrowseActivity }

        val request = ApiClientRequestFactory.newRequest()
        val calendars = request.getStub(IEventApiFutured::class.java).calList(false, false, false, false, true, true, false)
        request.doRequest()
        assertEquals(listOf("My calendar"), calendars.result.googles.flatMap { it.linked }.map { it.name })
    }
}

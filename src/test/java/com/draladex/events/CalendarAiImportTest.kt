package com.draladex.events

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.aiimport.EventImportAISettingsActivity
import com.draladex.app.event.browse.rightmenu.aiimport.EventImportCreateEmailActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.settings.ISettingsApiFutured
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket

/** a premium admin sets up the circle's import e-mail address from the calendar drawer, then deletes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarAiImportTest {
    @After
    fun clearFlags() { System.clearProperty("launchdarkly.flags") }

    private fun inbox(): String? {
        val request = ApiClientRequestFactory.newRequest()
        val check = request.getStub(ISettingsApiFutured::class.java).aiinboxcheck("")
        request.doRequest()
        return check.result.current
    }

    @Test
    fun setUpThenDeleteTheImportAddress() {
        System.setProperty("launchdarkly.flags", "mobile-ai-import=true")
        val email = "ai${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email) // the e-mail import is a premium feature
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        d.openDrawer().until { d.activity.findViewById<View>(R.id.txtImportEmailBeta)?.isShown == true } // shown once premium is known
        d.until { d.tap("id/btnAiImport"); "Email import banner intro title" in d.texts() } // taps wait for the inbox check
        d.tap("Email import banner intro").until { d.activity.javaClass.simpleName == "EventImportCreateEmailActivity" }
        // the field first shows the address the server proposes
        d.until { d.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "thetesters" } }.type("text", "smiths").tap("Email import setup save")
        d.until { d.activity is EventImportAISettingsActivity && "smiths@inbox.draladex.test" in d.texts() }
        assertTrue(d.texts().toString(), "smiths@inbox.draladex.test" in d.texts())
        assertEquals("smiths", inbox())

        PremiumTestSupport.tapClickable(d) { l -> l.filter { it.boundsInWindow.top < 150 }.maxBy { it.boundsInWindow.left } } // the toolbar's menu
        d.tap("Calendar email import delete menu").tap("Email import delete confirm").until { d.activity !is EventImportAISettingsActivity }
        assertNull(inbox())
    }
}

/** the server refuses to save the import e-mail address a person picks: the setup screen tells them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarAiImportSaveRefusedTest {
    /** I type "smith+family" (free, so the check passes, but the server refuses to save a "+") and save: "Error" shows and the screen stays. */
    @Test
    fun saveAnAddressTheServerRefuses() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, EventImportCreateEmailActivity::class.java))
        d.until { d.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "thetesters" } }.type("text", "smith+family").tap("Email import setup save")
        d.until { "Error" in d.texts() }
        assertTrue(d.texts().toString(), "Error" in d.texts() && d.activity is EventImportCreateEmailActivity)
    }
}

/** the server can't be reached when a person saves an import e-mail address (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarAiImportOfflineTest {
    /** I type "smith" and save while the server can't be reached (the app's server address points at a port nothing listens on): "Error" shows */
    @Test
    fun saveAnAddressOffline() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, EventImportCreateEmailActivity::class.java))
        d.until { d.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "thetesters" } }
        val closed = ServerSocket(0).run { close(); localPort }
        d.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).edit().putString("SELECTED_ENVIRONMENT_URL", "http://127.0.0.1:$closed/api").commit()
        d.type("text", "smith").tap("Email import setup save").until { "Error" in d.texts() }
        assertTrue(d.texts().toString(), "Error" in d.texts() && d.activity is EventImportCreateEmailActivity)
    }
}

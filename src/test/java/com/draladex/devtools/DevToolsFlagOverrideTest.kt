package com.draladex.devtools

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.devtools.DevToolsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DevToolsFlagOverrideTest {

    /** in the dev tools' flag screen, a feature flag is switched on over the SDK's value; the dev tools count it. */
    @Test
    fun overrideAFlag() {
        val d = AppDriver()
        d.start().tap("Login").tap(d.app.getString(R.string.settings_dev_tools))
        assertEquals(DevToolsActivity::class.java, d.activity.javaClass)
        // (the dev tools' main page leaves the screen once the page change is over)
        d.tap("Flag Overrides & Context").until { d.texts().contains("mobile-debug") && "No overrides active" !in d.texts() }
        // only that flag listed, then its switch
        d.type("text", "mobile-debug").until { d.texts().contains("mobile-debug") && "mobile-ai-import" !in d.texts() }
        val switch = d.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        d.until { d.texts().contains("Override: true") }
        assertTrue(d.texts().toString(), d.texts().contains("Override: true"))
        d.back().until { d.texts().contains("1 flag override(s) active") }
        assertTrue(d.texts().toString(), d.texts().contains("1 flag override(s) active"))
    }
}

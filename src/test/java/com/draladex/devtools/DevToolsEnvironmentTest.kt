package com.draladex.devtools

import android.content.Context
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
class DevToolsEnvironmentTest {

    /** the dev tools show the server in use; picking an environment saves its URL where the app reads it. */
    @Test
    fun changeEnvironment() {
        val d = AppDriver()
        d.start().tap("Login").tap(d.app.getString(R.string.settings_dev_tools))
        assertEquals(DevToolsActivity::class.java, d.activity.javaClass)
        assertTrue(d.texts().toString(), d.texts().contains(AppDriver.serverUrl))
        d.tap("Change Environment")
        fun saved() = d.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).getString("SELECTED_ENVIRONMENT_URL", null)
        d.tap("Next").until { saved() == "https://api.app.example/api" }
        val saved = saved()
        assertEquals("https://api.app.example/api", saved)
    }
}

package com.draladex.settings

import com.draladex.R
import com.draladex.app.help.HelpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** settings' help row opens the help page with its title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsHelpTest {
    @Test
    fun openHelp() {
        val d = settingsRow(R.string.settings_help)
        assertEquals(HelpActivity::class.java, d.activity.javaClass)
        assertEquals(d.app.getString(R.string.settings_help), d.activity.title.toString())
    }
}

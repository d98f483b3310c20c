package com.draladex.settings

import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.util.StringUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** pick the app language (default) from settings and confirm the restart; the app starts again at home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsLanguageTest {
    @Test
    fun pickLanguageAndRestart() {
        val d = settingsRow(R.string.common_language)
        d.tap(StringUtil.capitalizeFirstLetter(d.app.getString(R.string.common_default)))
        d.tap(d.app.getString(R.string.language_restart_confirm))
        d.until { d.activity is DashboardActivity }
        assertEquals(DashboardActivity::class.java, d.activity.javaClass)
    }
}

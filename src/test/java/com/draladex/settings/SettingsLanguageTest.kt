package com.draladex.settings

import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.settings.language.LanguageActivity
import com.draladex.util.StringUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The restart question when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsLanguageRotateTest {

    /** a person taps the default language, turns the phone while the restart question shows (it closes), then taps it again and restarts: the app starts again at home */
    @Test
    fun turnThePhoneWhileTheRestartQuestionShows() {
        val d = settingsRow(R.string.common_language)
        val default = StringUtil.capitalizeFirstLetter(d.app.getString(R.string.common_default))
        val restart = d.app.getString(R.string.language_restart_confirm)
        d.tap(default).until { restart in d.texts() }
        d.rotate()
        assertTrue(d.texts().toString(), d.activity is LanguageActivity && restart !in d.texts() && default in d.texts())
        d.tap(default).tap(restart).until { d.activity is DashboardActivity }
        assertEquals(DashboardActivity::class.java, d.activity.javaClass)
    }
}

package com.draladex.settings

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.draladex.app.settings.language.DarkModeActivity
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.backend.preferences.AppPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** pick dark mode from settings; the choice is saved and applied. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsDarkModeTest {
    @Test
    fun turnOnDarkMode() {
        // opened as settings' row opens it, alone (Robolectric can't recreate the screens on a night-mode change, so the tap isn't settled)
        val d = AppDriver().let { it.open(Intent(it.app, DarkModeActivity::class.java)) }
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.darkMode_inherit_title)))
        d.activity.findViewById<android.widget.CompoundButton>(R.id.swiDarkMode)!!.performClick()
        assertEquals(true, AppPrefsHelper.get(d.app).darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}

package com.draladex.settings

import com.draladex.R
import com.draladex.app.firstuse.FirstUseActivity
import com.draladex.backend.preferences.AppPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** log out from settings' last row; the app forgets the account and shows the first-use screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsLogoutTest {
    @Test
    fun logOutFromSettings() {
        val d = settingsRow(R.string.settings_action_logout)
        d.tap(d.app.getString(R.string.dialog_warning_logout_confirm))
        d.until { d.activity is FirstUseActivity }
        assertEquals(FirstUseActivity::class.java, d.activity.javaClass)
        assertFalse(AppPrefsHelper.get(d.app).containsLoggedAccountId())
    }
}

package com.draladex.settings

import com.draladex.R
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** customizing home is premium-only: a free account toggling smart cards is offered premium. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsCustomizeHomeTest {
    @Test
    fun customizeHomeNeedsPremium() {
        val d = settingsRow(R.string.settings_edit_home)
        d.tap(d.app.getString(R.string.settings_edit_home_smart_card)).until { d.activity is PremiumSuggestSinglePageActivity }
        assertEquals(PremiumSuggestSinglePageActivity::class.java, d.activity.javaClass)
    }
}

package com.draladex.premium

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumPaywallTest {

    /** an unpaid user who uses a premium feature gets the paywall, opened as BaseActivity.suggestPremium opens it. */
    @Test
    fun unpaidUserSeesThePaywallOfTheFeature() {
        val d = AppDriver().signIn()
        // the page's heading over the features (the FAQ below them lies under the window)
        val included = d.app.getString(com.draladex.R.string.premium_paywall_whats_included)
        d.open(Intent(d.app, PremiumSuggestSinglePageActivity::class.java)
            .putExtra("EXTRA_FEATURE_TO_SHOWCASE", Features.Feature.SPECIAL_DAYS))
            .until { d.texts().containsAll(listOf(included, "Premium feature special days")) }
        assertEquals("PremiumSuggestSinglePageActivity", d.activity.javaClass.simpleName)
        assertTrue(d.texts().toString(), d.texts().contains("Premium feature special days"))
        assertTrue(d.texts().toString(), d.texts().contains(included))
    }
}

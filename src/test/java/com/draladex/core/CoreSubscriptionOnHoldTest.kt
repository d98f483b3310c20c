package com.draladex.core

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** the owner of a store subscription whose payment failed (on hold) is warned on the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreSubscriptionOnHoldTest {

    @Test
    fun onHoldSubscriptionIsWarnedOnHome() {
        val email = "hold${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        // the Play Store tells the server the renewal payment failed: the subscription is on hold
        standIn("playSubscription" to "ON_HOLD")
        val title = d.app.getString(R.string.premium_onhold_dialog_title)
        reopenApp(d).until { d.texts().contains(title) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(title, d.app.getString(R.string.premium_onhold_dialog_description))))
        // its button leads to the store's subscription page, and the warning closes
        d.tap("bottomButton").until { !d.texts().contains(title) }
        assertFalse(d.texts().toString(), d.texts().contains(title))
    }
}

package com.draladex.core

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.task.category.list.CategoryListActivity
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

/** The on-hold warning when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreSubscriptionOnHoldRotateTest {

    /** the owner warned of the on-hold subscription turns the phone: the home screen stays, the warning closes, and its tiles still open */
    @Test
    fun onHoldWarningClosesWhenThePhoneTurns() {
        val email = "hold${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        standIn("playSubscription" to "ON_HOLD")
        val title = d.app.getString(R.string.premium_onhold_dialog_title)
        reopenApp(d).until { d.texts().contains(title) }
        assertTrue(d.texts().toString(), d.texts().contains(title))
        d.rotate().settle(2.0)
        assertTrue(d.activity.javaClass.simpleName, d.activity is DashboardActivity)
        assertFalse(d.texts().toString(), d.texts().contains(title))
        d.tap(d.app.getString(R.string.navigation_tasks)).until { d.activity is CategoryListActivity }
        assertTrue(d.activity.javaClass.simpleName, d.activity is CategoryListActivity)
    }
}

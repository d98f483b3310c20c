package com.draladex.premium

import android.app.Application
import com.draladex.AppDriver
import com.draladex.analytics.GoogleAdsEvent
import com.draladex.app.premium.PremiumFizFactory
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumStartCheckTest {

    /** a store subscription recorded over a day ago, still running, is reported as not cancelled when the app next starts. */
    @Test
    fun subscriptionStillRunningADayLater() {
        val email = "start${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        // the record the paywall keeps of a purchase, 25 hours old
        GoogleAdsEvent.storeInPref(d.app, GoogleAdsEvent.PremiumSubscribedTrackNotCancelled(CreditTypeOfPeriodEnum.MONTHLY, false,
            Date(System.currentTimeMillis() - 25 * 3600_000L)))
        // the app starts again: it reads the circle's credits, sends the event and forgets the record
        PremiumFizFactory.get().onApplicationStart(d.app as Application)
        d.until { GoogleAdsEvent.getFromPref(d.app) == null }
        assertNull(GoogleAdsEvent.getFromPref(d.app))
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("We fire the not cancelled after 24h event") })
    }
}

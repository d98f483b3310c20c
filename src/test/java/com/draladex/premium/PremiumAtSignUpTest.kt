package com.draladex.premium

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Premium: the offer shown right after sign-up. Without a store on this machine the prices never come, so Start
 * tells the person something went wrong (no purchase is started); Later closes the offer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumAtSignUpTest {
    @Test
    fun theOfferAfterSignUp() {
        val d = AppDriver().signIn()
        // as MainActivityCompanion opens it on the server's intro-popup flag
        d.open(Intent(d.app, PremiumSuggestAtSubscriptionActivity::class.java).putExtra("type", CreditTypeOfPeriodEnum.MONTHLY))
        d.until { d.texts().contains("Later") }
        d.tap("txtStartBottom").until { d.texts().contains("Global unexpected error") }
        assertTrue(d.texts().toString(), d.texts().contains("Global unexpected error"))
        d.tap("OK").tap("btnLater")
        assertTrue(d.activity.isFinishing || d.activity !is PremiumSuggestAtSubscriptionActivity)
    }
}

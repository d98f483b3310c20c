package com.draladex.premium

import com.draladex.AppDriver
import com.draladex.app.premium.PurchaselyManager
import com.draladex.core.reopenApp
import com.draladex.core.standIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** once the server switches the paywall SDK on for the circle, the app starts it when the circle's data comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumPurchaselyStartTest {
    @Test
    fun startsTheSdkWhenTheCircleHasItOn() {
        val d = AppDriver().signIn()
        assertFalse(PurchaselyManager.SINGLETON.isPurchaselyActivated)
        standIn("purchaselyActivated" to "true")
        reopenApp(d).until { PurchaselyManager.SINGLETON.isPurchaselyActivated }
        assertTrue(PurchaselyManager.SINGLETON.isPurchaselyActivated)
    }
}

package com.draladex.premium

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.premium.Features
import com.draladex.app.premium.info.PremiumInfoActivity
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumStatusTest {

    /** an unpaid member sees the Files premium showcase; once paid, the family's premium status (read from its credits) */
    @Test
    fun showcaseThenStatus() {
        val email = "status${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        d.open(Intent(d.app, PremiumFeatureActivity::class.java).putExtra(PremiumFeatureActivity.EXTRA_FEATURE_TO_SHOWCASE, Features.Feature.FILER))
            .until { d.texts().contains("Premium feature files") }
        assertTrue(d.texts().toString(), d.texts().contains("Premium feature files"))
        PremiumTestSupport.setPaid(email)
        // the status screen (it forwards at once to the one with the plan switch), as the dashboard opens it for a premium family
        d.open(Intent(d.app, PremiumInfoActivity::class.java)).until { d.texts().contains("Premium manage subscription") }
        assertEquals("PremiumInfoWithSwitchPlanActivity", d.activity.javaClass.simpleName)
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith("Members since") })
        assertTrue(d.texts().toString(), d.texts().contains("Premium manage subscription"))
    }
}

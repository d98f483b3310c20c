package com.draladex.start

import com.draladex.AppDriver
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A4 sign up after switching from the account form to the login screen and back: the sign-up still ends on home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpSwitchTest {
    @Test
    fun signUpAfterSwitchingToLoginAndBack() {
        val d = AppDriver().start().tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }.tap("btnAlreadyHaveAccount")
        d.until { d.activity.javaClass.simpleName == "LoginActivity" }.tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }
        d.type("edtFirstName", "Alex").type("edtLastName", "Martin").type("edtEmail", "alex${System.nanoTime()}@example.org")
            .type("edtPassword", "secret123").tap("chkTerms").tap("btnSend").until { d.activity.javaClass.simpleName != "AccountCreateActivity" }
        assertEquals("FamilyCreateActivity", d.activity.javaClass.simpleName)
        d.type("edtName", "The Martins").tap("btnSend")
        d.until { d.activity is PremiumSuggestAtSubscriptionActivity && d.texts().contains("Later") }
        d.tap("btnLater").until { d.activity is DashboardActivity && d.texts().contains("The Martins") }
        assertTrue(d.texts().toString(), d.activity is DashboardActivity && d.texts().contains("The Martins"))
    }
}

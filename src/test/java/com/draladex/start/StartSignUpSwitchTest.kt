package com.draladex.start

import com.draladex.AppDriver
import com.draladex.app.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign up after switching from the account form to the login screen and back: the sign-up still ends on home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpSwitchTest {
    @Test
    fun signUpAfterSwitchingToLoginAndBack() {
        val d = AppDriver().start().tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }.tap("btnAlreadyHaveAccount")
        d.until { d.activity.javaClass.simpleName == "LoginActivity" }.tap("First use sign up")
        d.until { d.activity.javaClass.simpleName == "AccountCreateActivity" }
        d.fillAccountAndCircle().tap("btnLater").until { d.activity is DashboardActivity && d.texts().contains("The Martins") }
        assertTrue(d.texts().toString(), d.activity is DashboardActivity && d.texts().contains("The Martins"))
    }
}

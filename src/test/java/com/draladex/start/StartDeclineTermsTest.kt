package com.draladex.start

import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** a returning user who declines the terms is logged out, so the next start shows the welcome screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartDeclineTermsTest {
    @Test
    fun decliningTheTermsLogsOut() {
        val d = AppDriver().signIn(acceptTerms = false)
        assertEquals("AcceptTermsActivity", d.activity.javaClass.simpleName)
        d.tap("btnRefuseTerms").tap(d.app.getString(R.string.dialog_warning_logout_confirm)).settle(3.0)
        // the person opens the app again
        d.start().until { d.activity.javaClass.simpleName == "FirstUseActivity" }
        assertEquals("FirstUseActivity", d.activity.javaClass.simpleName)
    }
}

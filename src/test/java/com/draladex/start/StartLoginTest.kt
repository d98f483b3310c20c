package com.draladex.start

import com.draladex.AppDriver
import com.draladex.app.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A1 start and routing, A6 log in, A8 accept the terms, A13 home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartLoginTest {
    @Test
    fun returningUserLogsInAcceptsTermsAndSeesHome() {
        val d = AppDriver().signIn(acceptTerms = false)
        // the account AppDriver made never accepted the terms: the app asks before home
        assertEquals("AcceptTermsActivity", d.activity.javaClass.simpleName)
        d.tap("btnAcceptTerms").until { d.activity is DashboardActivity && d.texts().contains("The Testers") }
        assertEquals(DashboardActivity::class.java, d.activity.javaClass)
        assertTrue(d.texts().toString(), d.texts().contains("The Testers"))
    }
}

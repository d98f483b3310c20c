package com.draladex.start

import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Start and routing, log in, accept the terms, home. */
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

/** a mistyped password is refused; the log-in button shows its word again, and the password typed again logs the person in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartLoginRetryTest {
    @Test
    fun logInAfterAWrongPassword() {
        val email = "user${System.nanoTime()}@example.org"
        val signUp = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl) })
        signUp.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR")
        signUp.doRequest()
        val d = AppDriver().start().tap("Login").type("edtLogin", email).type("edtPassword", "secret13").tap("id/btnLogin")
        d.tap(d.app.getString(R.string.common_ok)).settle(1.0)
        val button = d.activity.findViewById<TextView>(R.id.btnLogin)
        assertTrue("'${button.text}' enabled=${button.isEnabled}", button.text.toString() == d.app.getString(R.string.login_title) && button.isEnabled)
        d.type("edtPassword", "secret12").tap("id/btnLogin").until { d.activity.javaClass.simpleName != "LoginActivity" }
        assertTrue(d.activity.javaClass.simpleName, d.activity.javaClass.simpleName != "LoginActivity")
    }
}

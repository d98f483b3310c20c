package com.draladex.start

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** on the login screen, ask for a password reset for one's email; the app says the mail is on its way. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartForgotPasswordTest {
    @Test
    fun askForAPasswordReset() {
        val email = "alex${System.nanoTime()}@example.org"
        val d = AppDriver().start()
        // an account on the server, as made at sign-up
        val request = ApiClientRequestFactory.newRequest(null)
        request.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR")
        request.doRequest()
        d.tap("Login").type("edtLogin", email).tap(d.app.getString(R.string.signin_forgotPasswordDialog_title))
        d.tap(d.app.getString(R.string.signin_forgotPasswordDialog_positive))
        d.until { d.texts().contains(d.app.getString(R.string.signin_forgotPasswordDialog_success_message)) }
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.signin_forgotPasswordDialog_success_message)))
    }
}

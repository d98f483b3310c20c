package com.draladex.start

import com.draladex.AppDriver
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.account.IAccountApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Change my email (own profile → change screen → password), then verify the new, unverified address. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartEmailTest {
    @Test
    fun changeEmailThenVerifyIt() {
        val d = changeEmail()
        assertTrue(d.texts().toString(), d.texts().any { it.contains("new.address@example.org") })
        val request = ApiClientRequestFactory.newRequest(null)
        val account = request.getStub(IAccountApiFutured::class.java).getLoggedAccount()
        request.doRequest()
        val identifier = account.result.accountIdentifiers.single()
        assertEquals("new.address@example.org", identifier.value)
        assertFalse(identifier.validated)
        // the sheet's "send again" link asks the server to send the verification email to the new, unverified address
        d.tap("txtLater").until { d.texts().any { it.startsWith("Email sent bottomsheet: ") } }
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(com.draladex.R.string.email_sent_bottomsheet_description, "new.address@example.org")))
    }
}

/** Signs in and changes my email from my profile (change screen, then password): back on my profile, which shows the new address. */
private fun changeEmail(): AppDriver {
    val d = AppDriver().signIn().tap("conMemberSelector")
    d.tap("conLoggedInUser").until { d.activity is MemberEditActivity }
    // a verified address offers to change it (its row shows once the account's identifier is read)
    d.tap("conAccountIdentifier").tap("bottomButton").until { d.activity.javaClass.simpleName == "ChangeEmailActivity" }
    d.type("edtEmail", "new.address@example.org").tap("btnContinue")
    d.type("edtPassword", "secret12").tap("btnContinue")
    return d.until { d.activity is MemberEditActivity && d.texts().any { it.contains("new.address@example.org") } }
}

/** The "email sent" sheet when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartEmailRotateTest {

    /** a person asks for the email again and turns the phone while the "email sent" sheet shows: the sheet closes, the profile stays and still opens the verification */
    @Test
    fun turnThePhoneWhileTheEmailSentSheetShows() {
        val d = changeEmail()
        d.tap("txtLater").until { d.texts().any { it.startsWith("Email sent bottomsheet: ") } }
        d.rotate().until { d.texts().any { it.contains("new.address@example.org") } }
        assertTrue(d.texts().toString(), d.activity is MemberEditActivity && d.texts().none { it.startsWith("Email sent bottomsheet") })
        d.tap("conAccountIdentifier").until { d.activity.javaClass.simpleName == "EmailVerificationActivity" }
        assertEquals("EmailVerificationActivity", d.activity.javaClass.simpleName)
    }
}

/** The "email already verified" sheet when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartEmailVerifiedRotateTest {

    /** on my profile I tap my verified email and turn the phone while its sheet shows: the sheet closes, the profile stays and still opens the sheet */
    @Test
    fun turnThePhoneWhileTheEmailAlreadyVerifiedSheetShows() {
        val email = "verified${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email).tap("conMemberSelector")
        d.tap("conLoggedInUser").until { d.activity is MemberEditActivity }
        d.tap("conAccountIdentifier").until { d.texts().any { it.startsWith("Email your current: ") } }
        d.rotate().until { d.texts().any { it.contains(email) } }
        assertTrue(d.texts().toString(), d.activity is MemberEditActivity && d.texts().none { it.startsWith("Email your current") })
        d.tap("conAccountIdentifier").until { d.texts().contains("Email your current: $email") }
        assertTrue(d.texts().toString(), d.texts().contains("Email your current: $email"))
    }
}

/** A child account's "add an email" sheet when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartEmailChildRotateTest {

    /** a child account (a login, no email) taps its identifier on its profile and turns the phone while the sheet shows: the sheet closes, the profile stays and still opens the sheet */
    @Test
    fun turnThePhoneWhileTheChildAccountSheetShows() {
        val login = "robin${System.nanoTime()}"
        val d = AppDriver().signIn(login).tap("conMemberSelector")
        d.tap("conLoggedInUser").until { d.activity is MemberEditActivity }
        d.tap("conAccountIdentifier").until { d.texts().any { it.startsWith("Child account to email: ") } }
        d.rotate().until { d.texts().any { it.contains(login) } }
        assertTrue(d.texts().toString(), d.activity is MemberEditActivity && d.texts().none { it.startsWith("Child account to email") })
        d.tap("conAccountIdentifier").until { d.texts().contains("Child account to email: $login") }
        assertTrue(d.texts().toString(), d.texts().contains("Child account to email: $login"))
    }
}

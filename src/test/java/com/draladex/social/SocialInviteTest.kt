package com.draladex.social

import android.content.Intent
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.invitation.edit.InvitationEditActivity
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IFamilyApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Invitations to the circle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialInviteTest {

    /** invite a person by email; the invitation is pending. */
    @Test
    fun inviteMemberByEmail() {
        val d = signIn()
        d.open(Intent(d.app, InvitationEditActivity::class.java))
        d.type("edtFirstName", "Robin")
        d.type("edtEmailOrPhone", "robin@example.org")
        d.tap("btnSend")
        fun pending() = api(token()).let { r -> r.getStub(IFamilyApiFutured::class.java).listInvite(null).also { r.doRequest() } }.result
        d.until { pending().any { it.firstname == "Robin" } }
        assertTrue(pending().toString(), pending().any { it.firstname == "Robin" })
    }

    /** on my circle's page, open Zoe's pending invitation and send it again: the screen closes without an error. */
    @Test
    fun resendAnInvitation() {
        val d = signIn()
        api(token()).let { r ->
            r.getStub(IFamilyApiFutured::class.java).sendNewInvitation("zoe${System.nanoTime()}@example.org", null, null, FamilyRoleTypeEnum.Daughter, null, null, "Zoe", null, null, null)
            r.doRequest()
        }
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().contains("Zoe") }
        d.tap("Zoe").until { d.activity is InvitationEditActivity && d.texts().any { it.contains("Zoe") } }
        d.tap("btnSend").until { d.activity is FamilyProfileActivity }
        assertTrue(d.texts().toString(), d.activity is FamilyProfileActivity && d.texts().contains("Zoe") && !d.texts().contains("Error"))
    }

}

package com.draladex.social

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/** An invitation to another circle, received by the person signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialReceivedInvitationTest {

    /** Kim invites me to her circle; when I log in, my home screen asks me, I accept, and her circle is one of mine. */
    @Test
    fun acceptReceivedInvitation() {
        val kim = "kim${System.nanoTime()}@example.org"
        api(null).let { r -> r.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, kim, "FR", "secret12", null, null, "fr_FR"); r.doRequest() }
        api(token(kim)).let { r ->
            r.getStub(IAccountApiFutured::class.java).setProfile(null, null, "Kim", null, FamilyRoleTypeEnum.Mom,
                null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
            r.getStub(IAccountApiFutured::class.java).createFamily("Kim's circle", FamilyRoleTypeEnum.Mom, null, null)
            r.doRequest()
        }
        api(token(kim)).let { r -> r.getStub(IFamilyApiFutured::class.java).sendNewInvitation(owner, null, null, FamilyRoleTypeEnum.Son, null, null, "Sam", null, null, null); r.doRequest() }
        val d = signIn()
        d.until { d.activity.javaClass.simpleName == "ReceivedInvitationDialogActivity" }.tap(d.app.getString(R.string.family_receivedInvitationDialog_btnAccept))
        fun circles() = api(token()).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result
        d.until { circles().any { it.name == "Kim's circle" } }
        assertTrue(circles().toString(), circles().any { it.name == "Kim's circle" })
    }
}

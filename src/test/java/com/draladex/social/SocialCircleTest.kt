package com.draladex.social

import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.family.edit.FamilyEditActivity
import com.draladex.app.invitation.edit.InvitationEditActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.wall.WallActivity
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IMMessageTypeEnum
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Social jobs (wall, messages, circle, invitations) run through the app against the stand-in server. */
/** Jobs that change the signed-in person's circles (kept apart: the tests of one class share the session). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialCircleTest {

    /** S22: rename the circle. */
    @Test
    fun renameCircle() {
        val d = signIn()
        d.open(Intent(d.app, FamilyEditActivity::class.java))
        d.type("edtName", "The Champions").let { SocialSupport.save(it) }.settle(3.0)
        val circles = api(token(owner)).let { r -> r.getStub(IFamilyApiFutured::class.java).listFamily(false).also { r.doRequest() } }.result
        assertTrue(circles.toString(), circles.any { it.name == "The Champions" })
    }
}

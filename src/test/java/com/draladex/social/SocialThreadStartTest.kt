package com.draladex.social

import android.content.Intent
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.member.detail.MemberDetailActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.im.IIMApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starting a conversation from a member's page (its own class: the circle's members are loaded fresh). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialThreadStartTest {

    /** from a member's page, start a conversation and send the first message; the new conversation shows it. */
    @Test
    fun startConversationFromMemberPage() {
        val d = signIn()
        val alex = addMember(owner, "Alex")
        // Alex joined after the app started: a person reaches him through my circle, which loads the members again
        d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().contains("Alex") }
        d.open(Intent(d.app, MemberDetailActivity::class.java).also { IntentUtil.setId(it, alex) }).tap("btnMessage")
        d.until { d.activity.javaClass.simpleName == "ThreadCreateActivity" && d.texts().contains("Alex") }
        d.type("edtMessageText", "See you at six").tap("conSendBtn")
        d.until { d.activity is MessageListActivity && d.texts().contains("See you at six") }
        assertTrue(d.activity.javaClass.simpleName + d.texts(), d.activity is MessageListActivity && d.texts().contains("See you at six"))
        val threads = api(token()).let { r -> r.getStub(IIMApiFutured::class.java).threadlist(null, null).also { r.doRequest() } }.result
        assertTrue(threads.toString(), threads.any { t -> t.participants.any { it.accountFirstname == "Alex" } })
    }
}

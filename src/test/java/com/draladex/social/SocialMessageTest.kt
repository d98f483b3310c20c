package com.draladex.social

import android.content.Intent
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IMMessageTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Conversations between members of the circle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialMessageTest {

    /** my conversations list the last message of each. */
    @Test
    fun seeMyConversations() {
        val d = signIn()
        val bo = addMember(owner, "Bo")
        api(token()).let { r -> r.getStub(IIMApiFutured::class.java).send(null, arrayOf(bo), "Lunch at noon?", null, IMMessageTypeEnum.Text, null, null); r.doRequest() }
        d.open(Intent(d.app, ThreadListActivity::class.java)).until { d.texts().any { it.contains("Lunch at noon?") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Lunch at noon?") })
    }
}

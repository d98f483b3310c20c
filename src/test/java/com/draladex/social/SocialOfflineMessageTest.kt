package com.draladex.social

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import com.draladex.AppDriver
import com.draladex.all
import com.draladex.R
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IMMessageTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** a chat message written without network waits in the conversation; its writer cancels it, or lets it go once back online. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialOfflineMessageTest {

    private fun network(d: AppDriver, connected: Boolean) {
        val cm = d.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    /** the texts of my conversation with [name], as the server keeps it */
    private fun sent(name: String) = api(token()).let { r -> r.getStub(IIMApiFutured::class.java).threadlist(null, null).also { r.doRequest() } }.result
        .single { t -> t.participants.any { it.accountFirstname == name } }.messageCount

    /** a row of the conversation shows the waiting spinner */
    private fun pendingShown(d: AppDriver) = all(d.activity.window.decorView).any { it.id == R.id.pgbPending && it.isShown }

    @Test
    fun cancelOrKeepAMessageQueuedOffline() {
        val d = signIn()
        val email = "member${System.nanoTime()}@example.org"
        val me = com.draladex.backend.preferences.AppPrefsHelper.get(d.app).loggedAccountId
        addMember(owner, "Di", email)
        api(token(email)).let { r -> r.getStub(IIMApiFutured::class.java).send(null, arrayOf(me), "Are you there?", null, IMMessageTypeEnum.Text, null, null); r.doRequest() }
        d.open(Intent(d.app, ThreadListActivity::class.java)).tap("Are you there?").until { d.activity is MessageListActivity && d.texts().contains("Are you there?") }
        network(d, false)
        // offline, the message waits with a spinner; tapping it offers to delete it
        d.type("edtMessageText", "In the tunnel").tap("conSendBtn").until { d.texts().contains("In the tunnel") && pendingShown(d) }
        d.tap("pgbPending").tap(d.app.getString(R.string.common_delete)).until { !d.texts().contains("In the tunnel") }
        assertTrue(d.texts().toString(), !d.texts().contains("In the tunnel"))
        // a second one is kept ("keep trying"), and leaves once the network is back and the system runs the queued job
        d.type("edtMessageText", "Out of the tunnel").tap("conSendBtn").until { d.texts().contains("Out of the tunnel") && pendingShown(d) }
        d.tap("pgbPending").tap(d.app.getString(R.string.wall_upload_keep_trying))
        network(d, true)
        Thread { WriteCacheAndroidJobService().doWork(d.app, Bundle()) }.start()
        d.until { sent("Di") == 2 && !pendingShown(d) }
        assertEquals(2, sent("Di")) // "Are you there?" and "Out of the tunnel"; the cancelled one never left
        assertTrue(d.texts().toString(), d.texts().contains("Out of the tunnel"))
    }
}

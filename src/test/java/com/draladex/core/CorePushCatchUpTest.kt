package com.draladex.core

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.draladex.AppDriver
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.applicationmanagement.NotificationsActionsIntentService
import com.draladex.applicationmanagement.PushBackgroundService
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Missed pushes: the periodic job fetches the pushes the server kept and shows them; a comment goes from the notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CorePushCatchUpTest {

    private fun api(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
        FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })

    private fun token(email: String): String {
        val r = api(null)
        val t = r.getStub(IAccountLoginApiNewFutured::class.java).generateAccessTokenByPassword(null, email, "FR", "secret12", AccessTokenTypeEnum.Bearer, "setup", null, null)
        r.doRequest()
        return t.result.accessToken
    }

    /** Alex is invited by email into the circle of [owner] and accepts; returns Alex's token. */
    private fun alexJoins(owner: String): String {
        val email = "alex${System.nanoTime()}@example.org"
        val invite = api(token(owner))
        val sent = invite.getStub(IFamilyApiFutured::class.java).sendNewInvitation(email, null, null, FamilyRoleTypeEnum.Son, null, null, "Alex", null, null, null)
        invite.doRequest()
        api(null).apply { getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", "secret12", null, null, "fr_FR") }.doRequest()
        val alex = token(email)
        api(alex).apply {
            getStub(IAccountApiFutured::class.java).setProfile(null, null, "Alex", null, FamilyRoleTypeEnum.Son,
                null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
            getStub(IFamilyApiFutured::class.java).acceptInvitation(sent.result.invitation.metaId, null, null)
        }.doRequest()
        return alex
    }

    @Test
    fun missedPostIsShownAndCommentedFromTheNotification() {
        val email = "user${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        // Firebase hands the phone its push token (no Google services here: given as Firebase gives it)
        Robolectric.buildService(FcmFirebaseInstanceIdService::class.java).get().onNewToken("fcm-token-1")
        val alex = alexJoins(email)
        val post = api(alex)
        val status = post.getStub(IWallMessageApiFutured::class.java).publishTagLine("Back home soon")
        post.doRequest()
        val statusId = status.get().metaId

        // the phone missed the push: the periodic job catches up with the server
        Thread { PushBackgroundService().doWork(d.app, Bundle()) }.start()
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        d.until { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Alex/Back home soon", "${shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)}/${shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)}")

        // the person comments in the notification, without opening the app
        val comment = shadowOf(shown.actions.first { it.remoteInputs != null }.actionIntent).savedIntent // the "Comment" action (the other one likes)
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder(NotificationManager.KEY_TEXT_REPLY).build()), comment,
            Bundle().apply { putCharSequence(NotificationManager.KEY_TEXT_REPLY, "Welcome back!") })
        Robolectric.buildIntentService(NotificationsActionsIntentService::class.java, comment).create().handleIntent()
        val read = api(alex)
        val seen = read.getStub(IWallMessageApiFutured::class.java).listbyids(listOf(statusId), null)
        read.doRequest()
        assertEquals(listOf("Welcome back!"), seen.get().single().comments.map { it.text })
    }
}

package com.draladex.social

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.applicationmanagement.PushBackgroundService
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.premium.PremiumTestSupport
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Conversations: reading one from its notification, answering and deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialConversationTest {

    /** my conversations, as the server keeps them */
    private fun threads() = api(token()).let { r -> r.getStub(IIMApiFutured::class.java).threadlist(null, null).also { r.doRequest() } }.result

    /** A new member of my circle writes to me; the phone catches up with the push (the periodic job) and shows it. */
    private fun messageFromMember(d: AppDriver, name: String, text: String): Notification {
        Robolectric.buildService(FcmFirebaseInstanceIdService::class.java).get().onNewToken("fcm-token-1")
        val email = "member${System.nanoTime()}@example.org"
        val me = AppPrefsHelper.get(d.app).loggedAccountId
        addMember(owner, name, email)
        api(token(email)).let { r -> r.getStub(IIMApiFutured::class.java).send(null, arrayOf(me), text, null, IMMessageTypeEnum.Text, null, null); r.doRequest() }
        Thread { PushBackgroundService().doWork(d.app, Bundle()) }.start()
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        fun shown() = notifications.allNotifications.firstOrNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() == text }
        d.until { shown() != null }
        return shown()!!
    }

    /** taps the notification: the conversation opens on [text] */
    private fun open(d: AppDriver, notification: Notification, text: String) =
        d.open(shadowOf(notification.contentIntent).savedIntent).until { d.activity is MessageListActivity && d.texts().contains(text) }

    /** a member wrote to me; I open the conversation from the notification, read it and answer. */
    @Test
    fun readConversationAndAnswer() {
        val d = signIn()
        open(d, messageFromMember(d, "Bo", "Dinner at seven?"), "Dinner at seven?")
        assertTrue(d.texts().toString(), d.texts().contains("Dinner at seven?"))
        d.type("edtMessageText", "Yes, see you").tap("conSendBtn")
        // the answer is the conversation's second message on the server, and shows in the list (the field is empty again)
        fun answered() = threads().any { t -> t.messageCount == 2 && t.participants.any { it.accountFirstname == "Bo" } }
        d.until { answered() && d.texts().count { it == "Yes, see you" } == 1 && d.activity.findViewById<android.widget.EditText>(R.id.edtMessageText)!!.text.isEmpty() }
        assertTrue(threads().toString(), answered())
        // the member's message still shows above my answer
        d.until { d.texts().containsAll(listOf("Dinner at seven?", "Yes, see you")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Dinner at seven?", "Yes, see you")))
    }

    /** delete a conversation from its menu (confirming); it is gone from my conversations. */
    @Test
    fun deleteConversation() {
        val d = signIn()
        open(d, messageFromMember(d, "Cy", "Old news"), "Old news")
        shadowOf(d.activity).clickMenuItem(R.id.action_delete)
        d.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        d.until { d.activity !is MessageListActivity }
        assertTrue(threads().toString(), threads().none { t -> t.participants.any { it.accountFirstname == "Cy" } })
    }
}

/** A premium member picks a video of the phone's gallery to send in a conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialConversationVideoTest {
    @Test
    fun chooseAVideoToSend() {
        val d = signIn()
        PremiumTestSupport.setPaid(owner) // videos are a premium feature
        val bo = addMember(owner, "Bo")
        api(token()).let { r -> r.getStub(IIMApiFutured::class.java).send(null, arrayOf(bo), "Lunch at noon?", null, IMMessageTypeEnum.Text, null, null); r.doRequest() }
        // the phone has a gallery app, and the person lets the app read their videos
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(d.app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(d.app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("video/*") })
        shadowOf(d.app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        d.open(Intent(d.app, ThreadListActivity::class.java)).tap("Lunch at noon?").until { d.activity is MessageListActivity }
        d.tap("btnAddVideo").until { shadowOf(d.activity).lastRequestedPermission != null }
        // the system prompt: the person allows it
        val request = shadowOf(d.activity).lastRequestedPermission
        d.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        d.tap(d.app.getString(R.string.imagePicker_chooseVideo))
        // the gallery is asked for a video
        val asked = generateSequence { shadowOf(d.activity).nextStartedActivityForResult?.intent }.firstOrNull { it.action == Intent.ACTION_GET_CONTENT }
        assertTrue(asked.toString(), asked?.type == "video/*")
    }
}

package com.draladex.media

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.all
import com.draladex.app.postmedia.PostMediaActionDialogActivity
import com.draladex.app.postmedia.PostMediaService
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.backgroundupload.BackgroundUploadHelper
import com.draladex.util.media.Media
import com.draladex.util.media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/** a background upload is stopped from its notification, after the app asks to confirm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaUploadStopTest {

    @Test
    fun stopAnUploadFromItsNotification() {
        val d = AppDriver().signIn()
        val app = d.app as Application
        // the server takes the picture slowly (the app's server address points at a port that listens and never answers):
        // the upload is still on when it is stopped, else the service, its uploads done, stops and drops the abort
        val silent = ServerSocket(0)
        d.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).edit()
            .putString("SELECTED_ENVIRONMENT_URL", "http://127.0.0.1:${silent.localPort}/api").commit()
        // a new picture of the signed-in member, sent in the background as the profile screen sends it
        val file = File(d.app.externalCacheDir, "me.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        BackgroundUploadHelper.get().profileUpdate(AppPrefsHelper.get(d.app).loggedAccountId, null, null, null, null, null, null,
            Media(MediaType.IMAGE, Uri.fromFile(file), null, "image/jpeg", System.currentTimeMillis(), false))
        // the system runs the upload service the app started (and later the requests it sends it)
        val service = Robolectric.buildService(PostMediaService::class.java, nextServiceStart(d)).create().startCommand(0, 1)
        // the upload's notification shows a stop button
        val notifications = shadowOf(d.app.getSystemService(NotificationManager::class.java))
        // (the service posts it from its own thread, and replaces it once the upload is done: it is watched closely)
        val end = System.currentTimeMillis() + 45_000
        var uploading: Notification? = null
        while (uploading == null && System.currentTimeMillis() < end) {
            uploading = notifications.allNotifications.firstOrNull { it.contentView != null && it.flags and Notification.FLAG_NO_CLEAR != 0 }
            Thread.sleep(5)
        }
        val shown = (uploading ?: error("no upload notification")).contentView.apply(d.app, FrameLayout(d.app))
        all(shown).first { it.id == R.id.btnAbort }.performClick()
        // the app asks to confirm, then stops the upload
        d.until { d.activity is PostMediaActionDialogActivity && d.texts().contains(d.app.getString(R.string.postMedia_abortDialog_message)) }
        d.tap(d.app.getString(R.string.common_yes))
        service.withIntent(nextServiceStart(d)).startCommand(0, 2)
        val aborted = d.app.getString(R.string.postVideo_toastConfirmAborted)
        d.until { ShadowToast.getTextOfLatestToast() == aborted }
        assertEquals(aborted, ShadowToast.getTextOfLatestToast())
        assertTrue(notifications.allNotifications.none { it.flags and Notification.FLAG_NO_CLEAR != 0 })
        silent.close()
    }

    /** The next request the app sends to the upload service. */
    private fun nextServiceStart(d: AppDriver): android.content.Intent {
        var started: android.content.Intent? = null
        d.until {
            started = generateSequence { shadowOf(d.app as Application).nextStartedService }
                .firstOrNull { it.component?.className == PostMediaService::class.java.name }
            started != null
        }
        return started ?: error("the app started no upload service")
    }
}

package com.draladex.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.media.set.post.MediaPostActivity
import com.draladex.app.video.VideoViewerActivity
import com.draladex.app.wall.WallActivity
import com.draladex.premium.PremiumTestSupport
import com.draladex.util.media.Media
import com.draladex.util.media.MediaType
import org.junit.Assert.assertEquals
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dranero.fiz.api.common.MetaId
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** a premium member posts a video; on the wall a tap on its picture opens the video viewer on that post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaVideoViewerTest {
    @Test
    fun playAVideoFromTheWall() {
        val email = "video${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email) // videos are a premium feature
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // as a photo is posted: the picker hands back a video, the person captions it and posts it
        d.open(Intent(d.app, MediaPostActivity::class.java)).until { d.activity is MediaMultiplePickActivity }
        val file = File(d.app.externalCacheDir, "party.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val video = Media(MediaType.VIDEO, Uri.fromFile(file), null, "video/mp4", System.currentTimeMillis(), false)
        d.activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, arrayListOf(video)))
        d.activity.finish()
        // the post goes to the circle once its chip shows
        d.until { d.activity is MediaPostActivity && d.texts().contains("The Testers") }
        d.type("edtTitle", "The party")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until(30.0) { d.activity !is MediaPostActivity }
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("The party") }
        // the video's picture on the wall is tapped (a single tap: a double tap would star the post)
        val wall = d.activity
        allViews(wall.window.decorView).first { it.id == R.id.imgPicture && it.isShown }.performClick()
        // the viewer is asked for with the post and its video (its player draws with GL: not run here)
        fun started() = shadowOf(wall).peekNextStartedActivity() ?: shadowOf(d.app as android.app.Application).peekNextStartedActivity()
        val end = System.currentTimeMillis() + 45_000
        while (started() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
        }
        val viewer = started()
        assertEquals(VideoViewerActivity::class.java.name, viewer?.component?.className)
        val post = MetaId.parse(viewer!!.getStringExtra(VideoViewerActivity.EXTRA_WALL_MESSAGE_ID), true)
        val request = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
        val message = request.getStub(com.dranero.fiz.api.wall.IWallMessageApiFutured::class.java).listbyids(listOf(post), false)
        request.doRequest()
        assertEquals("The party", message.result.single().text)
        assertEquals(message.result.single().medias[0].pictureUrl.toString(), com.draladex.util.IntentUtil.getId(viewer))
    }

    private fun allViews(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}

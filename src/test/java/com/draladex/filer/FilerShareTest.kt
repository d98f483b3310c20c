package com.draladex.filer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.draladex.AppDriver
import com.draladex.app.filer.FilerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import com.draladex.filer.FilerUploadTest.Companion.uploadIntoCamping

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerShareTest {

    /** a paid member shares a family file from its menu: the share sheet gets the file's bytes, downloaded from the server */
    @Test
    fun shareAFile() {
        val email = "share${System.nanoTime()}@example.org"
        val d = FilerUploadTest.paidMemberWithFolder(email).uploadIntoCamping()
        // the file's menu (the icon under its name), then Share
        val name = PremiumTestSupport.boundsOf(d, "camping.txt")
        PremiumTestSupport.tapClickable(d) { all ->
            all.filter { it.boundsInWindow.top >= name.bottom - 1 && it.boundsInWindow.left <= name.center.x && it.boundsInWindow.right >= name.center.x }
                .minBy { it.boundsInWindow.top }
        }
        d.until { d.texts().contains("Share") }
        // the share sheet is another app's screen: it is caught as it is asked for, before settle() would pass it over
        PremiumTestSupport.tapClickable(d, settle = false) { all -> all.first { n -> PremiumTestSupport.textsOf(n).contains("Share") } }
        val end = System.currentTimeMillis() + 45_000
        while (shadowOf(d.app as android.app.Application).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
        }
        val chooser = shadowOf(d.app as android.app.Application).peekNextStartedActivity()
        assertNotNull("no share sheet", chooser)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(FilerUploadTest.TEXT, d.app.contentResolver.openInputStream(stream)!!.bufferedReader().readText())
    }
}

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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerShareTest {

    /** F8: a paid member shares a family file from its menu: the share sheet gets the file's bytes, downloaded from the server */
    @Test
    fun shareAFile() {
        Robolectric.setupContentProvider(FilerUploadTest.PhoneDocuments::class.java, "test.documents")
        val document = Uri.parse("content://test.documents/camping.txt")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(document) { FilerUploadTest.TEXT.byteInputStream() }
        val email = "share${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        d.open(Intent(d.app, FilerActivity::class.java))
        listOf("Next", "Next", "Got it", "Got it").forEach { d.tap(it) }
        d.tap("Add")
        PremiumTestSupport.tapBeside(d, "Files settings create folder")
        d.type("text", "Camping").tap("Done").until { d.texts().contains("Camping") }
        d.tap("Add")
        PremiumTestSupport.tapBeside(d, "Files upload options file")
        val picker = Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
        d.until { d.activity.javaClass.simpleName == "UploadDispatcherResultActivity" && runCatching { shadowOf(d.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document)) }.isSuccess }
        d.tap("Camping").tap("Upload").until { d.activity is FilerActivity }
        d.tap("Camping").until { d.texts().contains("camping.txt") }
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

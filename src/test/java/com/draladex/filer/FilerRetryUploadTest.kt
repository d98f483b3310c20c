package com.draladex.filer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.draladex.AppDriver
import com.draladex.app.filer.FilerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.api.filer.IFilerApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket
import com.draladex.filer.FilerUploadTest.Companion.uploadIntoCamping

/** an upload made while the server can't be reached fails after its tries; once the server is back, the person retries it from the row's dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerRetryUploadTest {
    @Test
    fun retryAFailedUpload() {
        val email = "retry${System.nanoTime()}@example.org"
        val d = FilerUploadTest.paidMemberWithFolder(email)
        // the server can't be reached for a while (the app's server address points at a closed port)
        val prefs = d.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE)
        val server = prefs.getString("SELECTED_ENVIRONMENT_URL", null)
        val closed = ServerSocket(0).use { it.localPort }
        prefs.edit().putString("SELECTED_ENVIRONMENT_URL", "http://127.0.0.1:$closed/api").commit()
        d.uploadIntoCamping()
        // the phone's connection comes and goes: each time the app tries the upload again, until it gives up
        fun uploading() = d.texts().any { t -> listOf("Uploading", "Waiting for upload", "Finilizing").any { t.startsWith(it) } }
        var tried = 0L
        d.until(180.0) {
            if (System.currentTimeMillis() - tried > 3000) d.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)).also { tried = System.currentTimeMillis() }
            "camping.txt" in d.texts() && !uploading()
        }
        // the server is back; the button under the file name offers to retry the upload
        prefs.edit().putString("SELECTED_ENVIRONMENT_URL", server).commit()
        val name = PremiumTestSupport.boundsOf(d, "camping.txt")
        PremiumTestSupport.tapClickable(d) { l -> l.filter { it.boundsInWindow.top >= name.bottom && name.center.x in it.boundsInWindow.left..it.boundsInWindow.right }.minBy { it.boundsInWindow.top } }
        d.until { "Upload failed" in d.texts() }
        d.tap("Retry")
        fun files() = ApiClientRequestFactory.newRequest().let { r -> val l = r.getStub(IFilerApiFutured::class.java).listFile(); r.doRequest(); l.result }
        d.until(60.0) { files().any { it.name == "camping.txt" } }
        assertTrue(files().map { it.name }.toString(), files().any { it.name == "camping.txt" })
        // the file opens, its text downloaded back from the server
        d.tap("camping.txt").until { d.texts().contains(FilerUploadTest.TEXT) }
        assertTrue(d.texts().toString(), d.texts().contains(FilerUploadTest.TEXT))
    }
}

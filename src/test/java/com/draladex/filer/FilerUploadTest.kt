package com.draladex.filer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import com.draladex.AppDriver
import com.draladex.app.filer.FilerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerUploadTest {

    companion object {
        const val TEXT = "Pack the tent and the stove"
        private val document: Uri = Uri.parse("content://test.documents/camping.txt")

        /** A paid member, signed in as [email], on the Files screen past its introduction, with a folder "Camping"; the phone holds camping.txt. */
        fun paidMemberWithFolder(email: String): AppDriver {
            Robolectric.setupContentProvider(PhoneDocuments::class.java, "test.documents")
            // the document's bytes, as the provider streams them
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(document) { TEXT.byteInputStream() }
            val d = AppDriver().signIn(email)
            PremiumTestSupport.setPaid(email)
            PremiumTestSupport.openFromTile(d, "Launchpad tile files title", FilerActivity::class.java)
            listOf("Next", "Next", "Got it", "Got it").forEach { d.tap(it) }
            // a folder to upload into
            d.tap("Add")
            PremiumTestSupport.tapBeside(d, "Files settings create folder")
            return d.type("text", "Camping").tap("Done").until { d.texts().contains("Camping") }
        }

        /** the phone's camping.txt picked in the system's document picker and uploaded into "Camping", then that folder opened. */
        fun AppDriver.uploadIntoCamping(): AppDriver {
            tap("Add")
            PremiumTestSupport.tapBeside(this, "Files upload options file")
            val picker = Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
            until { activity.javaClass.simpleName == "UploadDispatcherResultActivity" && runCatching { shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document)) }.isSuccess }
            tap("Camping").tap("Upload").until { activity is FilerActivity }
            return tap("Camping").until { texts().contains("camping.txt") }
        }
    }

    /** A document of the phone, as the system's document picker hands it over. */
    class PhoneDocuments : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("camping.txt", TEXT.length.toLong())) }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** a paid member uploads a document of the phone into a family folder (sent by TUS), sees it there and opens it */
    @Test
    fun uploadAFileAndOpenIt() {
        val d = paidMemberWithFolder("upload${System.nanoTime()}@example.org").uploadIntoCamping()
        assertTrue(d.texts().toString(), d.texts().contains("camping.txt"))
        // the file opens in the viewer, its text downloaded back from the server
        d.tap("camping.txt").until { d.texts().contains(TEXT) }
        assertTrue(d.texts().toString(), d.texts().contains(TEXT))
    }
}

package com.draladex.filer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.filer.FilerActivity
import com.draladex.events.menu
import com.draladex.events.serverEvents
import com.draladex.events.tapRow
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

/** F10: a paid member attaches a document of Files to a new event, picking it in the Files selector. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerPickInEventTest {
    @Test
    fun attachAFileToAnEvent() {
        Robolectric.setupContentProvider(FilerUploadTest.PhoneDocuments::class.java, "test.documents")
        val document = Uri.parse("content://test.documents/camping.txt")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(document) { FilerUploadTest.TEXT.byteInputStream() }
        val email = "pick${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        // a document in Files, uploaded as F6 does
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

        // a new event, its document picked from Files
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().count { it.startsWith("Event day today") } > 1 }
        d.tapRow("Event day today").until { d.activity is EventEditActivity }
        d.type("edtTitle", "Camp trip").tap("conPhotoSelector")
        PremiumTestSupport.tapBeside(d, "Files attach document")
        fun attachedOnScreen() = d.activity.findViewById<TextView>(R.id.filerAttachementTitle)?.let { it.isShown && it.text == "camping.txt" } == true
        d.tap("Camping").tap("camping.txt").tap("Select").until { attachedOnScreen() }
        assertTrue(d.texts().toString(), attachedOnScreen())
        d.menu(R.id.action_save).until { d.activity is EventBrowseActivity && "Camp trip" in d.texts() }
        fun attached() = serverEvents().any { e -> e.text == "Camp trip" && e.medias.orEmpty().any { it.name == "camping.txt" } }
        d.until { attached() }
        assertTrue(serverEvents().toString(), attached())
    }
}

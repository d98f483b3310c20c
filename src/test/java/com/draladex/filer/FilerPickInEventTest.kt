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
import com.draladex.filer.FilerUploadTest.Companion.uploadIntoCamping

/** a new event, from today's row of the calendar */
private fun newEvent(d: AppDriver) = d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
    .tapRow("Event day today").until { d.activity is EventEditActivity }

/** a paid member attaches a document of Files to a new event, picking it in the Files selector. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerPickInEventTest {
    @Test
    fun attachAFileToAnEvent() {
        val email = "pick${System.nanoTime()}@example.org"
        val d = FilerUploadTest.paidMemberWithFolder(email).uploadIntoCamping()

        // a new event, its document picked from Files
        newEvent(d)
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

/** The Files selector open on a new event when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerPickInEventRotateTest {
    /** a paid member turns the phone with the Files selector open: the event stays, the selector closes and opens again */
    @Test
    fun turnThePhoneWithTheSelectorOpen() {
        val d = FilerUploadTest.paidMemberWithFolder("pickrot${System.nanoTime()}@example.org")
        newEvent(d)
        d.tap("conPhotoSelector")
        PremiumTestSupport.tapBeside(d, "Files attach document").until { "Camping" in d.texts() }
        d.rotate().until { "Camping" !in d.texts() }
        assertTrue(d.texts().toString(), d.activity is EventEditActivity && "Select file" !in d.texts() && "Camping" !in d.texts())
        d.tap("conPhotoSelector")
        PremiumTestSupport.tapBeside(d, "Files attach document").until { "Camping" in d.texts() }
        assertTrue(d.texts().toString(), "Camping" in d.texts())
    }
}

/** The attachment menu open on a new event when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilerPickInEventMenuRotateTest {
    /** a paid member turns the phone with the event's attachment menu open: the event stays, the menu closes and opens again */
    @Test
    fun turnThePhoneWithTheAttachmentMenuOpen() {
        val d = FilerUploadTest.paidMemberWithFolder("menurot${System.nanoTime()}@example.org")
        newEvent(d)
        d.tap("conPhotoSelector").until { "Files attach document" in d.texts() }
        d.rotate().until { "Files attach document" !in d.texts() }
        assertTrue(d.texts().toString(), d.activity is EventEditActivity && "Files attach document" !in d.texts())
        d.tap("conPhotoSelector").until { "Files attach document" in d.texts() }
        assertTrue(d.texts().toString(), "Files attach document" in d.texts())
    }
}

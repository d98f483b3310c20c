package com.draladex.common

import android.app.Activity
import android.os.Looper
import java.time.Duration
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.common.edit.EditSimpleTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditSimpleTextTest {

    /** edit a contact note as the contact editor starts it; going back returns the new text. */
    @Test
    fun editANoteAndGoBack() {
        val d = AppDriver()
        d.open(EditSimpleTextActivity.createIntent(d.app, "Notes", "old note", "Add a note", false))
        val screen = d.activity
        assertEquals("Notes", screen.title.toString())
        // the note field lies under the title bar, not over it
        assertTrue(screen.findViewById<android.view.View>(R.id.editSimpleText).top >= screen.findViewById<android.view.View>(R.id.conAppBar).bottom)
        d.type("editSimpleText", "Piano on Tuesdays").back()
        // the screen closes 200 ms after hiding the keyboard: the paused looper's clock must move
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Piano on Tuesdays", shadowOf(screen).resultIntent.getStringExtra(EditSimpleTextActivity.RETURNED_TEXT_EXTRA))
    }
}

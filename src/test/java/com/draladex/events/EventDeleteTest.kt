package com.draladex.events

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.EventDetailActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** an event opened from the agenda is deleted from its detail screen; it leaves the agenda and the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EventDeleteTest {
    @Test
    fun deleteFromDetail() {
        val d = calendar()
        d.tapRow("Event day today")
        d.type("edtTitle", "Dentist").menu(R.id.action_save).until { d.activity is EventBrowseActivity && "Dentist" in d.texts() }
        d.tap("Dentist").until { d.activity is EventDetailActivity && "Dentist" in d.texts() }

        // the confirm dialog (the save's progress dialog may still come and go after it)
        fun confirm() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog?
        d.menu(R.id.action_delete).until { confirm() != null }
        // the confirm dialog's "Delete" button
        confirm()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        d.until { d.activity is EventBrowseActivity && "Dentist" !in d.texts() && serverEvents().none { it.text == "Dentist" } }
        assertFalse(d.texts().toString(), "Dentist" in d.texts())
        assertFalse(serverEvents().any { it.text == "Dentist" })
    }
}

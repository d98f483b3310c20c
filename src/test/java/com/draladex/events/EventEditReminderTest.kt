package com.draladex.events

import android.content.Intent
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.reminder.ReminderActivity
import com.dranero.fiz.api.event.ReminderUnitEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** "new event" opens the editor; its reminder row opens the picker; a preset and a custom reminder (3 hours, from the
 * picker's "Custom reminder." row and its number dialog) show and are saved with the event. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EventEditReminderTest {
    @Test
    fun pickRemindersAndSave() {
        val d = AppDriver().signIn()
        // the home screen's "new event" starts the calendar this way
        d.open(Intent(d.activity, EventBrowseActivity::class.java).putExtra(EventBrowseActivity.EXTRA_CREATE_NEW_EVENT, true))
            .until { d.activity is EventEditActivity }
        d.type("edtTitle", "Swimming").tap("id/txtEventReminder").until { d.activity is ReminderActivity }
        d.tap("1 hour before").until { d.activity is EventEditActivity }
        assertTrue(d.texts().toString(), "1 hour before" in d.texts())
        d.tap("id/txtEventSecondReminder").until { d.activity is ReminderActivity }
        // no second reminder yet: its own row is the selected one, not an added copy of it
        assertEquals(d.texts().toString(), 1, d.texts().count { it == d.app.getString(R.string.no_reminder_text) })
        d.tap("Custom reminder.").until { "Custom reminder" in d.texts() }
        d.type("edtCounter", "3").tap("Hours").tap("OK").until { d.activity is EventEditActivity }
        d.menu(R.id.action_save).until { d.activity is EventBrowseActivity }

        d.until { serverEvents().any { it.text == "Swimming" } }
        val reminders = serverEvents().single { it.text == "Swimming" }.reminderList.map { it.reminderUnit to it.reminderValue }
        assertEquals(setOf(ReminderUnitEnum.HOUR to 1, ReminderUnitEnum.HOUR to 3), reminders.toSet())
    }
}

/** The event editor's reminder picker after a custom first reminder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EventEditReminderAfterCustomTest {
    /** with a custom first reminder (3 hours), the second reminder's last standard row, "2 days before", is picked
     * (not the custom dialog) and saved with the event. */
    @Test
    fun lastStandardRowAfterCustomReminder() {
        val d = AppDriver().signIn()
        d.open(Intent(d.activity, EventBrowseActivity::class.java).putExtra(EventBrowseActivity.EXTRA_CREATE_NEW_EVENT, true))
            .until { d.activity is EventEditActivity }
        d.type("edtTitle", "Diving").tap("id/txtEventReminder").until { d.activity is ReminderActivity }
        d.tap("Custom reminder.").until { "Custom reminder" in d.texts() }
        d.type("edtCounter", "3").tap("Hours").tap("OK").until { d.activity is EventEditActivity }
        d.tap("id/txtEventSecondReminder").until { d.activity is ReminderActivity }
        d.tap("2 days before").until { d.activity is EventEditActivity }
        // the editor's second reminder row shows it (the picker's custom dialog did not open instead)
        assertEquals(d.texts().toString(), "2 days before", d.activity.findViewById<TextView>(R.id.txtEventSecondReminder)?.text?.toString())
        d.menu(R.id.action_save).until { d.activity is EventBrowseActivity }

        d.until { serverEvents().any { it.text == "Diving" } }
        val reminders = serverEvents().single { it.text == "Diving" }.reminderList.map { it.reminderUnit to it.reminderValue }
        assertEquals(setOf(ReminderUnitEnum.HOUR to 3, ReminderUnitEnum.DAY to 2), reminders.toSet())
    }
}

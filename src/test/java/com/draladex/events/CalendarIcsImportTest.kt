package com.draladex.events

import android.content.Intent
import android.net.Uri
import com.draladex.AppDriver
import com.draladex.app.event.receiver.IcsReceiverActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** E18: an .ics file opened from another app: its events are listed, Import puts them in the circle's calendar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarIcsImportTest {
    @Test
    fun importIcsFile() {
        val d = AppDriver().signIn()
        val file = File(d.app.cacheDir, "trip.ics").apply {
            writeText("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:a1\r\nSUMMARY:Beach trip\r\nDTSTART;VALUE=DATE:20270704\r\n" +
                "DTEND;VALUE=DATE:20270705\r\nEND:VEVENT\r\nBEGIN:VEVENT\r\nUID:a2\r\nSUMMARY:Museum visit\r\nDTSTART:20270710T140000Z\r\n" +
                "DTEND:20270710T160000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n")
        }
        d.open(Intent(Intent.ACTION_VIEW).setClass(d.app, IcsReceiverActivity::class.java).setDataAndType(Uri.fromFile(file), "text/calendar"))
            .until { d.texts().containsAll(listOf("Beach trip", "Museum visit")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Beach trip", "Museum visit")))

        d.tap("Import").until { serverEvents().map { it.text }.toSet() == setOf("Beach trip", "Museum visit") }
        assertTrue(serverEvents().map { it.text }.toSet() == setOf("Beach trip", "Museum visit"))
    }
}

package com.draladex.events

import android.content.Intent
import android.net.Uri
import com.draladex.AppDriver
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.rightmenu.ImportFromICSURLActivity
import com.draladex.app.event.receiver.IcsReceiverActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress

/** an .ics file opened from another app, then an .ics address typed in the drawer's import (served here on the loopback address): its events are listed, Import puts them in the circle's calendar. */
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

        val web = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        web.createContext("/choir.ics") { it.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0); it.responseBody.use { out -> out.write(file.readText().replace("Museum visit", "Choir concert").toByteArray()) } }
        web.start()
        try {
            d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
            d.openDrawer().tap("id/btnCalendarImportation").tap("id/addViaUrl").until { d.activity is ImportFromICSURLActivity }
            d.type("calendarUrl", "http://${web.address.hostString}:${web.address.port}/choir.ics").tap("Import")
                .until { d.activity is IcsReceiverActivity && "Choir concert" in d.texts() }
            d.tap("Import").until { "Choir concert" in serverEvents().map { it.text } }
            assertTrue(serverEvents().map { it.text }.toString(), "Choir concert" in serverEvents().map { it.text })
        } finally {
            web.stop(0)
        }
    }
}

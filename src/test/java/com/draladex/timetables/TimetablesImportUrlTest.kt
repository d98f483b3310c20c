package com.draladex.timetables

import android.content.Intent
import android.widget.EditText
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.all
import com.draladex.app.timetables.TimeTableActivity
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Timetables: import a timetable from the address of an iCal feed (served here on the loopback address); the wizard checks it and makes the timetable. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesImportUrlTest {
    @Test
    fun importATimetableFromAnAddress() {
        val feed = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//school//EN\r\nEND:VCALENDAR\r\n"
        val web = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        web.createContext("/school.ics") { it.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0); it.responseBody.use { out -> out.write(feed.toByteArray()) } }
        web.start()
        try {
            val d = AppDriver().signIn()
            d.open(Intent(d.app, TimeTableActivity::class.java))
            d.tap(d.app.getString(R.string.common_get_started))
            (d.onPage("text") as EditText).setText("School feed")
            d.tapOnPage("btn_next")
            d.tapOnPage("btnImport").tapOnPage("btn_next")
            all(d.onPage("editNameEmoji")).filterIsInstance<EditText>().first().setText("http://${web.address.hostString}:${web.address.port}/school.ics")
            d.tapOnPage("btn_next") // the address is checked
            d.onPage("animationView")
            d.tapOnPage("btn_next").until { d.activity is TimeTableActivity && d.texts().any { it.contains("School feed") } }
            assertTrue(d.texts().toString(), d.activity is TimeTableActivity && d.texts().any { it.contains("School feed") })
        } finally {
            web.stop(0)
        }
    }
}

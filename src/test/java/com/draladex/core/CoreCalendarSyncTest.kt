package com.draladex.core

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.SyncResult
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import com.draladex.AppDriver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Phone sync: the family's events appear in the phone's Calendar, in a calendar of the family. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreCalendarSyncTest {

    /** Stand-in for the phone's Calendar storage (not part of the app): one table per path, columns made as written. */
    class PhoneCalendar : ContentProvider() {
        private val db = SQLiteDatabase.create(null)
        private fun table(uri: Uri, columns: Collection<String>): String {
            val name = uri.pathSegments[0]
            db.execSQL("CREATE TABLE IF NOT EXISTS $name (_id INTEGER PRIMARY KEY AUTOINCREMENT)")
            val have = db.rawQuery("PRAGMA table_info($name)", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet() }
            columns.toSet().filter { it !in have }.forEach { db.execSQL("ALTER TABLE $name ADD COLUMN \"$it\"") }
            return name
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert(table(uri, values!!.keySet()), null, values).toString())
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query(table(uri, projection.orEmpty().toList() + Regex("[a-zA-Z_]+(?= *=)").findAll(selection.orEmpty()).map { it.value }), projection, selection, args, null, null, sort)
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
            db.delete(table(uri, Regex("[a-zA-Z_]+(?= *=)").findAll(selection.orEmpty()).map { it.value }.toList()), selection, args)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun familyEventsAppearInThePhoneCalendar() {
        val d = AppDriver().signIn()
        val familyId = MetaId.parse(MultiFamilyManager.get().familyScope, false).ownerId
        val start = System.currentTimeMillis() + 86_400_000
        val input = EventInputBean().apply {
            text = "Swimming lesson"
            startDate = Date(start)
            endDate = Date(start + 3_600_000)
            allDay = false
            timeZone = TimeZone.getDefault()
            calendarId = MetaId(MetaIdTypeEnum.calendar, familyId)
            setToAll(true)
            recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.NONE) // a one-time event, as the event editor sends it
            attendee = setOf(AttendeeBean().apply { accountId = AppPrefsHelper.get(d.app).loggedAccountId })
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, null, input, AppPrefsHelper.get(d.app).loggedAccountId, null, null)
        request.doItAndGet()
        d.until { !DataAccessFactory.getCache().writeBackJobRunner.isTaskAvailableForProcessing }

        shadowOf(d.app as android.app.Application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        d.until(40.0) { SyncAdapter.getFWAccount(d.app) != null } // the app adds its sync account after login
        val result = SyncResult()
        val sync = Thread { SyncAdapter(d.app, true).onPerformSync(SyncAdapter.getFWAccount(d.app), Bundle(), CalendarContract.AUTHORITY, null, result) }
        sync.start()
        d.until(30.0) { !sync.isAlive }

        val resolver = d.app.contentResolver
        val calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        val titles = resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.TITLE), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertTrue(calendars.toString(), calendars.single().endsWith("The Testers")) // one calendar, named after the family
        assertEquals(listOf("Swimming lesson"), titles)
    }
}

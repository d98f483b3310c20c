package com.draladex.bdaytracker

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayImportContactsTest {

    /** The phone's contacts, as the contacts provider gives their birthday rows (name, contact id, start date). */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                if (uri == ContactsContract.Data.CONTENT_URI && args?.contains(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE) == true) {
                    addRow(arrayOf<Any>("Ada Lovelace", 1L, "1815-12-10"))
                    addRow(arrayOf<Any>("Alan Turing", 2L, "--06-23"))
                    // a birthday that a synced account keeps with its time of day: the other contacts still load
                    addRow(arrayOf<Any>("Grace Hopper", 3L, "1906-12-09T00:00:00.000Z"))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** a paid member lets the birthday tracker read the contacts, imports one contact's birthday and finds it on the tracker's home */
    @Test
    fun importBirthdaysFromContacts() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val email = "contacts${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        PremiumTestSupport.openFromTile(d, "Launchpad tile special days title", BirthdayTrackerActivity::class.java)
        d.tap("Allow").tap("Ada Lovelace").tap("Import")
        // the member's own missing birthdate is put off (once the contacts' step, with its own "Later", has gone), then the
        // set-up ends on the tracker's home
        d.until { d.texts().contains("Get started") || d.texts().any { it.contains("missing member birthdates") } && "Ada Lovelace" !in d.texts() &&
            "Special days onboarding import select" !in d.texts() }
        if (!d.texts().contains("Get started")) d.tap("Later")
        d.tap("Get started").until { d.texts().any { it.contains("Ada Lovelace") } }
        // the imported birthday is listed, the contact left out is not
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Ada Lovelace") })
        assertTrue(d.texts().toString(), d.texts().none { it.contains("Alan Turing") })
    }
}

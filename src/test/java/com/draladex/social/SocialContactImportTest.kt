package com.draladex.social

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.contact.draladex.list.ContactPickerActivity
import com.draladex.social.SocialSupport.save
import com.draladex.social.SocialSupport.signIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** the circle's address book takes contacts from the phone's own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialContactImportTest {

    /** The phone's contacts, as the contacts provider gives them: a contact list and its data rows (name, phone, email). */
    class PhoneContacts : ContentProvider() {
        private val people = listOf(mapOf("_id" to "1", "display_name" to "Ada Lovelace", "has_phone_number" to 1, "photo_uri" to null),
            mapOf("_id" to "2", "display_name" to "Alan Turing", "has_phone_number" to 1, "photo_uri" to null))
        private val data = listOf(
            mapOf("contact_id" to "1", "mimetype" to ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data2" to "Ada", "data3" to "Lovelace"),
            mapOf("contact_id" to "1", "mimetype" to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1" to "+33612345678",
                "data2" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE),
            mapOf("contact_id" to "2", "mimetype" to ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data2" to "Alan", "data3" to "Turing"),
            mapOf("contact_id" to "2", "mimetype" to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1" to "+33687654321", "data2" to 2))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val path = uri.pathSegments
            val rows = when {
                path == listOf("contacts") -> people
                path == listOf("data") -> data.filter { it["contact_id"] == args?.getOrNull(0) && it["mimetype"] == args?.getOrNull(1) }
                path == listOf("data", "phones") -> data.filter { it["contact_id"] == args?.getOrNull(0) && it["mimetype"] == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE }
                else -> emptyList() // emails, photos: none
            }
            val columns = projection ?: (listOf("_id", "contact_id", "mimetype") + (1..15).map { "data$it" }).toTypedArray()
            return MatrixCursor(columns).apply { rows.forEach { r -> addRow(columns.map { r[it] }) } }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** from the contacts list's "+" sheet, import one phone contact; back on the circle's contacts, the list shows it (not the one left out) without reopening. */
    @Test
    fun importOnePhoneContact() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val d = signIn()
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        d.open(Intent(d.app, ContactListActivity::class.java)).tap("btnAdd").tap("Import phone contacts")
        d.until { d.activity is ContactPickerActivity }.tap("Ada Lovelace")
        // back on the circle's contacts, the list shows the imported one without reopening
        save(d).until { d.activity is ContactListActivity && d.texts().any { it.contains("Ada") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Ada") })
        assertTrue(d.texts().toString(), d.texts().none { it.contains("Alan") })
    }
}

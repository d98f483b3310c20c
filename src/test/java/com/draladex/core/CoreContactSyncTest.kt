package com.draladex.core

import android.Manifest
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.provider.ContactsContract
import com.draladex.AppDriver
import com.draladex.app.contact.draladex.edit.ContactEditActivity
import com.draladex.sync.SyncAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** the circle's shared contacts appear in the phone's Contacts, under the app's sync account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreContactSyncTest {

    @Test
    fun sharedContactsAppearInThePhoneContacts() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, ContactEditActivity::class.java)).type("edtFirstName", "Robin").type("edtLastName", "Green")
        shadowOf(d.activity).clickMenuItem(com.draladex.R.id.action_save)
        d.until { d.activity !is ContactEditActivity }

        shadowOf(d.app as android.app.Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.setupContentProvider(CoreCalendarSyncTest.PhoneCalendar::class.java, ContactsContract.AUTHORITY) // the phone's Contacts storage
        d.until(40.0) { SyncAdapter.getFWAccount(d.app) != null } // the app adds its sync account after login
        val account = SyncAdapter.getFWAccount(d.app)
        val sync = Thread { SyncAdapter(d.app, true).onPerformSync(account, Bundle(), ContactsContract.AUTHORITY, null, SyncResult()) }
        sync.start()
        d.until(30.0) { !sync.isAlive }

        val resolver = d.app.contentResolver
        val owners = resolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.ACCOUNT_NAME), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        val names = resolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME), ContactsContract.Data.MIMETYPE + "=?",
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE), null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + " " + c.getString(1) else null }.toList() }
        assertEquals(listOf(account!!.name), owners) // one raw contact, in the app's account
        assertEquals(listOf("Robin Green"), names)
    }
}

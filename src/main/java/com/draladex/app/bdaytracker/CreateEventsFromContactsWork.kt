/*
 * Runs createEventsFromContacts for the given contacts and blocks the calling thread until it
 * completes.
 */
package com.draladex.app.bdaytracker

import android.content.Context
import com.draladex.app.contact.data.ContactData
import kotlinx.coroutines.runBlocking

internal class CreateEventsFromContactsWork(
    private val contactList: List<ContactData>,
    private val context: Context
) {
    fun invoke() {
        runBlocking { createEventsFromContacts(contactList, context) }
    }
}

/*
 * Flips whether a contact is in the shared Compose selection list on each call.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draladex.app.contact.data.ContactData

internal class ContactSelectionToggle(
    private val selectedContacts: SnapshotStateList<ContactData>,
    private val contact: ContactData
) : () -> Unit {
    override fun invoke() {
        // Matched by contactId: a match removes the contact; otherwise it is appended to the end.
        if (selectedContacts.any { it.contactId == contact.contactId }) {
            selectedContacts.remove(contact)
        } else {
            selectedContacts.add(contact)
        }
    }
}

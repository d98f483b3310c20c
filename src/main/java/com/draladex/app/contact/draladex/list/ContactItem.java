/*
 * Contact list entry wrapping one device contact read by ContactListActivity.
 */
package com.draladex.app.contact.draladex.list;

public class ContactItem implements ContactListItem {
	public final ContactListActivity.NativeContactInfo contact;

	public ContactItem(ContactListActivity.NativeContactInfo contact) {
		this.contact = contact;
	}
}

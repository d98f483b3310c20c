package com.draladex.app.contact.data;

/**
 * Host of a {@link ContactDataListFragment}.
 */
public interface ContactDataCallbacks {

	/**
	 * A phone number or email of a contact was picked.
	 */
	void onContactDataPicked(ContactData contactData);
}

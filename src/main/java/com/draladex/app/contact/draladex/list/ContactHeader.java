/*
 * Contact list entry that carries only a title string.
 */
package com.draladex.app.contact.draladex.list;

public class ContactHeader implements ContactListItem {
	public final String title;

	public ContactHeader(String title) {
		this.title = title;
	}
}

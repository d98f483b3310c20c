package com.draladex.app.contact.draladex.list;

/**
 * Common type so section headers and contact rows can share one list.
 */
public interface ContactListItem {
	// Marker interface for list items
}

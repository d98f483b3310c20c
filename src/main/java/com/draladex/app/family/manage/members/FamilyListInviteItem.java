package com.draladex.app.family.manage.members;

/**
 * The "invite members" prompt row of the member lists: a title and a message line.
 */
public class FamilyListInviteItem {
	public final String title;
	public final String message;

	public FamilyListInviteItem(String title, String message) {
		this.title = title;
		this.message = message;
	}
}

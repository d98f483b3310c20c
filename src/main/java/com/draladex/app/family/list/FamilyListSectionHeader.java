package com.draladex.app.family.list;

/**
 * A section title row in the family lists (circle management, members of other circles).
 */
public class FamilyListSectionHeader {
	private final String title;

	public FamilyListSectionHeader(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}

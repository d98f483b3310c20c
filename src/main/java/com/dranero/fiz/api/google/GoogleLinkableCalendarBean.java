package com.dranero.fiz.api.google;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * A Google calendar of the linked Google account, and whether it is linked to the family calendar.
 */
@EncodableClass(id = -701684711)
public class GoogleLinkableCalendarBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private String googleId;
	private String name;
	private String color;

	private Boolean linked;

	/**
	 * Null counts as not linked.
	 */
	public boolean isLinked() {
		return Boolean.TRUE.equals(linked);
	}

	@Encodable(isNullable = true)
	public void setLinked(Boolean linked) {
		this.linked = linked;
	}

	public String getGoogleId() {
		return googleId;
	}

	@Encodable(isNullable = true)
	public void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public String getName() {
		return name;
	}

	@Encodable(isNullable = true)
	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	@Encodable(isNullable = true)
	public void setColor(String color) {
		this.color = color;
	}
}

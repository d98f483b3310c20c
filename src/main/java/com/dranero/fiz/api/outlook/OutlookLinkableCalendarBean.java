package com.dranero.fiz.api.outlook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * An Outlook calendar of the linked Microsoft account, and whether it is linked to the family calendar.
 */
@EncodableClass(id = -1519832073)
public class OutlookLinkableCalendarBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private String outlookId;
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

	public String getOutlookId() {
		return outlookId;
	}

	@Encodable(isNullable = true)
	public void setOutlookId(String outlookId) {
		this.outlookId = outlookId;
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

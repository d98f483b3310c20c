/*
 * Extends the shared web calendar credential with two Outlook calendar lists: calendars that can
 * be linked and calendars already linked.
 */
package com.dranero.fiz.api.outlook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.event.AWebCalendarCredentialBean;
import com.dranero.fiz.api.event.CalendarBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@EncodableClass
public class OutlookCredentialBean extends AWebCalendarCredentialBean implements Serializable {
	private static final long serialVersionUID = -7573753082523419452L;

	/**
	 * Starts null and its setter is nullable, so readers must handle a missing list.
	 */
	private Collection<OutlookLinkableCalendarBean> linkable;

	/**
	 * Starts as an empty list, and its setter is not marked nullable, unlike the one for linkable.
	 */
	private Collection<CalendarBean> linked = new ArrayList<>();

	public Collection<OutlookLinkableCalendarBean> getLinkable() {
		return linkable;
	}

	@Encodable(isNullable = true)
	public void setLinkable(Collection<OutlookLinkableCalendarBean> linkable) {
		this.linkable = linkable;
	}

	public Collection<CalendarBean> getLinked() {
		return linked;
	}

	@Encodable
	public void setLinked(Collection<CalendarBean> linked) {
		this.linked = linked;
	}

}

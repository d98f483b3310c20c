package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.Date;

/**
 * An upcoming event as the launchpad shows it (the event id, times, place and who it is for).
 */
@EncodableClass(id = 353154911)
public class LaunchpadEvent implements Serializable {

	private static final long serialVersionUID = 3102228744887297882L;

	private MetaId eventId;
	private String text;
	private String where;
	private Date startDate;
	private Date endDate;
	private Boolean allDay;
	private String firstname;
	private String color;

	public MetaId getEventId() {
		return eventId;
	}

	@Encodable(isNullable = true)
	public void setEventId(MetaId eventId) {
		this.eventId = eventId;
	}

	public String getText() {
		return text;
	}

	@Encodable(isNullable = true)
	public void setText(String text) {
		this.text = text;
	}

	public String getWhere() {
		return where;
	}

	@Encodable(isNullable = true)
	public void setWhere(String where) {
		this.where = where;
	}

	public Date getStartDate() {
		return startDate;
	}

	@Encodable(isNullable = true)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@Encodable(isNullable = true)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Boolean getAllDay() {
		return allDay;
	}

	@Encodable(isNullable = true)
	public void setAllDay(Boolean allDay) {
		this.allDay = allDay;
	}

	public String getFirstname() {
		return firstname;
	}

	@Encodable(isNullable = true)
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getColor() {
		return color;
	}

	@Encodable(isNullable = true)
	public void setColor(String color) {
		this.color = color;
	}
}

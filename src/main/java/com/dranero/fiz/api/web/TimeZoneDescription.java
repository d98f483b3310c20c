package com.dranero.fiz.api.web;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.TimeZone;

/**
 * A time zone as offered to the user: the zone, its current offset and a display text.
 */
@EncodableClass
public class TimeZoneDescription implements Serializable {

	private static final long serialVersionUID = -3470532647126757975L;

	private TimeZone timeZone;
	private Integer offset;
	private String text;

	public TimeZoneDescription() {
	}

	public TimeZoneDescription(TimeZone timeZone, Integer offset, String text) {
		this.timeZone = timeZone;
		this.offset = offset;
		this.text = text;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Encodable(value = "id", isNullable = true)
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public Integer getOffset() {
		return offset;
	}

	@Encodable(isNullable = true)
	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public String getText() {
		return text;
	}

	@Encodable(isNullable = true)
	public void setText(String text) {
		this.text = text;
	}
}

package com.dranero.fiz.core.codec.impl.types;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * ISO 8601 text for dates on the wire. Dates are always written in UTC with milliseconds, e.g.
 * "2024-06-01T15:00:00.000Z". Reading accepts that form and its usual variants: no milliseconds or
 * more digits, a numeric offset ("+02:00", "+0200"), no zone (read as UTC), or a date alone
 * ("2024-06-01", read as UTC midnight).
 */
public final class DateParser {

	private static final DateTimeFormatter ISO_UTC_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.withZone(ZoneOffset.UTC);

	private DateParser() {
	}

	/**
	 * @return the date in UTC, e.g. "2024-06-01T15:00:00.000Z"; null for null
	 */
	public static String getIsoDate(Date date) {
		if (date == null) {
			return null;
		}
		return ISO_UTC_MILLIS.format(Instant.ofEpochMilli(date.getTime()));
	}

	public static Date parseFromIso(String iso) throws FizDateTimeParseException {
		if (iso == null) {
			throw new FizDateTimeParseException("cannot parse a null date");
		}
		String text = iso.trim();
		try {
			if (text.length() <= 10) {
				LocalDate localDate = LocalDate.parse(text, DateTimeFormatter.ISO_LOCAL_DATE);
				return new Date(localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
			}
			text = text.replace(' ', 'T');
			if (text.endsWith("Z") || text.endsWith("z")) {
				return new Date(Instant.parse(text.substring(0, text.length() - 1) + "Z").toEpochMilli());
			}
			// numeric offset, with or without a colon: +02:00, +0200, +02
			int tIndex = text.indexOf('T');
			int signIndex = Math.max(text.lastIndexOf('+'), text.lastIndexOf('-'));
			if (signIndex > tIndex) {
				String offset = text.substring(signIndex);
				if (offset.length() == 5) {
					offset = offset.substring(0, 3) + ":" + offset.substring(3);
				} else if (offset.length() == 3) {
					offset = offset + ":00";
				}
				String normalized = text.substring(0, signIndex) + offset;
				return new Date(OffsetDateTime.parse(normalized, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli());
			}
			LocalDateTime localDateTime = LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
			return new Date(localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli());
		} catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
			throw new FizDateTimeParseException("Cannot parse ISO date " + iso, e);
		}
	}
}

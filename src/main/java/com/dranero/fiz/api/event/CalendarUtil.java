package com.dranero.fiz.api.event;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Day boundary helpers. All-day dates are kept in UTC, so most callers pass UTC as the zone.
 */
public final class CalendarUtil
{
	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private CalendarUtil()
	{
	}

	/**
	 * Copies the wall-clock fields (year to millisecond) of src into dest, leaving dest's zone as
	 * it is. 10:00 in Paris becomes 10:00 in dest's zone, not the same instant.
	 */
	public static void copyCalendarWithoutTz(Calendar src, Calendar dest)
	{
		dest.clear();
		dest.set(Calendar.ERA, src.get(Calendar.ERA));
		dest.set(src.get(Calendar.YEAR), src.get(Calendar.MONTH), src.get(Calendar.DAY_OF_MONTH),
				src.get(Calendar.HOUR_OF_DAY), src.get(Calendar.MINUTE), src.get(Calendar.SECOND));
		dest.set(Calendar.MILLISECOND, src.get(Calendar.MILLISECOND));
	}

	/**
	 * Sets the time of day of cal to 00:00:00.000 in cal's own zone.
	 */
	public static void setStartOfDay(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Sets the time of day of cal to 23:59:59.999 in cal's own zone.
	 */
	public static void setEndOfDay(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * First instant of the day holding date, read in timeZone. A null date gives null.
	 */
	public static Date getStartOfDay(Date date, TimeZone timeZone)
	{
		if (date == null)
			return null;
		Calendar cal = Calendar.getInstance(timeZone);
		cal.setTime(date);
		setStartOfDay(cal);
		return cal.getTime();
	}

	/**
	 * Last millisecond (23:59:59.999) of the day holding date, read in timeZone. A null date gives
	 * null.
	 */
	public static Date getEndOfDay(Date date, TimeZone timeZone)
	{
		if (date == null)
			return null;
		Calendar cal = Calendar.getInstance(timeZone);
		cal.setTime(date);
		setEndOfDay(cal);
		return cal.getTime();
	}
}

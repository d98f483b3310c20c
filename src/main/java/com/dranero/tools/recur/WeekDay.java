package com.dranero.tools.recur;

import java.util.Calendar;
import java.util.Objects;

/**
 * One BYDAY element of an RFC 5545 recurrence rule: a two-letter day code ("MO".."SU") with an
 * optional occurrence offset in the month ("2TU" second Tuesday, "-1FR" last Friday, 0 = none).
 */
public class WeekDay {

	/** day codes indexed by Calendar.DAY_OF_WEEK - 1 (SUNDAY is 1) */
	private static final String[] DAYS = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

	private final String day;
	private final int offset;

	public WeekDay(String day, int offset) {
		this.day = day;
		this.offset = offset;
	}

	/**
	 * Parses "MO", "2TU", "-1FR", "+3WE".
	 * 
	 * @throws IllegalArgumentException
	 *             when s is not such a value
	 */
	public static WeekDay parse(String s) {
		String v = s.trim().toUpperCase(java.util.Locale.ROOT);
		if (v.length() < 2) {
			throw new IllegalArgumentException("invalid week day " + s);
		}
		String code = v.substring(v.length() - 2);
		if (indexOf(code) < 0) {
			throw new IllegalArgumentException("invalid week day " + s);
		}
		String number = v.substring(0, v.length() - 2);
		int offset = 0;
		if (!number.isEmpty()) {
			offset = Integer.parseInt(number.startsWith("+") ? number.substring(1) : number);
			if (offset == 0 || offset < -5 || offset > 5) {
				throw new IllegalArgumentException("invalid week day offset " + s);
			}
		}
		return new WeekDay(code, offset);
	}

	private static int indexOf(String code) {
		for (int i = 0; i < DAYS.length; i++) {
			if (DAYS[i].equals(code)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @param calendarDayOfWeek
	 *            a Calendar.DAY_OF_WEEK value (SUNDAY..SATURDAY)
	 * @return its two-letter code
	 */
	public static String getDay(int calendarDayOfWeek) {
		return DAYS[calendarDayOfWeek - Calendar.SUNDAY];
	}

	/**
	 * @return the day of week of cal, without offset
	 */
	public static WeekDay getWeekDay(Calendar cal) {
		return new WeekDay(getDay(cal.get(Calendar.DAY_OF_WEEK)), 0);
	}

	/**
	 * @return the day of week of cal with its rank in the month counted from the start (1 for the
	 *         first one, 2 for the second...)
	 */
	public static WeekDay getMonthlyOffset(Calendar cal) {
		return new WeekDay(getDay(cal.get(Calendar.DAY_OF_WEEK)), (cal.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1);
	}

	public String getDay() {
		return day;
	}

	public int getOffset() {
		return offset;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WeekDay)) {
			return false;
		}
		WeekDay other = (WeekDay) o;
		return offset == other.offset && Objects.equals(day, other.day);
	}

	@Override
	public int hashCode() {
		return Objects.hash(day, offset);
	}

	@Override
	public String toString() {
		return offset == 0 ? day : offset + day;
	}
}

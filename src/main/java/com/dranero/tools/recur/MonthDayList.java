package com.dranero.tools.recur;

import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The days of the BYMONTHDAY value of a recurrence, e.g. "1,15" or "-1" (last day of the month).
 * An empty value gives an empty list.
 */
public class MonthDayList {

	private final List<Integer> dayList = new ArrayList<>();

	/**
	 * @throws NumberFormatException
	 *             when a value is not a day number (1..31 or -31..-1)
	 */
	public MonthDayList(RecurrencyDescriptor descriptor) {
		String byMonthDay = descriptor.getByMonthDay();
		if (byMonthDay == null) {
			return;
		}
		for (String part : byMonthDay.split(",")) {
			String v = part.trim();
			if (v.isEmpty()) {
				continue;
			}
			int day = Integer.parseInt(v.startsWith("+") ? v.substring(1) : v);
			if (day == 0 || day < -31 || day > 31) {
				throw new NumberFormatException("invalid month day " + v);
			}
			dayList.add(day);
		}
	}

	public List<Integer> getDayList() {
		return Collections.unmodifiableList(dayList);
	}

	public boolean contains(int day) {
		return dayList.contains(day);
	}
}

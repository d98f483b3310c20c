package com.dranero.tools.recur;

import java.util.ArrayList;

/**
 * The days of a BYDAY value, e.g. "MO,WE,FR" or "2TU" or "-1FR". An empty value gives an empty
 * list.
 */
public class WeekDayList extends ArrayList<WeekDay> {

	private static final long serialVersionUID = 1L;

	/**
	 * @throws IllegalArgumentException
	 *             when one of the comma-separated values is not a week day
	 */
	public WeekDayList(String byDay) {
		if (byDay == null) {
			return;
		}
		for (String part : byDay.split(",")) {
			if (!part.trim().isEmpty()) {
				add(WeekDay.parse(part));
			}
		}
	}
}

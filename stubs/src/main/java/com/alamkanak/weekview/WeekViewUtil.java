// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.Calendar;

public final class WeekViewUtil {

    private WeekViewUtil() {
    }

    /** True when both calendars fall on the same calendar day (same era, year and day of year). */
    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.ERA) == b.get(Calendar.ERA)
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}

// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.List;

/** Loader asking a MonthChangeListener for each month's events. */
public class MonthLoader implements WeekViewLoader {

    /** Gives the events of a month (month numbered as Calendar.MONTH, 0 = January). */
    public interface MonthChangeListener {
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private final MonthChangeListener listener;

    public MonthLoader(MonthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int year, int month) {
        return listener.onMonthChange(year, month);
    }
}

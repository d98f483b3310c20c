package com.draladex.backend.event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Seven consecutive days, starting at the day given to the constructor (the caller picks the first day of the
 * week).
 */
public class Week {

    public static final int NB_DAYS = 7;

    private final List<Day> mDays;

    public Week(Calendar firstDay) {
        List<Day> days = new ArrayList<Day>(NB_DAYS);
        Calendar cal = (Calendar) firstDay.clone();
        for (int i = 0; i < NB_DAYS; i++) {
            days.add(new Day(cal));
            cal.add(Calendar.DATE, 1);
        }
        mDays = Collections.unmodifiableList(days);
    }

    /**
     * @param index 0 (first day) to 6 (last day)
     */
    public Day getDay(int index) {
        return mDays.get(index);
    }

    public Day getFirstDay() {
        return mDays.get(0);
    }

    public Day getLastDay() {
        return mDays.get(NB_DAYS - 1);
    }

    public List<Day> getDays() {
        return mDays;
    }

    public boolean contains(Day day) {
        return mDays.contains(day);
    }

    @Override
    public String toString() {
        return "Week [" + getFirstDay() + " - " + getLastDay() + "]";
    }
}

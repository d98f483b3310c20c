/*
 * Holds one cell of the recurrence dialog's weekday grid. It carries a display label, a
 * Calendar.DAY_OF_WEEK index and the two-letter code derived from that index. Its selected flag is
 * changed by the grid's toggle buttons and read by the dialog to build rules and move start dates.
 */
package com.draladex.app.event.edit.recurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public class DayWeekItem {

    /**
     * Two-letter by-day codes; the dialog matches them by substring inside strings such as MO,WE
     * or 2WE.
     */
    static final String WEDNESDAY = "WE";
    static final String TUESDAY = "TU";
    static final String THURSDAY = "TH";
    static final String MONDAY = "MO";
    static final String FRIDAY = "FR";
    static final String SATURDAY = "SA";
    static final String SUNDAY = "SU";
    private final String dayLabel;
    private final String dayForServer;
    private final int idxDayOfWeek;
    private boolean isSelected;

    DayWeekItem(String dayLabel, int idxDayOfWeek) {
        this.dayLabel = dayLabel;
        this.idxDayOfWeek = idxDayOfWeek;
        this.dayForServer = getDayInServerFormat(idxDayOfWeek);
    }

    /**
     * Maps Calendar.SUNDAY through Calendar.SATURDAY onto those codes; any other int gives null.
     */
    public static String getDayInServerFormat(@DayWeek int day) {
        switch (day) {
            case Calendar.MONDAY:
                return MONDAY;
            case Calendar.TUESDAY:
                return TUESDAY;
            case Calendar.WEDNESDAY:
                return WEDNESDAY;
            case Calendar.FRIDAY:
                return FRIDAY;
            case Calendar.SATURDAY:
                return SATURDAY;
            case Calendar.SUNDAY:
                return SUNDAY;
            case Calendar.THURSDAY:
                return THURSDAY;
            default:
                return null;
        }
    }

    String getDayLabel() {
        return dayLabel;
    }

    String getDayForServer() {
        return dayForServer;
    }

    public int getIdxDayOfWeek() {
        return idxDayOfWeek;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * null must not be passed, because it is unboxed into the primitive field.
     */
    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "DayWeekItem[" +
               "dayLabel=" + dayLabel +
               ", dayForServer=" + dayForServer +
               ", idxDayOfWeek=" + idxDayOfWeek +
               ", isSelected=" + isSelected +
               ']';
    }

    /**
     * Marks int parameters meant to hold Calendar weekday constants; the annotation is kept only
     * in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DayWeek {}
}

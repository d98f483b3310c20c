package com.draladex.backend.event;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A calendar day (year, month, day of month) in the default time zone, with no time. Month is zero-based like
 * {@link Calendar#MONTH}. Immutable: {@link #addDays(int)} and the like return new days. Equal to a
 * {@link MutableDay} holding the same fields (same hash code too).
 */
public class Day implements Serializable, Comparable<Day> {

    private static final long serialVersionUID = 1L;

    private final int year;
    private final int month;
    private final int day;

    /**
     * Fields are taken as given; {@link #toCalendar()} normalises them (month 12 is January of the next year).
     */
    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Day(Calendar cal) {
        this(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The day holding this instant in the default time zone.
     */
    public Day(Date date) {
        this(calendarOf(date));
    }

    private static Calendar calendarOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * A new calendar at midnight (00:00:00.000) of this day, default time zone.
     */
    public Calendar toCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Midnight of this day.
     */
    public Date toDate() {
        return toCalendar().getTime();
    }

    /**
     * The day {@code nbDays} later (earlier if negative).
     */
    public Day addDays(int nbDays) {
        Calendar cal = toCalendar();
        cal.add(Calendar.DATE, nbDays);
        return new Day(cal);
    }

    /**
     * The day {@code nbDays} earlier.
     */
    public Day removeDays(int nbDays) {
        return addDays(-nbDays);
    }

    public Day nextDay() {
        return addDays(1);
    }

    public Day previousDay() {
        return addDays(-1);
    }

    /**
     * The same day of month in the next month, or that month's last day if it is shorter (31 January gives
     * 28 or 29 February).
     */
    public Day nextMonth() {
        Calendar cal = toCalendar();
        cal.add(Calendar.MONTH, 1);
        return new Day(cal);
    }

    /**
     * The same day of month in the previous month, or that month's last day if it is shorter.
     */
    public Day previousMonth() {
        Calendar cal = toCalendar();
        cal.add(Calendar.MONTH, -1);
        return new Day(cal);
    }

    public boolean isThisYear() {
        return year == Calendar.getInstance().get(Calendar.YEAR);
    }

    public boolean isToday() {
        return equals(new Day(Calendar.getInstance()));
    }

    public boolean isTomorrow() {
        return equals(new Day(Calendar.getInstance()).nextDay());
    }

    /**
     * Strictly before: the same day returns false.
     */
    public boolean before(Day other) {
        return compareTo(other) < 0;
    }

    /**
     * Strictly after: the same day returns false.
     */
    public boolean after(Day other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(Day other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        if (day != other.day) {
            return day < other.day ? -1 : 1;
        }
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + day;
        result = prime * result + month;
        result = prime * result + year;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof MutableDay) {
            MutableDay other = (MutableDay) obj;
            return day == other.getDay() && month == other.getMonth() && year == other.getYear();
        }
        if (getClass() != obj.getClass())
            return false;
        Day other = (Day) obj;
        return day == other.day && month == other.month && year == other.year;
    }

    @Override
    public String toString() {
        return "Day [" + year + "-" + (month + 1) + "-" + day + "]";
    }
}

/*
 * A mutable year, month and day with no time of day, filled from a Day, a Calendar or a Date and
 * turned back into a Day or a midnight Calendar. Month uses Calendar's zero-based numbering, which
 * is why toString adds one. One Calendar is kept and reused by setFromTime and toCalendar, so each
 * of those calls overwrites its state.
 */
package com.draladex.backend.event;

import java.util.Calendar;
import java.util.Date;

public class MutableDay{

    private int year;
    private int month;
    private int day;

    /**
     * Scratch calendar in the default time zone, reused so conversions do not build a new Calendar
     * each time.
     */
    private final Calendar cal;

    public MutableDay() {
        cal = Calendar.getInstance();
    }

    public void setFromDay(Day dayfrom) {
        this.year = dayfrom.getYear();
        this.month = dayfrom.getMonth();
        this.day = dayfrom.getDay();
    }

    public void setFromCal(Calendar calfrom) {
        this.year = calfrom.get(Calendar.YEAR);
        this.month = calfrom.get(Calendar.MONTH);
        this.day = calfrom.get(Calendar.DAY_OF_MONTH);
    }

    public void setFromTime(Date time) {
        // The instant is split into fields in the default time zone, so the same Date can give a
        // different day in another zone.
        cal.setTime(time);
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH);
        this.day = cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Compares year, then month, then day; equal days give false, so the test is strictly before,
     * e.g. 2020-5-3 before 2020-5-10 is true.
     */
    public boolean before(MutableDay d){
        if(this.year < d.year)
            return true;
        if(this.year > d.year)
            return false;
        if(this.month < d.month)
            return true;
        if(this.month > d.month)
            return false;
        if(this.day < d.day)
            return true;

        return false;
    }

    public Day toDay(){
        return new Day(year,month,day);
    }

    public Calendar toCalendar(){
        // Hours, minutes, seconds and milliseconds are zeroed so the result is midnight of this
        // day.
        cal.set(year, month, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // A clone is returned so later reuse of the shared calendar does not change the caller's
        // copy.
        return (Calendar)cal.clone();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + day;
        result = prime * result + month;
        result = prime * result + year;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if(obj instanceof Day) // a Day and a MutableDay can be equal
        {
            Day mydobj = (Day)obj;
            if (day != mydobj.getDay())
                return false;
            if (month != mydobj.getMonth())
                return false;
            if (year != mydobj.getYear())
                return false;
        }
        else
        {
            if (getClass() != obj.getClass())
                return false;
            MutableDay other = (MutableDay) obj;
            if (day != other.getDay())
                return false;
            if (month != other.getMonth())
                return false;
            if (year != other.getYear())
                return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "MutableDay ["+year+"-"+(month+1)+"-"+day+"]";
    }
}

// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.Calendar;

/** One event shown by WeekView: a name, an optional location, a time span (or all day) and a colour. */
public class WeekViewEvent {

    private String identifier;
    private String name;
    private String location;
    private Calendar startTime;
    private Calendar endTime;
    private boolean allDay;
    private int color;

    public WeekViewEvent() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

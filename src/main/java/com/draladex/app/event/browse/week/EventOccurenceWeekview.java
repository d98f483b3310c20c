package com.draladex.app.event.browse.week;

import com.alamkanak.weekview.WeekViewEvent;
import com.draladex.backend.event.EventOccurrence;

/**
 * A week-view block that keeps the occurrence it was made from, so a tap can open that occurrence.
 */
public class EventOccurenceWeekview extends WeekViewEvent {

    private EventOccurrence occurrence;

    public EventOccurenceWeekview() {
        super();
    }

    public EventOccurrence getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(EventOccurrence occurrence) {
        this.occurrence = occurrence;
    }
}

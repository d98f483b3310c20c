/*
 * Pairs a day with an optional event occurrence, with value equality over both fields, either of
 * which may be null.
 */
package com.draladex.backend.event;

public class DayEvent {


    public final Day day;
    public final EventOccurrence event;


    public DayEvent(final Day day, final EventOccurrence event) {
        this.day = day;
        this.event = event;
    }

    /**
     * Leaves event null, marking a day with no occurrence; equals and hashCode treat two null
     * fields as matching.
     */
    public DayEvent(final Day day) {
        this.day = day;
        event = null;
    }

    @Override
    public String toString() {
        return "DayEvent [day=" + this.day + ", event=" + this.event + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null-safe and consistent with equals; for example, a day-only instance hashes to 31 *
        // (31 + day hash), since the null event adds 0.
        result = prime * result + (this.day == null ? 0 : this.day.hashCode());
        result = prime * result + (this.event == null ? 0 : this.event.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal to a DayEvent.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DayEvent other = (DayEvent) obj;
        if (this.day == null) {
            if (other.day != null) {
                return false;
            }
        } else if (!this.day.equals(other.day)) {
            return false;
        }
        if (this.event == null) {
            if (other.event != null) {
                return false;
            }
        } else if (!this.event.equals(other.event)) {
            return false;
        }
        return true;
    }

}

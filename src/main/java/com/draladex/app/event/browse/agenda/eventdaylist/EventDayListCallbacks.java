package com.draladex.app.event.browse.agenda.eventdaylist;

import com.draladex.backend.event.Day;

/**
 * Host of a day list ({@link EventDayFragment}, the meal planner's events of the day): the list
 * reports its refresh state and the first visible day, and may ask the host to expand the week
 * strip.
 */
public interface EventDayListCallbacks {

    /**
     * Expands or collapses the week list of the host.
     *
     * @return true when the host changed the week list
     */
    boolean expandWeekList(boolean expand, boolean doNotNotify, boolean isTabletException);

    /** The first day visible in the list changed (scroll). */
    void onFirstVisibleDayChanged(Day day);

    /** The day list starts or stops refreshing. */
    void setEventDayListRefreshing(boolean eventDayListRefreshing);

    /** The week list starts or stops refreshing. */
    void setWeekListRefreshing(boolean weekListRefreshing);
}

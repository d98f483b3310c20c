package com.draladex.app.event.browse.agenda.eventdayweek;

import com.draladex.backend.event.Day;

/**
 * Host of the week strip ({@link WeekListRecyclerFragment}): the strip reports the selected day,
 * the days it shows and has loaded, its refresh state, and may ask the host to expand it.
 */
public interface WeekListCallbacks {

    /** A day was tapped in the strip. */
    void onDaySelected(Day day);

    /** The strip grew at its top: this is now its first loaded day. */
    void onFirstAvailableDay(Day day);

    /** The strip grew at its bottom: this is now its last loaded day. */
    void onLastAvailableDay(Day day);

    /** The first and last visible days changed (scroll); the last one may be null. */
    void onDayBoundsChanged(Day firstVisibleDay, Day lastVisibleDay);

    /**
     * Expands or collapses the week list of the host.
     *
     * @return true when the host changed the week list
     */
    boolean expandWeekList(boolean expand, boolean doNotNotify, boolean isTabletException);

    /** The week list starts or stops refreshing. */
    void setWeekListRefreshing(boolean weekListRefreshing);
}

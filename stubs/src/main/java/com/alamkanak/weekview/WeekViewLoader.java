// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.List;

/** Source of the events WeekView shows, asked month by month. */
public interface WeekViewLoader {

    /**
     * Events of one month.
     *
     * @param year  the year, e.g. 2026
     * @param month the month as Calendar.MONTH numbers it (0 = January)
     */
    List<? extends WeekViewEvent> onLoad(int year, int month);

    /** Forgets anything kept from earlier loads (WeekView calls it on notifyDatasetChanged). */
    default void invalidate() {
    }
}

/*
 * Orders event occurrences so that all-day ones sort before timed ones.
 */
package com.draladex.app.event.browse.familyschedule

import com.draladex.backend.event.EventOccurrence
import java.util.Comparator

internal class AllDayFirstComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val oOccurrence1 = o1 as EventOccurrence
        val oOccurrence2 = o2 as EventOccurrence
        // The flags are negated: an all-day occurrence gives false, and false < true, so it
        // compares as -1 against a timed one.
        return compareValues(!oOccurrence1.allDay, !oOccurrence2.allDay)
    }
}

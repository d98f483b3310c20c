/*
 * Orders EventOccurrence items by end date, ascending, with compareValues placing null end dates
 * before any non-null date.
 */
package com.draladex.app.timetables

import com.draladex.backend.event.EventOccurrence
import java.util.Comparator

class EndDateComparator<T> : Comparator<T?> {
    override fun compare(lhs: T?, rhs: T?): Int {
        return compareValues((lhs as EventOccurrence?)!!.endDate, (rhs as EventOccurrence?)!!.endDate)
    }
}

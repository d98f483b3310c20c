/*
 * Orders DayEvent items by their wrapped event's end date, ascending, with compareValues placing a
 * null event or end date first.
 */
package com.draladex.app.timetables

import com.draladex.backend.event.DayEvent
import java.util.Comparator

class DayEventEndDateComparator<T> : Comparator<T?> {
    override fun compare(lhs: T?, rhs: T?): Int {
        return compareValues((lhs as DayEvent?)!!.event?.endDate, (rhs as DayEvent?)!!.event?.endDate)
    }
}

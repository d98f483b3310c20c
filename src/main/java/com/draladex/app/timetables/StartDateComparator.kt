/*
 * Orders IEvent items by start date, ascending, and compareValues puts null start dates first.
 */
package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent
import java.util.Comparator

class StartDateComparator<T> : Comparator<T?> {
    override fun compare(lhs: T?, rhs: T?): Int {
        return compareValues((lhs as IEvent?)!!.startDate, (rhs as IEvent?)!!.startDate)
    }
}

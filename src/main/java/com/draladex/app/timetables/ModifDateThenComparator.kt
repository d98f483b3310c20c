/*
 * Wraps another comparator and breaks its ties by IEvent modification date. Items equal under the
 * first ordering are sorted by modifDate, ascending, and a null modifDate comes first.
 */
package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent
import java.util.Comparator

class ModifDateThenComparator<T>(previousComparator: Comparator<T?>) : Comparator<T?> {
    private val previousComparator: Comparator<T?>

    init {
        this.previousComparator = previousComparator
    }

    override fun compare(object1: T?, object2: T?): Int {
        val res = previousComparator.compare(object1, object2)
        return if (res != 0) res else compareValues((object1 as IEvent?)!!.modifDate, (object2 as IEvent?)!!.modifDate)
    }
}

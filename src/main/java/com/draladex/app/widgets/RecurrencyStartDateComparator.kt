/*
 * Orders recurrence occurrences by ascending start date, and compareValues puts a null start date
 * before any non-null one.
 */
package com.draladex.app.widgets

import com.draladex.backend.event.RecurrencyOccurrence

class RecurrencyStartDateComparator : Comparator<RecurrencyOccurrence> {
    override fun compare(eventOccurence1: RecurrencyOccurrence, RecurrencyOccurrence2: RecurrencyOccurrence): Int {
        return compareValues(eventOccurence1.startDate, RecurrencyOccurrence2.startDate)
    }
}

/*
 * Sorts suggestions by a previous comparator and breaks its ties by whether each lowercase title
 * contains the search text. The given Boolean comparator decides the order, and a null title
 * yields null.
 */
package com.draladex.app.timetables

import com.draladex.app.event.edit.EventSuggestionModel

class TitleContainsComparator<T>(private val previous: Comparator<in EventSuggestionModel>,
                                 private val comparator: Comparator<in Boolean?>,
                                 private val toSearch: String) : Comparator<EventSuggestionModel> {
    override fun compare(o1: EventSuggestionModel, o2: EventSuggestionModel): Int {
        var compare = previous.compare(o1, o2)
        // The contains test is consulted only when the previous comparator reports a tie.
        if (compare == 0) {
            compare = comparator.compare(
                    (o1.titleLower?.contains(toSearch)),
                    (o2.titleLower?.contains(toSearch))
            )
        }
        return compare
    }
}

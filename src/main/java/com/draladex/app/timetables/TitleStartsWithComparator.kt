/*
 * Orders suggestions by whether their lowercase title starts with the search text. The arguments
 * are swapped, so the given Boolean comparator's order is reversed: with false before true,
 * matching titles come first.
 */
package com.draladex.app.timetables

import com.draladex.app.event.edit.EventSuggestionModel

class TitleStartsWithComparator<T>(private val comparator: Comparator<in Boolean?>,
                                   private val toSearch: String) : Comparator<EventSuggestionModel> {
    override fun compare(o1: EventSuggestionModel, o2: EventSuggestionModel): Int {
        // A null title passes null to the Boolean comparator.
        return comparator.compare(
                (o2.titleLower?.startsWith(toSearch)),
                (o1.titleLower?.startsWith(toSearch))
        )
    }
}

/*
 * Breaks ties left by a previous comparator by checking whether a word in each lowercase title
 * starts with the search text. The result is ordered by the given Boolean comparator.
 */
package com.draladex.app.timetables

import com.draladex.app.event.edit.EventSuggestionModel

class TitleWordMatchComparator<T>(private val previous: Comparator<in EventSuggestionModel>,
                                  private val comparator: Comparator<in Boolean?>,
                                  private val toSearch: String) : Comparator<EventSuggestionModel> {
    override fun compare(o1: EventSuggestionModel, o2: EventSuggestionModel): Int {
        var compare = previous.compare(o1, o2)
        // The word test runs only when the previous comparator reports a tie.
        if (compare == 0) {
            compare = comparator.compare(
                    o1.titleLower?.matches(""".*\b${Regex.escape(toSearch)}.*""".toRegex()),
                    o2.titleLower?.matches(""".*\b${Regex.escape(toSearch)}.*""".toRegex())
            )
        }
        return compare
    }
}

/*
 * Appends the stored suggestions that match the typed text to the output list, then sorts that
 * whole list, including anything already in it; empty text leaves the list untouched.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue
import com.draladex.util.normalize
import java.util.Locale

fun TasksListViewModel.filterSuggestionsInto(text: String, out: MutableList<SuggestValue>) {
    if (text.isNotEmpty()) {
        val textNormalised = text.trim().normalize()
        val lowerCase = textNormalised.lowercase(Locale.getDefault())
        // Escaping makes characters such as dots or brackets in the typed text match literally.
        val escaped = Regex.escape(lowerCase)
        // Keeps suggestions having a word that starts with the typed text
        val pattern = ".*\\b$escaped.*"
        val regex = Regex(pattern)

        val filteredSuggestions = allSuggestionsList.filter { suggest: SuggestValue ->
            suggest.normalised.matches(regex)
        }
        out.addAll(filteredSuggestions)

        // Suggestions that start with the typed text come first, and shorter ones win among ties;
        // the escaped-prefix key sorts false before true.
        out.sortWith(
            compareByDescending<SuggestValue> { suggest ->
                suggest.normalised.startsWith(lowerCase)
            }
                .thenBy { suggest ->
                    suggest.normalised.startsWith(escaped)
                }
                .thenByDescending { suggest ->
                    suggest.normalised.indexOf(lowerCase) != -1
                }
                .thenBy { suggest ->
                    suggest.normalised.length
                }
        )
    }
}

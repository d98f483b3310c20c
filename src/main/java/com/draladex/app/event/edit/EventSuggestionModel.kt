/*
 * Pairs a suggested event with its title, description and color, and adds a lowercased, normalized
 * copy of the title.
 */
package com.draladex.app.event.edit

import com.draladex.util.normalize
import com.dranero.fiz.api.event.IEvent
import java.util.Locale

data class EventSuggestionModel(
    val event: IEvent,
    val title: String?,
    val description: String?,
    val color: String?,
) {

    /**
     * Computed once at construction using the default locale, and null when title is null; as a
     * body property it is left out of equals and hashCode.
     */
    val titleLower = title?.lowercase(Locale.getDefault())?.normalize()
}

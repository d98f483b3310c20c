/*
 * Holds a debug screen's state: a context JSON string, flag items, a search query, and a derived
 * query-filtered flag list.
 */
package com.draladex.app.devtools.launchdarkly.states

import kotlin.collections.emptyList

data class LaunchDarklyDebugUiState(
    val contextJson: String = "{}",
    val flags: List<FlagUiItem> = emptyList(),
    val searchQuery: String = "",
    val hasOverrides: Boolean = false,
) {

    val filteredFlags
        get() =
            if (searchQuery.isBlank()) {
                flags
            } else {
                flags.filter { it.key.contains(searchQuery, ignoreCase = true) }
            }
}

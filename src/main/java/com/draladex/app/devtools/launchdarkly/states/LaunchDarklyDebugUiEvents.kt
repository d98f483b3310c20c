/*
 * Nests every event type inside one interface: setting or clearing an override by flag key,
 * clearing all overrides at once, or changing the search query.
 */
package com.draladex.app.devtools.launchdarkly.states

interface LaunchDarklyDebugUiEvents {
    data class SetOverride(
        val flagKey: String,
        val value: String,
    ) : LaunchDarklyDebugUiEvents

    data class ClearOverride(
        val flagKey: String,
    ) : LaunchDarklyDebugUiEvents

    data object ClearAllOverrides : LaunchDarklyDebugUiEvents

    data class SearchQueryChanged(
        val query: String,
    ) : LaunchDarklyDebugUiEvents
}

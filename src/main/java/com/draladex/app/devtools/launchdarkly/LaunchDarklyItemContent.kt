/*
 * Renders one row of the lazy flag list by index. It forwards a row's override edit as SetOverride
 * and a tap on its key as ClearOverride to the supplied event handler.
 */
package com.draladex.app.devtools.launchdarkly

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.draladex.app.devtools.launchdarkly.states.FlagUiItem
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiEvents

class LaunchDarklyItemContent(
    private val items: List<FlagUiItem>,
    private val onUiEvent: (LaunchDarklyDebugUiEvents) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must come from this same
        // list.
        val item = items[index]
        FlagRow(
            flag = item,
            onOverrideChanged = { flagKey, value ->
                onUiEvent(LaunchDarklyDebugUiEvents.SetOverride(flagKey, value))
            },
            onKeyClick = { flagKey ->
                onUiEvent(LaunchDarklyDebugUiEvents.ClearOverride(flagKey))
            },
        )
    }
}

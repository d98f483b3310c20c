package com.draladex.app.devtools.launchdarkly

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.draladex.app.devtools.launchdarkly.states.FlagUiItem
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiEvents

class LaunchDarklyItemContent(
    private val items: List<FlagUiItem>,
    private val onUiEvent: (LaunchDarklyDebugUiEvents) -> Unit,
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        FlagRow(
            item = item,
            onFlagOverride = { flagKey, value ->
                onUiEvent(LaunchDarklyDebugUiEvents.SetOverride(flagKey, value))
            },
            onClearOverride = { flagKey ->
                onUiEvent(LaunchDarklyDebugUiEvents.ClearOverride(flagKey))
            },
        )
    }
}

/*
 * Backs a debug screen that lists every boolean, string and experiment feature flag with its
 * default, SDK value and local override. Events enter through onUiEvent. A search change only
 * edits the query, while each override change writes to LaunchDarklyPreferences and then calls
 * refresh. Refresh rebuilds the whole flag list, the context JSON and the override indicator into
 * one state flow, which is exposed read-only as uiState. SDK values are read only when the
 * injected provider is a LaunchDarklyManagerDebug; otherwise each flag shows its default.
 */
package com.draladex.app.devtools.launchdarkly

import androidx.lifecycle.ViewModel
import com.draladex.app.devtools.data.LaunchDarklyPreferences
import com.draladex.app.devtools.launchdarkly.states.FlagType
import com.draladex.app.devtools.launchdarkly.states.FlagUiItem
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiEvents
import com.draladex.app.devtools.launchdarkly.states.LaunchDarklyDebugUiState
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.ExperimentFlag
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.featureflag.StringFeatureFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LaunchDarklyDebugViewModel
    @Inject
    constructor(
        private val featureFlagProvider: FeatureFlagProvider,
        private val launchDarklyPreferences: LaunchDarklyPreferences,
    ) : ViewModel() {
        // Null when the provider is any other implementation, which makes every SDK lookup below
        // fall back to the flag defaults and the context fall back to "{}".
        private val debugManager = featureFlagProvider as? LaunchDarklyManagerDebug

        private val _uiState = MutableStateFlow(LaunchDarklyDebugUiState())
        val uiState = _uiState.asStateFlow()

        init {
            // Populates the list once at creation, before any event arrives.
            refresh()
        }

        fun onUiEvent(event: LaunchDarklyDebugUiEvents) {
            when (event) {
                is LaunchDarklyDebugUiEvents.SearchQueryChanged -> onSearchQueryChanged(event.query)
                is LaunchDarklyDebugUiEvents.SetOverride -> setOverride(event.flagKey, event.value)
                is LaunchDarklyDebugUiEvents.ClearOverride -> clearOverride(event.flagKey)
                is LaunchDarklyDebugUiEvents.ClearAllOverrides -> clearAllOverrides()
            }
        }

        private fun onSearchQueryChanged(query: String) {
            // Leaves the flag list untouched; no refresh is needed because no flag value changed.
            _uiState.update { it.copy(searchQuery = query) }
        }

        private fun setOverride(flagKey: String, value: String) {
            launchDarklyPreferences.setOverride(flagKey, value)
            // Refresh must follow the write, because it rereads preferences for each row and for
            // hasOverrides.
            refresh()
        }

        private fun clearOverride(flagKey: String) {
            launchDarklyPreferences.clearOverride(flagKey)
            refresh()
        }

        private fun clearAllOverrides() {
            launchDarklyPreferences.clearAllOverrides()
            refresh()
        }

        private fun refresh() {
            val items = buildFlagUiItems()
            val contextJson = debugManager?.getContextJson() ?: "{}"
            val hasOverrides = launchDarklyPreferences.getOverriddenKeys().isNotEmpty()

            // copy keeps the current searchQuery, so editing an override does not clear the
            // search.
            _uiState.update { current ->
                current.copy(
                    flags = items,
                    contextJson = contextJson,
                    hasOverrides = hasOverrides,
                )
            }
        }

        // Rows come out as all boolean flags, then all string flags, then all experiment flags,
        // each group in its enum order.
        private fun buildFlagUiItems(): List<FlagUiItem> {
            val items = mutableListOf<FlagUiItem>()

            // Boolean flags
            BooleanFeatureFlag.entries.forEach { flag ->
                val currentValue = debugManager?.getSdkBooleanValue(flag)?.toString()
                    ?: flag.defaultValue.toString()
                // sdkValue comes from getSdkBooleanValue, which skips overrides, so a row with an
                // override still shows the SDK result beside it, for example sdk "false" with
                // override "true".
                items += FlagUiItem(
                    key = flag.key,
                    type = FlagType.Boolean,
                    defaultValue = flag.defaultValue.toString(),
                    isProductionReady = flag.isProductionReady,
                    sdkValue = currentValue,
                    overrideValue = launchDarklyPreferences.getOverrideValue(flag.key),
                    isOverridden = launchDarklyPreferences.hasOverride(flag.key),
                )
            }

            // String flags
            StringFeatureFlag.entries.forEach { flag ->
                val currentValue = debugManager?.getSdkStringValue(flag)
                    ?: flag.defaultValue
                // String flags have no readiness field here and are always marked production
                // ready.
                items += FlagUiItem(
                    key = flag.key,
                    type = FlagType.String,
                    defaultValue = flag.defaultValue,
                    isProductionReady = true,
                    sdkValue = currentValue,
                    overrideValue = launchDarklyPreferences.getOverrideValue(flag.key),
                    isOverridden = launchDarklyPreferences.hasOverride(flag.key),
                )
            }

            // Experiment flags
            ExperimentFlag.entries.forEach { flag ->
                val currentValue = debugManager?.getSdkExperimentValue(flag)?.value
                    ?: flag.defaultValue
                // An experiment's SDK value is shown through its variation's value string.
                items += FlagUiItem(
                    key = flag.key,
                    type = FlagType.Experiment,
                    defaultValue = flag.defaultValue,
                    isProductionReady = flag.isProductionReady,
                    sdkValue = currentValue,
                    overrideValue = launchDarklyPreferences.getOverrideValue(flag.key),
                    isOverridden = launchDarklyPreferences.hasOverride(flag.key),
                )
            }

            return items
        }
    }

/*
 * Carries one flag's display values as strings, with a nullable override value beside a separate
 * overridden marker.
 */
package com.draladex.app.devtools.launchdarkly.states

data class FlagUiItem(
    val key: String,
    val type: FlagType,
    val defaultValue: String,
    val isProductionReady: Boolean,
    val sdkValue: String,
    val overrideValue: String?,
    val isOverridden: Boolean,
)

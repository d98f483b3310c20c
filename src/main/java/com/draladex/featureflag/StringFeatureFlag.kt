package com.draladex.featureflag

/**
 * String feature flags (LaunchDarkly string variations).
 *
 * Each entry gives the exact flag key in the LaunchDarkly dashboard and the value used when the
 * flag cannot be evaluated. No string flag is in use at the moment.
 */
enum class StringFeatureFlag(
    val key: String,
    val defaultValue: String = ""
) {
    ;
}

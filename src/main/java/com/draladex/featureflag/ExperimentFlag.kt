package com.draladex.featureflag

/**
 * A/B experiment flags via LaunchDarkly Multi-Variant (String).
 *
 * These flags are separate from BooleanFeatureFlag because they return
 * String variations ("off"/"control"/"treatment") instead of Boolean.
 */
enum class ExperimentFlag(
    /** Exact flag key in LaunchDarkly dashboard */
    val key: String,
    /** Default variation ("off") */
    val defaultValue: String = "off",
    /** Whether the feature behind this experiment is production-ready */
    val isProductionReady: Boolean = false
) {
    /**
     * New onboarding flow experiment (fwall-9-new-onboarding-flow).
     */
    ACCOUNT_CREATE_REDESIGN(
        key = "fwall-9-new-onboarding-flow",
        defaultValue = "off",
        isProductionReady = true
    ),

    /**
     * Calendar empty state experiment (fwg-35-calendar-empty-state).
     */
    CALENDAR_EMPTY_STATE(
        key = "fwg-35-calendar-empty-state",
        defaultValue = "off",
        isProductionReady = true
    ),

    /**
     * Intent-based calendar empty state experiment (fwg-40-intent-based-calendar).
     */
    INTENT_BASED_CALENDAR(
        key = "fwg-40-intent-based-calendar",
        defaultValue = "off",
        isProductionReady = true
    ),

    /**
     * Intent-based lists empty state experiment (fwg-41-intent-based-lists).
     */
    INTENT_BASED_LISTS(
        key = "fwg-41-intent-based-lists",
        defaultValue = "off",
        isProductionReady = true
    )
}

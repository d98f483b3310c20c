package com.draladex.featureflag

/**
 * Boolean feature flags.
 *
 * Each entry documents:
 * - Exact flag key as it appears in LaunchDarkly dashboard
 * - Default value
 * - Production readiness flag
 * - Optional JIRA ticket reference
 */
enum class BooleanFeatureFlag(
    val key: String,
    val defaultValue: Boolean = false,
    val isProductionReady: Boolean = false,
    val jiraTicket: String = ""
) {
    /**
     * Mobile debug mode flag.
     *
     * ## Default Behavior
     * Disabled by default.
     */
    MOBILE_DEBUG(
        key = "mobile-debug",
        defaultValue = false,
        isProductionReady = true
    ),

    /**
     * AI event import feature flag (FWAA-3902).
     *
     * ## Default Behavior
     * Disabled by default.
     */
    AI_EVENT_IMPORT(
        key = "mobile-ai-import",
        defaultValue = false,
        isProductionReady = true,
        jiraTicket = "FWAA-3902"
    ),

    /**
     * AI import discovery banner feature flag (FWAA-4044).
     *
     * ## Default Behavior
     * Disabled by default.
     */
    AI_IMPORT_BANNER(
        key = "mobile-ai-import-banner",
        defaultValue = false,
        isProductionReady = true,
        jiraTicket = "FWAA-4044"
    ),

    /**
     * Purchasely paywall experiment feature flag (FWAA-4054).
     *
     * ## Default Behavior
     * Disabled by default.
     */
    PURCHASELY_EXPERIMENT(
        key = "purchasely-experiment",
        defaultValue = false,
        isProductionReady = true,
        jiraTicket = "FWAA-4054"
    ),

    /**
     * Flag for [FWALL-33]
     * */
    LISTS_QUANTITIES(
        key = "FWALL-33-list-item-quantity",
        defaultValue = false,
        isProductionReady = false,
        jiraTicket = "FWALL-33"
    )
}

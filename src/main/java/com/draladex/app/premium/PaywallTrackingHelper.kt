/*
 * Turns app features and entry points into paywall placement ids and sends analytics events when a
 * paywall is viewed, a purchase is tapped or the paywall is dismissed. Each tracker reads four
 * metadata strings from the Purchasely presentation and adds its id. The presentation's own
 * placement id is preferred over the one the caller passes. A null presentation leaves every
 * metadata field and the id null and keeps the caller's placement. Events go to whatever
 * AnalyticsHelperFactory.get() returns at the time of the call.
 */
package com.draladex.app.premium

import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import io.purchasely.ext.PLYPresentation

object PaywallTrackingHelper {

    /**
     * Metadata keys read from the presentation, each copied into the field of the same meaning on
     * every event.
     */
    private const val METADATA_KEY_DISPLAY_MODE = "display_mode"
    private const val METADATA_KEY_AB_TEST_ID = "ab_test_id"
    private const val METADATA_KEY_AB_TEST_VARIANT_ID = "ab_test_variant_id"
    private const val METADATA_KEY_SESSION_ID = "session_id"

    /**
     * Groups the metadata so the three trackers share one reading path; a field is null when the
     * presentation, its metadata or that key is absent.
     */
    private data class PaywallMetadata(
        val displayMode: String?,
        val abTestId: String?,
        val abTestVariantId: String?,
        val sessionId: String?
    )

    private fun readPaywallMetadata(presentation: PLYPresentation?): PaywallMetadata {
        /**
         * Safe calls make every field null when there is no presentation or no metadata.
         */
        val tracking = presentation?.metadata
        return PaywallMetadata(
            displayMode = tracking?.getStringWithoutTags(METADATA_KEY_DISPLAY_MODE),
            abTestId = tracking?.getStringWithoutTags(METADATA_KEY_AB_TEST_ID),
            abTestVariantId = tracking?.getStringWithoutTags(METADATA_KEY_AB_TEST_VARIANT_ID),
            sessionId = tracking?.getStringWithoutTags(METADATA_KEY_SESSION_ID)
        )
    }

    private fun resolvePlacementId(presentation: PLYPresentation?, fallbackPlacementId: String): String {
        // For example, a presentation placement "X" with fallback "premium_paywall" gives "X", and
        // a null presentation gives "premium_paywall".
        return presentation?.placementId ?: fallbackPlacementId
    }

    /**
     * Geotracking and geofencing share one tile id, as do both calendar features; null and any
     * feature not listed fall back to "PremiumTile".
     */
    fun getPlacementId(feature: Features.Feature?): String = when (feature) {
        Features.Feature.BUDGET -> "BudgetTile"
        Features.Feature.MEAL_PLANNER -> "MealplannerTile"
        Features.Feature.TIMETABLE -> "TimetableTile"
        Features.Feature.RECIPE_BOX -> "RecipeboxTile"
        Features.Feature.GEOTRACKING, Features.Feature.GEOFENCING -> "MapTile"
        Features.Feature.CALENDAR, Features.Feature.GOOGLE_CALENDAR -> "CalendarsyncTile"
        Features.Feature.REPEATING_TASKS -> "RecurringtasksTile"
        Features.Feature.FILER -> "DocumentsTile"
        Features.Feature.SPECIAL_DAYS -> "SpecialdaysTile"
        null -> "PremiumTile"
        else -> "PremiumTile"
    }

    fun getPlacementId(
        fromSettings: Boolean = false,
        fromAds: Boolean = false,
        fromExplore: Boolean = false
    ): String = when {
        // Flags are checked in order, so the first true one wins: fromAds and fromExplore both
        // true gives "premium_paywall_ads", and no flag gives "premium_paywall".
        fromSettings -> "premium_paywall_settings"
        fromAds -> "premium_paywall_ads"
        fromExplore -> "premium_paywall_explore"
        else -> "premium_paywall"
    }

    fun trackPaywallViewed(placementId: String, presentation: PLYPresentation?) {
        val meta = readPaywallMetadata(presentation)
        AnalyticsHelperFactory.get().trackEvent(
            AnalyticEvents.PaywallViewed(
                placementId = resolvePlacementId(presentation, placementId),
                presentationId = presentation?.id,
                displayMode = meta.displayMode,
                abTestId = meta.abTestId,
                abTestVariantId = meta.abTestVariantId,
                sessionId = meta.sessionId
            )
        )
    }

    /**
     * selectedProduct is passed to the event unchanged, next to the same metadata the other
     * trackers send.
     */
    fun trackPaywallPurchaseTapped(placementId: String, selectedProduct: String, presentation: PLYPresentation?) {
        val meta = readPaywallMetadata(presentation)
        AnalyticsHelperFactory.get().trackEvent(
            AnalyticEvents.PaywallPurchaseTapped(
                placementId = resolvePlacementId(presentation, placementId),
                selectedProduct = selectedProduct,
                presentationId = presentation?.id,
                displayMode = meta.displayMode,
                abTestId = meta.abTestId,
                abTestVariantId = meta.abTestVariantId,
                sessionId = meta.sessionId
            )
        )
    }

    /**
     * Sends the same fields as the viewed event under the dismissed event type.
     */
    fun trackPaywallDismissed(placementId: String, presentation: PLYPresentation?) {
        val meta = readPaywallMetadata(presentation)
        AnalyticsHelperFactory.get().trackEvent(
            AnalyticEvents.PaywallDismissed(
                placementId = resolvePlacementId(presentation, placementId),
                presentationId = presentation?.id,
                displayMode = meta.displayMode,
                abTestId = meta.abTestId,
                abTestVariantId = meta.abTestVariantId,
                sessionId = meta.sessionId
            )
        )
    }
}

package com.draladex.analytics

/**
 * Type-safe analytics events
 * Provides compile-time validation and clean API for tracking
 */
sealed class AnalyticEvents(open val eventName: String, internal open val businessCritical: Boolean = false) {
    /**
     * Default payload for events that don't override it. An override replaces the whole map rather
     * than adding to it, so every override must repeat the "platform" entry itself.
     */
    open val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    
    // Photo events
    object PhotoAlbumCreated : AnalyticEvents("Photo Album Created") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoViewed : AnalyticEvents("Photo Viewed") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoDeleted : AnalyticEvents("Photo Deleted") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoDownloaded : AnalyticEvents("Photo Downloaded") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }
    
    data class PhotoUploaded(val sourceType: String, val photoCount: Int) : AnalyticEvents("Photo Uploaded") {
        /**
         * Built once at construction. This works because sourceType and photoCount are vals.
         */
        override val eventPayload: Map<String, Any> =
            mapOf(
                "platform" to "android",
                "source_type" to sourceType,
                "photo_count" to photoCount
            )
    }

    // Place events
    object PlaceCreated : AnalyticEvents("Place Created") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    object PlaceEdited : AnalyticEvents("Place Edited") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    object PlaceDeleted : AnalyticEvents("Place Deleted") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    // Paywall events
    data class PaywallViewed(
        val placementId: String,
        val presentationId: String?,
        val displayMode: String?,
        val abTestId: String?,
        val abTestVariantId: String?,
        val sessionId: String?,
    ) : AnalyticEvents("Paywall Viewed") {
        /**
         * This is recomputed on every read. Map values are non-null Any, so any optional field
         * that is null is left out of the payload rather than sent as null.
         */
        override val eventPayload: Map<String, Any>
            get() = buildMap {
                put("placement_id", placementId)
                displayMode?.let { put("display_mode", it) }
                // A null presentation ID is sent as "native" instead of being left out, so this
                // key is always present. For example, presentationId = null gives presentation_id
                // = "native".
                put("presentation_id", presentationId ?: "native")
                abTestId?.let { put("ab_test_id", it) }
                abTestVariantId?.let { put("ab_test_variant_id", it) }
                sessionId?.let { put("session_id", it) }
                put("platform", "android")
            }
    }

    data class PaywallPurchaseTapped(
        val placementId: String,
        val selectedProduct: String,
        val presentationId: String?,
        val displayMode: String?,
        val abTestId: String?,
        val abTestVariantId: String?,
        val sessionId: String?,
    ) : AnalyticEvents("Paywall Purchase Tapped") {
        /**
         * Follows the same key rules as PaywallViewed, plus the required selected_product.
         */
        override val eventPayload: Map<String, Any>
            get() = buildMap {
                put("placement_id", placementId)
                displayMode?.let { put("display_mode", it) }
                put("selected_product", selectedProduct)
                put("presentation_id", presentationId ?: "native")
                abTestId?.let { put("ab_test_id", it) }
                abTestVariantId?.let { put("ab_test_variant_id", it) }
                sessionId?.let { put("session_id", it) }
                put("platform", "android")
            }
    }

    data class PremiumFeatureDetailViewed(val featureType: String) : AnalyticEvents("Premium Feature Detail Viewed") {
        override val eventPayload: Map<String, Any> =
            mapOf(
                "platform" to "android",
                "feature_type" to featureType
            )
    }

    data class PremiumFaqViewed(val questionIndex: Int) : AnalyticEvents("Premium FAQ Viewed") {
        override val eventPayload: Map<String, Any> =
            mapOf(
                "platform" to "android",
                "question_index" to questionIndex
            )
    }
}

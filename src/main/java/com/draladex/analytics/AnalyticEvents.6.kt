package com.draladex.analytics

/**
 * Base for every tracked event. Each event carries a display name and a flag that defaults to
 * true; no event here sets it to false.
 */
sealed class AnalyticEvents(
    val name: String,
    val pushToMixpanel: Boolean = true,
) {
    /**
     * This map is always empty. Subclasses declare their own private map with the same name, which
     * does not replace this one, so the base getter never sees their values.
     */
    private val eventPayload: Map<String, Any> = emptyMap()

    /**
     * Events with fields must override this. Without an override the event is sent with an empty
     * payload, and the "platform" key is lost too.
     */
    open fun getEventPayload(): Map<String, Any> {
        return eventPayload
    }

    data class PremiumScreenViewed(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Screen Viewed") {
        /**
         * Built once when the event is constructed. Equality and copy() on the data class compare
         * only constructor parameters, not this map.
         */
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

        /**
         * This override returns the subclass map rather than the empty base one.
         */
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class PremiumScreenDismissed(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Screen Dismissed") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class PremiumPlanSelected(
        val planType: String,
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Plan Selected") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "plan_type" to planType,
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class PremiumUpgradeTapped(
        val planType: String,
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Upgrade Tapped") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "plan_type" to planType,
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Objects have no per-event fields, so the payload is the same map on every send.
     */
    object PremiumSubscriptionManageTapped : AnalyticEvents("Premium Subscription Manage Tapped") {
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        /**
         * Declared after the getter. It is still set during object initialization, before any call
         * can reach the getter.
         */
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
        )
    }

    data class PremiumRestorePurchaseTapped(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Restore Purchase Tapped") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class PremiumSupportTapped(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Support Tapped") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * sourceScreen falls back to "account_creation" when callers omit it.
     */
    data class PremiumLegalLinkTapped(
        val linkType: String,
        val sourceScreen: String = "account_creation",
    ) : AnalyticEvents("Premium Legal Link Tapped") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "link_type" to linkType,
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class PremiumPromoOfferViewed(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Promo Offer Viewed") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    object PremiumPromoOfferTapped : AnalyticEvents("Premium Promo Offer Tapped") {
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
        )
    }

    object PremiumPromoClaimed : AnalyticEvents("Premium Promo Claimed") {
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
        )
    }

    object RecipeDirectionEdited : AnalyticEvents("Recipe Direction Edited") {
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
        )
    }

}

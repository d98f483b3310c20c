package com.draladex.analytics

/**
 * Base of every event. eventName is the identifier each event carries, and flag defaults to false;
 * no case here sets it.
 */
sealed class AnalyticEvents(val eventName: String, val flag: Boolean = false) {
    /**
     * Defaults to an empty map, so a case that doesn't override it carries no properties, not even
     * "platform".
     */
    open val eventPayload: Map<String, Any?> = emptyMap()

    /**
     * eventPayload is not overridden here, so it stays empty. title becomes eventName, while
     * category and additionalProperties are reachable only as properties.
     */
    data class ScreenView(val title: String, val category: String, val additionalProperties: Map<String, Any?>? = null) : AnalyticEvents(title)

    // Chat events - Reactions
    data class ChatReactionAdded(val emoji: String) : AnalyticEvents("Chat Reaction Added") {
        // Built once from the constructor values, so each instance's payload is fixed; copy()
        // creates a new instance with a new map.
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "emoji" to emoji
        )
    }

    // Chat events - Images
    object ChatImageSent : AnalyticEvents("Chat Image Sent") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Chat events - Typing
    object ChatTypingStarted : AnalyticEvents("Chat Typing Started") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Chat events - Captions
    object ChatCaptionAdded : AnalyticEvents("Chat Caption Added") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Chat events - Selection
    object ChatMessageCopied : AnalyticEvents("Chat Message Copied") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    /**
     * messageCount is stored as given; zero or negative counts are not rejected.
     */
    data class ChatMessagesReported(val messageCount: Int) : AnalyticEvents("Chat Messages Reported") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "message_count" to messageCount
        )
    }

    object ChatMessageDeleted : AnalyticEvents("Chat Message Deleted") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Living List events - Attributes
    data class LivingListPriorityChanged(val priority: String) : AnalyticEvents("Living List Priority Changed") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "priority" to priority
        )
    }

    object LivingListDueDateSet : AnalyticEvents("Living List Due Date Set") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    object LivingListDetailViewed : AnalyticEvents("Living List Detail Viewed") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Recipe events - Timing
    data class RecipeTimeSet(val prepMinutes: Int, val cookMinutes: Int) : AnalyticEvents("Recipe Time Set") {
        /**
         * For example, RecipeTimeSet(15, 30) gives {"platform": "android", "prep_minutes": 15,
         * "cook_minutes": 30}.
         */
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "prep_minutes" to prepMinutes,
            "cook_minutes" to cookMinutes
        )
    }

    data class RecipeServingsSet(val servingCount: Int) : AnalyticEvents("Recipe Servings Set") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "serving_count" to servingCount
        )
    }

    data class RecipeIngredientEdited(val ingredientCount: Int) : AnalyticEvents("Recipe Ingredient Edited") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "ingredient_count" to ingredientCount
        )
    }

    object RecipePhotoAdded : AnalyticEvents("Recipe Photo Added") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Settings events
    data class SettingDarkModeChanged(val enabled: Boolean) : AnalyticEvents("Setting Dark Mode Changed") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "enabled" to enabled
        )
    }

    data class SettingNotificationToggled(val notificationType: String, val enabled: Boolean) : AnalyticEvents("Setting Notification Toggled") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "notification_type" to notificationType,
            "enabled" to enabled
        )
    }

    object SettingPasswordChanged : AnalyticEvents("Setting Password Changed") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    object SettingAlexaLinked : AnalyticEvents("Setting Alexa Linked") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    data class SettingAlexaListSynced(val listCount: Int) : AnalyticEvents("Setting Alexa List Synced") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "list_count" to listCount
        )
    }

    data class SettingHomeScreenCustomized(val tilesCount: Int) : AnalyticEvents("Setting Home Screen Customized") {
        override val eventPayload: Map<String, Any?> = mapOf(
            "platform" to "android",
            "tiles_count" to tilesCount
        )
    }

    /**
     * Unlike the title-case names above, this event and the special-days events use snake_case
     * names.
     */
    object SignupClick : AnalyticEvents("sign_up_clicked") {
        override val eventPayload: Map<String, Any?> = mapOf("platform" to "android")
    }

    // Screens from which an event can originate
    object SourceScreen {
        const val ACCOUNT_CREATION = "account_creation"
        const val PREMIUM_INFO = "premium_info"
        const val PREMIUM_SUGGEST = "premium_suggest"
        const val PROMO_POPUP = "promo_popup"
    }

    // Special days events
    object SpecialDaysPreferencesOpened : AnalyticEvents("special_days_preferences_opened")

    /**
     * Like SpecialDaysPreferencesOpened, it has no payload override and so has an empty payload.
     */
    object SpecialDaysPrefsBulkUpdateFailed : AnalyticEvents("special_days_prefs_bulk_update_failed")

    /**
     * Carries only "event_type", without the "platform" key the other payloads include.
     */
    data class SpecialDaysPrefsDefaultColorChanged(val eventType: String) : AnalyticEvents("special_days_prefs_default_color_changed") {
        override val eventPayload: Map<String, Any?> = mapOf("event_type" to eventType)
    }

}

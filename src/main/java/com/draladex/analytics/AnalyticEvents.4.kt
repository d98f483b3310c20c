package com.draladex.analytics

/**
 * All analytic event definitions for type-safe tracking.
 */
sealed class AnalyticEvents(
    val eventName: String,
    val isRevenue: Boolean = false
) {
    /**
     * Null means the event carries no properties. Every subclass here overrides it with a non-null
     * map tagged "platform" = "android", and none sets isRevenue, so it stays false.
     */
    open val eventPayload: Map<String, Any>? = null

    /**
     * An empty companion lets extension functions be declared on AnalyticEvents.Companion and
     * called as AnalyticEvents.xyz().
     */
    companion object;

    /** Login button tapped. */
    object LoginClick : AnalyticEvents("login_clicked") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Onboarding flow completed. */
    data class OnboardingCompleted(val stepsCompleted: Int) : AnalyticEvents("Onboarding Completed") {
        /**
         * A getter builds a new map on every read. The stored `=` maps in other events are built
         * once per instance, which is equivalent because their fields are immutable vals.
         */
        override val eventPayload: Map<String, Any> get() = mapOf(
            "steps_completed" to stepsCompleted,
            "platform" to "android"
        )
    }

    /** An individual onboarding step completed. */
    data class OnboardingStepCompleted(val stepName: String) : AnalyticEvents("Onboarding Step Completed") {
        /**
         * These are suggested stepName values only. The constructor accepts any string.
         */
        companion object {
            const val STEP_CIRCLE = "circle"
            const val STEP_ACCOUNT = "account"
        }
        override val eventPayload: Map<String, Any> get() = mapOf(
            "step_name" to stepName,
            "platform" to "android"
        )
    }

    /** Onboarding step skipped without completion. */
    data class OnboardingStepSkipped(val stepName: String) : AnalyticEvents("Onboarding Step Skipped") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "step_name" to stepName
        )
    }

    /** Paywall dismissed; a missing presentation id is reported as "native". */
    data class PaywallDismissed(
        val placementId: String,
        val presentationId: String?,
        val displayMode: String?,
        val abTestId: String?,
        val abTestVariantId: String?,
        val sessionId: String?
    ) : AnalyticEvents("Paywall Dismissed") {
        /**
         * Optional fields are left out instead of sent as null, because the map's values are
         * non-null Any; presentation_id is always present. Example: only placementId "p1" set
         * gives {placement_id=p1, presentation_id=native, platform=android}, in insertion order.
         */
        override val eventPayload: Map<String, Any> get() = buildMap {
            put("placement_id", placementId)
            if (displayMode != null) put("display_mode", displayMode)
            put("presentation_id", presentationId ?: "native")
            if (abTestId != null) put("ab_test_id", abTestId)
            if (abTestVariantId != null) put("ab_test_variant_id", abTestVariantId)
            if (sessionId != null) put("session_id", sessionId)
            put("platform", "android")
        }
    }

    /** Location map tapped. */
    object LocationMapTapped : AnalyticEvents("Location Map Tapped") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Location request sent. */
    object LocationRequestSent : AnalyticEvents("Location Request Sent") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Pick-me-up requested from the location screen. */
    object LocationPickMeUpRequested : AnalyticEvents("Location Pick Me Up Requested") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Location sharing mode changed. */
    data class LocationShareModeChanged(val sharingMode: String) : AnalyticEvents("Location Share Mode Changed") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "sharing_mode" to sharingMode
        )
    }

    /** Location sharing duration changed, in minutes. */
    data class LocationShareDurationChanged(val durationMinutes: Int) : AnalyticEvents("Location Share Duration Changed") {
        /**
         * The value is sent as given; zero or negative minutes are not rejected.
         */
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "duration_minutes" to durationMinutes
        )
    }

    /** Member added to location sharing. */
    object LocationShareMemberAdded : AnalyticEvents("Location Share Member Added") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Meal reminder set. */
    object MealReminderSet : AnalyticEvents("Meal Reminder Set") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Meal exported to tasks. */
    object MealExportedToTasks : AnalyticEvents("Meal Exported To Tasks") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Folder created. */
    object FolderCreated : AnalyticEvents("Folder Created") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Audio recorded for a message. */
    object MessageAudioRecorded : AnalyticEvents("Message Audio Recorded") {
        override val eventPayload: Map<String, Any> = mapOf("platform" to "android")
    }

    /** Media attached to a message. */
    data class MessageMediaAttached(val mediaType: String) : AnalyticEvents("Message Media Attached") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "media_type" to mediaType
        )
    }

}

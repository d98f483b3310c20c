package com.draladex.analytics

import com.draladex.featureflag.ExperimentVariation

/**
 * Sealed, so a `when` over events must cover every subclass listed here. includesUserAttributes is
 * false unless a subclass passes true, and none below does.
 */
sealed class AnalyticEvents(
    open val eventName: String,
    val includesUserAttributes: Boolean = false
) {
    /**
     * No payload override here, unlike the Title Case events below, which each add "platform" =
     * "android".
     */
    object EmailImportBannerTapped : AnalyticEvents("email_import_banner_tapped")

    object EmailImportInterstitialUpgrade : AnalyticEvents("email_import_interstitial_upgrade")

    data class ExperimentAssignment(
        val experimentName: String,
        val variation: ExperimentVariation
    ) : AnalyticEvents("Experiment Assigned") {
        /**
         * Sends variation.value rather than the variation itself, and unlike most events here adds
         * no platform key.
         */
        override fun getEventPayload() = mapOf(
            "experiment_name" to experimentName,
            "variation" to variation.value,
        )
    }

    /**
     * Uses a different event name and different keys ("experiment" rather than "experiment_name")
     * from ExperimentAssignment, so the two record separate events and are not interchangeable.
     */
    data class ExperimentAssignmentLegacy(
        val experimentName: String,
        val variation: ExperimentVariation,
        val platform: String? = null
    ) : AnalyticEvents("experiment_assignment") {
        override fun getEventPayload(): Map<String, Any> = buildMap {
            put("experiment", experimentName)
            put("variation", variation.value)
            // A null platform leaves the key out entirely rather than sending null, since the map
            // is typed Map<String, Any> and cannot hold null values.
            platform?.let { put("platform", it) }
        }
    }

    data class ExploreVideoPlayed(
        val videoId: String
    ) : AnalyticEvents("Explore Video Played") {
        override fun getEventPayload() = mapOf(
            "platform" to "android",
            "video_id" to videoId,
        )
    }

    object ExploreViewed : AnalyticEvents("Explore Viewed") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    data class FamilyCreated(
        val memberCount: Int
    ) : AnalyticEvents("Family Created") {
        /**
         * member_count is an Int, so this map's value type is inferred as Any.
         */
        override fun getEventPayload() = mapOf(
            "member_count" to memberCount,
            "platform" to "android",
        )
    }

    data class FamilyInviteSent(
        val inviteMethod: String
    ) : AnalyticEvents("Family Invite Sent") {
        override fun getEventPayload() = mapOf(
            "platform" to "android",
            "invite_method" to inviteMethod,
        )
    }

    object FamilyMemberRemoved : AnalyticEvents("Family Member Removed") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    data class FamilyMemberRoleChanged(
        val newRole: String
    ) : AnalyticEvents("Family Member Role Changed") {
        override fun getEventPayload() = mapOf(
            "platform" to "android",
            "new_role" to newRole,
        )
    }

    object FamilyProfileEdited : AnalyticEvents("Family Profile Edited") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FamilyStorageViewed : AnalyticEvents("Family Storage Viewed") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FamilySwitched : AnalyticEvents("Family Switched") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FileDeleted : AnalyticEvents("File Deleted") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FileMoved : AnalyticEvents("File Moved") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FileRenamed : AnalyticEvents("File Renamed") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    object FileShared : AnalyticEvents("File Shared") {
        override fun getEventPayload() = mapOf("platform" to "android")
    }

    data class FileUploaded(
        val fileType: String
    ) : AnalyticEvents("File Uploaded") {
        override fun getEventPayload() = mapOf(
            "platform" to "android",
            "file_type" to fileType,
        )
    }

    data class FileViewed(
        val fileType: String
    ) : AnalyticEvents("File Viewed") {
        override fun getEventPayload() = mapOf(
            "platform" to "android",
            "file_type" to fileType,
        )
    }

}

/*
 * Defines the closed set of analytics events the app reports: each subclass hands the base class a
 * fixed event name and, when it has data, overrides getEventPayload to return a map from string
 * keys to values. Callers read the name through name or eventName(provider) and the properties
 * through getEventPayload(). Here isEnabled(provider) and eventName(provider) ignore their
 * argument, so every provider gets the same answer. Events without constructor data are singleton
 * objects; events with data are data classes whose overrides either rebuild the map on each call
 * or build it once into a private field. Most payloads carry "platform" = "android", but the
 * calendar empty-state, email import, experiment and special days events and ScreenView send no
 * platform key, except ExperimentAssignmentLegacy when it is given one.
 */
package com.draladex.analytics

import com.draladex.featureflag.ExperimentVariation
import com.dranero.fiz.api.task.TaskListTypeEnum

// Base of the analytics events: each nested type carries its own name and payload.
/**
 * All analytic event definitions for type-safe tracking.
 * Type-safe analytics events
 * Provides compile-time validation and clean API for tracking
 *
 * Sealed, so a `when` over events must cover every subclass listed here. includesUserAttributes is
 * false unless a subclass passes true, and none below does.
 *
 * Base of every event. eventName is the identifier each event carries, and flag defaults to false;
 * no case here sets it.
 *
 * Base for every tracked event: eventName is the exact name sent, and immediate is false unless a
 * subclass passes true, which none here do.
 *
 * Base for every tracked event. Each event carries a display name and a flag that defaults to
 * true; no event here sets it to false.
 *
 * Subclasses cannot override the private eventPayload below; some declare their own, so a subclass
 * that does not override getEventPayload reports this empty map.
 */
sealed class AnalyticEvents(
    protected val eventName: String,
    private val isEnabled: Boolean = true,
    picky: Boolean = false,
    val includesUserAttributes: Boolean = false,
    internal open val businessCritical: Boolean = false,
    val name: String = eventName,
    val pushToMixpanel: Boolean = true,
    val flag: Boolean = false,
    val immediate: Boolean = false,
    val isRevenue: Boolean = false
) {
    /**
     * Starts false, and only code inside AnalyticEvents can assign it because the setter is
     * private. Nothing in this class assigns it, so it reads false for every event whatever picky
     * value reaches the constructor.
     */
    var picky: Boolean = false
        private set

  /**
   * Returns the isEnabled constructor flag, which defaults to true. It is open, but no event here
   * overrides it, so every event reports true.
   */
  open fun isEnabled(): Boolean {
    return isEnabled
  }

    /**
     * One empty map returned by every event that keeps the default getEventPayload. Those events
     * are EmailImportAddressCopied, EmailImportBannerTapped, EmailImportInterstitialUpgrade,
     * ScreenView and the three special days objects without fields.
     */
    private val eventPayload: Map<String, Any> = emptyMap()

    /**
     * Events with fields must override this. Without an override the event is sent with an empty
     * payload, and the "platform" key is lost too.
     *
     * Default payload for events that don't override it. An override replaces the whole map rather
     * than adding to it, so every override must repeat the "platform" entry itself.
     */
    open fun getEventPayload(): Map<String, Any> {
        return eventPayload
    }

  /**
   * The provider is ignored and the answer comes from isEnabled(). Overriding only isEnabled()
   * therefore changes the result for every provider at once.
   */
  open fun isEnabled(provider: AnalyticProviderTypes): Boolean {
    return isEnabled()
  }

  /**
   * Returns the same string that the public name property starts with, because name defaults to
   * eventName. An override here would change only what this method returns; name keeps the
   * constructor value.
   */
  open fun eventName(provider: AnalyticProviderTypes): String {
    return eventName
  }

  /**
   * The calendar empty-state events put only the experiment variant in their payload and send no
   * platform key, unlike most events in this class.
   */
  data class CalendarEmptyStateBottomSheetShown(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Bottom Sheet Shown") {
    /**
     * Built on each call from the variant passed in when the event was created.
     */
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  /**
   * Same payload shape as the bottom-sheet event: one experiment_variant entry holding whatever
   * string the caller passed.
   */
  data class CalendarEmptyStateCreateEventTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Create Event Tapped") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  data class CalendarEmptyStateAddPersonalCalendarTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Add Personal Calendar Tapped") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  /**
   * The name sent is "Calendar Get Started Tapped", without the "Empty State" words the class name
   * has. Anything that looks the event up by its sent name must use that exact string.
   */
  data class CalendarEmptyStateGetStartedTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Get Started Tapped") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  /**
   * As an object, this event has one instance, so every send carries the same payload.
   */
  object BudgetTransactionViewed : AnalyticEvents("Budget Transaction Viewed") {
    /**
     * Uses the PLATFORM_ANDROID constant. Events further down write the literal "android", which
     * is the same value, so both styles produce identical entries.
     */
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  /**
   * Both strings are sent verbatim under transaction_type and category_name. Nothing here checks
   * or restricts their values, and an empty string is sent as an empty string.
   */
  data class BudgetTransactionCreated(
      val transactionType: String,
      val categoryName: String,
  ) : AnalyticEvents("Budget Transaction Created") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "transaction_type" to transactionType,
            "category_name" to categoryName,
        )
  }

  data class BudgetTransactionEdited(
      val fieldChanged: String,
  ) : AnalyticEvents("Budget Transaction Edited") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "field_changed" to fieldChanged,
        )
  }

  /**
   * Has no data, so it is an object and every send uses the one shared instance with the
   * platform-only map.
   */
  object BudgetTransactionDeleted : AnalyticEvents("Budget Transaction Deleted") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  object BudgetSetupCompleted : AnalyticEvents("Budget Setup Completed") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  /**
   * The currency code goes out exactly as the caller formats it; no case or format is enforced
   * here.
   */
  data class BudgetCurrencyChanged(
      val currencyCode: String,
  ) : AnalyticEvents("Budget Currency Changed") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "currency_code" to currencyCode,
        )
  }

  data class BudgetCategoryCreated(
      val categoryName: String,
  ) : AnalyticEvents("Budget Category Created") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "category_name" to categoryName,
        )
  }

  object BudgetExportTapped : AnalyticEvents("Budget Export Tapped") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  /**
   * periodType is free text. Callers must agree on its spelling for reports to group the values
   * together.
   */
  data class BudgetPeriodChanged(
      val periodType: String,
  ) : AnalyticEvents("Budget Period Changed") {
    override fun getEventPayload(): Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "period_type" to periodType,
        )
  }

    /**
     * Builds its payload once, at construction, into its own private eventPayload. That field is
     * unrelated to the base field of the same name because the base one is private and cannot be
     * overridden.
     */
    data class CalendarEventResponseSent(val responseType: String) : AnalyticEvents(
        "Calendar Event Response Sent"
    ) {
        /**
         * Pair(a, b) gives the same entries as the a to b form used elsewhere. Because
         * responseType is a val, the map is fixed for the life of the instance.
         */
        private val eventPayload: Map<String, Any> = mapOf(
            Pair("platform", "android"),
            Pair("response_type", responseType)
        )

        /**
         * Returns the same map instance on every call. Since the field is in the class body, it
         * plays no part in the data class's equals, hashCode or copy.
         */
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * The internal constructor lets only code in the same module create this event. member_count
     * is sent as a number, not as text.
     */
    data class ConversationCreated internal constructor(val memberCount: Int) :
        AnalyticEvents("Conversation Created") {
        /**
         * Declared without an initializer, so the init block below must assign it exactly once.
         * The compiler rejects any read of it before that assignment.
         */
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(
                Pair("platform", "android"),
                Pair("member_count", memberCount.toInt())
            )
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class CalendarEventEdited(val fieldChanged: String) :
        AnalyticEvents("Calendar Event Edited") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(
                Pair("platform", "android"),
                Pair("field_changed", fieldChanged)
            )
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * An object's init block runs once, when the object is first used. The platform-only map is
     * therefore built once and shared by every send.
     */
    object ConversationOpened : AnalyticEvents("Conversation Opened") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * actionType is sent verbatim under action_type; no set of allowed values is enforced here.
     */
    data class ContactActionTapped(val actionType: String) :
        AnalyticEvents("Contact Action Tapped") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(
                Pair("platform", "android"),
                Pair("action_type", actionType)
            )
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * The two flags are sent as Boolean values, not strings, alongside the platform entry. Only
     * code in the same module can construct this event.
     */
    data class CalendarEventCreated internal constructor(
        val hasRecurrence: Boolean,
        val hasReminder: Boolean
    ) : AnalyticEvents("Calendar Event Created") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "has_recurrence" to hasRecurrence,
            "has_reminder" to hasReminder
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Keeps the default getEventPayload, so it is sent with an empty map and no platform key. Its
     * name is snake_case, and names are sent exactly as written.
     */
    object EmailImportAddressCopied : AnalyticEvents("email_import_address_copied")

    /**
     * The payload is only the source entry; unlike most events here, no platform key is added.
     */
    data class EmailImportActivated internal constructor(val source: String) :
        AnalyticEvents("email_import_activated") {
        private val eventPayload: Map<String, Any> = mapOf("source" to source)

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        /**
         * Suggested values for source. The constructor accepts any string, so using these
         * constants is up to the caller.
         */
        companion object {
             const val SOURCE_RIGHT_MENU: String = "right_menu"
             const val SOURCE_BANNER: String = "banner"
        }
    }

    /**
     * Same pattern as ConversationOpened: a single shared object whose platform-only map is built
     * when the object is first used.
     */
    object CalendarEventDeleted : AnalyticEvents(
        "Calendar Event Deleted"
    ) {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    object ContactCreated : AnalyticEvents("Contact Created") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    object ContactEdited : AnalyticEvents("Contact Edited") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    object ContactDeleted : AnalyticEvents(
        "Contact Deleted"
    ) {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Like the other contact objects, it sends a single platform entry from a map built once.
     */
    object ContactViewed : AnalyticEvents("Contact Viewed") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    object ConversationDetailsViewed : AnalyticEvents("Conversation Details Viewed") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Builds its map once at construction, while the first four calendar empty-state events
     * rebuild it on each call. The content is the same either way because variant is a val.
     */
    data class CalendarEmptyStateScreenDismissed(
        val variant: String
    ) :
        AnalyticEvents(
            "Calendar Empty State Screen Dismissed"
        ) {
        private val eventPayload: Map<String, Any> = mapOf(
            "experiment_variant" to variant
        )
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class CalendarEmptyStateIcsSubscriptionAdded(
        val variant: String
    ) :
        AnalyticEvents(
            "Calendar Empty State ICS Subscription Added"
        ) {
        private val eventPayload: Map<String, Any> = mapOf(
            "experiment_variant" to variant
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    data class CalendarEmptyStateMagicImportTapped(
        val variant: String
    ) : AnalyticEvents("Calendar Empty State Magic Import Tapped") {
        private val eventPayload: Map<String, Any> = mapOf(
            "experiment_variant" to variant
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Sends an empty payload through the base default, just like EmailImportAddressCopied.
     */
    object EmailImportBannerTapped : AnalyticEvents("email_import_banner_tapped")

    /**
     * Another email import object with no override, so it too sends an empty payload and no
     * platform key.
     */
    object EmailImportInterstitialUpgrade : AnalyticEvents("email_import_interstitial_upgrade")

    /**
     * Sends experiment_name and the variation's value under variation, with no platform key. Its
     * name, "Experiment Assigned", differs from the legacy event's name below.
     */
    data class ExperimentAssignment(
        val experimentName: String,
        val variation: ExperimentVariation
    ) : AnalyticEvents("Experiment Assigned") {
        /**
         * The return type is inferred from mapOf. Because Map is covariant in its value type, a
         * narrower map still satisfies the Map<String, Any> override.
         */
        override fun getEventPayload() = mapOf(
            "experiment_name" to experimentName,
            "variation" to variation.value,
        )
    }

    /**
     * Uses the name "experiment_assignment" and the key "experiment" rather than
     * "experiment_name". It can therefore be routed and reported separately from
     * ExperimentAssignment.
     */
    data class ExperimentAssignmentLegacy(
        val experimentName: String,
        val variation: ExperimentVariation,
        val platform: String? = null
    ) : AnalyticEvents("experiment_assignment") {
        /**
         * buildMap keeps insertion order. With experimentName "onboarding" and a null platform,
         * the map holds two entries, experiment and variation, in that order.
         */
        override fun getEventPayload(): Map<String, Any> = buildMap {
            put("experiment", experimentName)
            put("variation", variation.value)
            // The platform entry appears only when one was passed. The default null leaves it out,
            // rather than sending "android".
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

    /**
     * Lists member_count before platform. mapOf keeps listing order, which matters only to code
     * that iterates the map, not to lookups by key.
     */
    data class FamilyCreated(
        val memberCount: Int
    ) : AnalyticEvents("Family Created") {
        /**
         * memberCount is sent as an Int; the inferred value type is a common supertype of Int and
         * String, which still fits the override.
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

    /**
     * fileType goes out as given; FileViewed below uses the same key, so both events can be
     * compared by file_type.
     */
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

    /** Login button tapped. */
    object LoginClick : AnalyticEvents("login_clicked") {
        /**
         * The sent name is snake_case, like sign_up_clicked, while most events here use title-case
         * names. Each name is sent exactly as written.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Onboarding flow completed. */
    data class OnboardingCompleted(val stepsCompleted: Int) : AnalyticEvents("Onboarding Completed") {
        /**
         * A new map is built on every call. Its content never changes, because the fields are
         * immutable vals.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "steps_completed" to stepsCompleted,
            "platform" to "android"
        )
    }

    /** An individual onboarding step completed. */
    data class OnboardingStepCompleted(val stepName: String) : AnalyticEvents("Onboarding Step Completed") {
        /**
         * Suggested stepName values; nothing ties the field to them. OnboardingStepSkipped has no
         * constants of its own, so callers would reference these through OnboardingStepCompleted.
         */
        companion object {
            const val STEP_CIRCLE = "circle"
            const val STEP_ACCOUNT = "account"
        }
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "step_name" to stepName,
            "platform" to "android"
        )
    }

    /** Onboarding step skipped without completion. */
    data class OnboardingStepSkipped(val stepName: String) : AnalyticEvents("Onboarding Step Skipped") {
        /**
         * Same keys as OnboardingStepCompleted under a different event name, so a step can be
         * counted as completed or skipped by name alone.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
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
         * buildMap keeps insertion order. With only placementId = "home" set and all other fields
         * null, the result is placement_id = "home", presentation_id = "native", platform =
         * "android".
         */
        override fun getEventPayload(): Map<String, Any> = buildMap {
            put("placement_id", placementId)
            // Optional fields are left out entirely when null, while presentation_id below is
            // always present. Smart casts let these vals be passed as non-null once checked.
            if (displayMode != null) put("display_mode", displayMode)
            put("presentation_id", presentationId ?: "native")
            if (abTestId != null) put("ab_test_id", abTestId)
            if (abTestVariantId != null) put("ab_test_variant_id", abTestVariantId)
            if (sessionId != null) put("session_id", sessionId)
            // Added last, so platform sits at the end of the map when it is iterated.
            put("platform", "android")
        }
    }

    /** Location map tapped. */
    object LocationMapTapped : AnalyticEvents("Location Map Tapped") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Location request sent. */
    object LocationRequestSent : AnalyticEvents("Location Request Sent") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Pick-me-up requested from the location screen. */
    object LocationPickMeUpRequested : AnalyticEvents("Location Pick Me Up Requested") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Location sharing mode changed. */
    data class LocationShareModeChanged(val sharingMode: String) : AnalyticEvents("Location Share Mode Changed") {
        /**
         * sharingMode is sent verbatim under sharing_mode; its allowed values are not checked
         * here.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "sharing_mode" to sharingMode
        )
    }

    /** Location sharing duration changed, in minutes. */
    data class LocationShareDurationChanged(val durationMinutes: Int) : AnalyticEvents("Location Share Duration Changed") {
        /**
         * The duration is sent as an Int, so a value such as 30 stays numeric in the payload.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "duration_minutes" to durationMinutes
        )
    }

    /** Member added to location sharing. */
    object LocationShareMemberAdded : AnalyticEvents("Location Share Member Added") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Meal reminder set. */
    object MealReminderSet : AnalyticEvents("Meal Reminder Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Meal exported to tasks. */
    object MealExportedToTasks : AnalyticEvents("Meal Exported To Tasks") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Folder created. */
    object FolderCreated : AnalyticEvents("Folder Created") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Audio recorded for a message. */
    object MessageAudioRecorded : AnalyticEvents("Message Audio Recorded") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /** Media attached to a message. */
    data class MessageMediaAttached(val mediaType: String) : AnalyticEvents("Message Media Attached") {
        /**
         * mediaType is sent as given under media_type, next to the platform entry.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "media_type" to mediaType
        )
    }

    // Photo events
    object PhotoAlbumCreated : AnalyticEvents("Photo Album Created") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoViewed : AnalyticEvents("Photo Viewed") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoDeleted : AnalyticEvents("Photo Deleted") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }
    
    object PhotoDownloaded : AnalyticEvents("Photo Downloaded") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }
    
    data class PhotoUploaded(val sourceType: String, val photoCount: Int) : AnalyticEvents("Photo Uploaded") {
        /**
         * Built on every call, always with the same content because sourceType and photoCount
         * are vals.
         */
        override fun getEventPayload(): Map<String, Any> =
            mapOf(
                "platform" to "android",
                "source_type" to sourceType,
                "photo_count" to photoCount
            )
    }

    // Place events
    object PlaceCreated : AnalyticEvents("Place Created") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    object PlaceEdited : AnalyticEvents("Place Edited") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    object PlaceDeleted : AnalyticEvents("Place Deleted") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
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
         * Same rules as PaywallDismissed, written with ?.let. Nulls are omitted, except
         * presentation_id, which falls back to "native".
         */
        override fun getEventPayload(): Map<String, Any>
            = buildMap {
                put("placement_id", placementId)
                displayMode?.let { put("display_mode", it) }
                // Always present: a null presentationId becomes "native", so consumers can rely on
                // the key existing.
                put("presentation_id", presentationId ?: "native")
                abTestId?.let { put("ab_test_id", it) }
                abTestVariantId?.let { put("ab_test_variant_id", it) }
                sessionId?.let { put("session_id", it) }
                put("platform", "android")
            }
    }

    /**
     * Like PaywallViewed, plus selected_product, which is non-null and always sent.
     */
    data class PaywallPurchaseTapped(
        val placementId: String,
        val selectedProduct: String,
        val presentationId: String?,
        val displayMode: String?,
        val abTestId: String?,
        val abTestVariantId: String?,
        val sessionId: String?,
    ) : AnalyticEvents("Paywall Purchase Tapped") {
        override fun getEventPayload(): Map<String, Any>
            = buildMap {
                put("placement_id", placementId)
                displayMode?.let { put("display_mode", it) }
                // Placed after display_mode. When displayMode is null, it directly follows
                // placement_id in iteration order.
                put("selected_product", selectedProduct)
                put("presentation_id", presentationId ?: "native")
                abTestId?.let { put("ab_test_id", it) }
                abTestVariantId?.let { put("ab_test_variant_id", it) }
                sessionId?.let { put("session_id", it) }
                put("platform", "android")
            }
    }

    data class PremiumFeatureDetailViewed(val featureType: String) : AnalyticEvents("Premium Feature Detail Viewed") {
        override fun getEventPayload(): Map<String, Any> =
            mapOf(
                "platform" to "android",
                "feature_type" to featureType
            )
    }

    /**
     * questionIndex is sent as an Int; nothing here checks its range, so negative values pass
     * through unchanged.
     */
    data class PremiumFaqViewed(val questionIndex: Int) : AnalyticEvents("Premium FAQ Viewed") {
        override fun getEventPayload(): Map<String, Any> =
            mapOf(
                "platform" to "android",
                "question_index" to questionIndex
            )
    }

    /**
     * The map is built once per instance from sourceScreen. copy() makes a new instance with its
     * own map, which reflects the copied value.
     */
    data class PremiumScreenViewed(
        val sourceScreen: String,
    ) : AnalyticEvents("Premium Screen Viewed") {
        private val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "source_screen" to sourceScreen,
        )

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
     * getEventPayload appears before the field it returns. Both exist before any caller can reach
     * the object, and the base constructor never calls getEventPayload, so the field is already
     * set when the method reads it.
     */
    object PremiumSubscriptionManageTapped : AnalyticEvents("Premium Subscription Manage Tapped") {
        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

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
     * The default sourceScreen equals SourceScreen.ACCOUNT_CREATION, so omitting it reports
     * "account_creation".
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

    /**
     * Same layout as PremiumSubscriptionManageTapped; the field is set at object initialization,
     * before any call can return it.
     */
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

    /**
     * title becomes the event name. ScreenView has no payload override, so category and
     * additionalProperties are data class fields only, and the event is sent with the empty base
     * map.
     */
    data class ScreenView(val title: String, val category: String, val additionalProperties: Map<String, Any?>? = null) : AnalyticEvents(title)

    // Chat events - Reactions
    data class ChatReactionAdded(val emoji: String) : AnalyticEvents("Chat Reaction Added") {
        // Built from the constructor values each call, so each instance's payload is fixed; copy()
        // creates a new instance with a new map.
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "emoji" to emoji
        )
    }

    // Chat events - Images
    object ChatImageSent : AnalyticEvents("Chat Image Sent") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Chat events - Typing
    object ChatTypingStarted : AnalyticEvents("Chat Typing Started") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Chat events - Captions
    object ChatCaptionAdded : AnalyticEvents("Chat Caption Added") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Chat events - Selection
    object ChatMessageCopied : AnalyticEvents("Chat Message Copied") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /**
     * messageCount is sent as an Int under message_count; zero or negative values are not rejected
     * here.
     */
    data class ChatMessagesReported(val messageCount: Int) : AnalyticEvents("Chat Messages Reported") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "message_count" to messageCount
        )
    }

    object ChatMessageDeleted : AnalyticEvents("Chat Message Deleted") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Living List events - Attributes
    data class LivingListPriorityChanged(val priority: String) : AnalyticEvents("Living List Priority Changed") {
        /**
         * priority is sent as free text under priority; no set of allowed values is enforced here.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "priority" to priority
        )
    }

    object LivingListDueDateSet : AnalyticEvents("Living List Due Date Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    object LivingListDetailViewed : AnalyticEvents("Living List Detail Viewed") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Recipe events - Timing
    data class RecipeTimeSet(val prepMinutes: Int, val cookMinutes: Int) : AnalyticEvents("Recipe Time Set") {
        /**
         * Both times are sent as Ints. For example, RecipeTimeSet(15, 40) gives platform,
         * prep_minutes = 15 and cook_minutes = 40.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "prep_minutes" to prepMinutes,
            "cook_minutes" to cookMinutes
        )
    }

    data class RecipeServingsSet(val servingCount: Int) : AnalyticEvents("Recipe Servings Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "serving_count" to servingCount
        )
    }

    data class RecipeIngredientEdited(val ingredientCount: Int) : AnalyticEvents("Recipe Ingredient Edited") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "ingredient_count" to ingredientCount
        )
    }

    object RecipePhotoAdded : AnalyticEvents("Recipe Photo Added") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Settings events
    data class SettingDarkModeChanged(val enabled: Boolean) : AnalyticEvents("Setting Dark Mode Changed") {
        /**
         * enabled is sent as a Boolean value rather than "true" or "false" text.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "enabled" to enabled
        )
    }

    /**
     * One event covers every notification type; notification_type tells them apart, and enabled
     * gives the new state.
     */
    data class SettingNotificationToggled(val notificationType: String, val enabled: Boolean) : AnalyticEvents("Setting Notification Toggled") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "notification_type" to notificationType,
            "enabled" to enabled
        )
    }

    object SettingPasswordChanged : AnalyticEvents("Setting Password Changed") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    object SettingAlexaLinked : AnalyticEvents("Setting Alexa Linked") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    /**
     * listCount is sent as an Int under list_count next to the platform entry.
     */
    data class SettingAlexaListSynced(val listCount: Int) : AnalyticEvents("Setting Alexa List Synced") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "list_count" to listCount
        )
    }

    data class SettingHomeScreenCustomized(val tilesCount: Int) : AnalyticEvents("Setting Home Screen Customized") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "tiles_count" to tilesCount
        )
    }

    /**
     * Like LoginClick, this uses a snake_case name with a platform-only payload.
     */
    object SignupClick : AnalyticEvents("sign_up_clicked") {
        override fun getEventPayload(): Map<String, Any> = mapOf("platform" to "android")
    }

    // Screens from which an event can originate
    object SourceScreen {
        /**
         * Same string as the PremiumLegalLinkTapped sourceScreen default.
         */
        const val ACCOUNT_CREATION = "account_creation"
        const val PREMIUM_INFO = "premium_info"
        const val PREMIUM_SUGGEST = "premium_suggest"
        const val PROMO_POPUP = "promo_popup"
    }

    // Special days events
    object SpecialDaysPreferencesOpened : AnalyticEvents("special_days_preferences_opened")

    /**
     * Has no override, so it is sent with the empty base payload, and no failure details travel
     * with it.
     */
    object SpecialDaysPrefsBulkUpdateFailed : AnalyticEvents("special_days_prefs_bulk_update_failed")

    /**
     * The special days events with data send only event_type, with no platform key.
     */
    data class SpecialDaysPrefsDefaultColorChanged(val eventType: String) : AnalyticEvents("special_days_prefs_default_color_changed") {
        override fun getEventPayload(): Map<String, Any> = mapOf("event_type" to eventType)
    }

    data class SpecialDaysPrefsMigrationPromptAccepted(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_accepted") {
        override fun getEventPayload(): Map<String, Any> =
            mapOf("event_type" to eventType)
    }

    data class SpecialDaysPrefsMigrationPromptDismissed(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_dismissed") {
        override fun getEventPayload(): Map<String, Any> =
            mapOf("event_type" to eventType)
    }

    data class SpecialDaysPrefsMigrationPromptShown(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_shown") {
        override fun getEventPayload(): Map<String, Any> =
            mapOf("event_type" to eventType)
    }

    /**
     * Like the other special days failure object, it sends an empty payload.
     */
    object SpecialDaysPrefsSyncFailed : AnalyticEvents("special_days_prefs_sync_failed")

    /**
     * assigneeCount is sent as an Int under assignee_count.
     */
    data class TaskAssigned(val assigneeCount: Int) : AnalyticEvents("Task Assigned") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "assignee_count" to assigneeCount
        )
    }

    data class TaskCategoryChanged(val categoryName: String) : AnalyticEvents("Task Category Changed") {
        /**
         * Suggested categoryName for a task with no category; the constructor accepts any string.
         */
        companion object {
            const val CATEGORY_NONE = "uncategorized"
        }

        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "category_name" to categoryName
        )
    }

    data class TaskCompleted(val listType: String) : AnalyticEvents("Task Completed") {
        companion object {
            /**
             * Exposed as a static method to Java callers, so they can call
             * TaskCompleted.listTypeOf without going through the companion instance.
             */
            @JvmStatic
            fun listTypeOf(listType: TaskListTypeEnum?): String = when(listType) {
                // There is no else branch, so this when covers null and the four listed constants.
                // A new TaskListTypeEnum constant stops it compiling until it is given a label
                // here.
                null -> "unknown"
                TaskListTypeEnum.TODOS -> "todo"
                TaskListTypeEnum.SHOPPING_LIST -> "shopping_list"
                TaskListTypeEnum.OTHER -> "other"
                TaskListTypeEnum.SOMETHING_ELSE -> "something_else"
            }
        }

        /**
         * list_type is whatever string the constructor received. It is not checked against the
         * labels listTypeOf returns.
         */
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "list_type" to listType
        )
    }

    object TaskDueDateSet : AnalyticEvents("Task Due Date Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskFavorited : AnalyticEvents("Task Favorited") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskListChanged : AnalyticEvents("Task List Changed") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskListCleanupTapped : AnalyticEvents("Task List Cleanup Tapped") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskPhotoAdded : AnalyticEvents("Task Photo Added") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    /**
     * frequencyType is sent verbatim under frequency_type.
     */
    data class TaskRecurrenceSet(val frequencyType: String) : AnalyticEvents("Task Recurrence Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "frequency_type" to frequencyType
        )
    }

    data class TaskReminderSet(val reminderType: String) : AnalyticEvents("Task Reminder Set") {
        override fun getEventPayload(): Map<String, Any> = mapOf(
            "platform" to "android",
            "reminder_type" to reminderType
        )
    }

  /**
   * Belongs to AnalyticEvents itself, so nested events can read PLATFORM_ANDROID without
   * qualification.
   */
  companion object {
    /**
     * Equal to the "android" literal used by most events; changing it alters only the events that
     * reference the constant.
     */
    const val PLATFORM_ANDROID = "android"
  }
}

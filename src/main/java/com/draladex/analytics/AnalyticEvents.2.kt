package com.draladex.analytics

/**
 * Subclasses cannot override the private eventPayload below; each declares its own, so a subclass
 * that does not override getEventPayload reports this empty map.
 */
sealed class AnalyticEvents(val eventName: String, picky: Boolean = false) {
    var picky: Boolean = false
        private set
    private val eventPayload: Map<String, Any> = emptyMap()

    /**
     * Each subclass builds its payload once when the instance is created and returns that same map
     * on every call.
     */
    open fun getEventPayload(): Map<String, Any> {
        return eventPayload
    }

    /**
     * Empty, but it lets callers add extension functions on AnalyticEvents.Companion.
     */
    companion object

    /**
     * Equality and copy() use only responseType; copy() builds a fresh payload from the new value.
     */
    data class CalendarEventResponseSent(val responseType: String) : AnalyticEvents(
        "Calendar Event Response Sent"
    ) {
        private val eventPayload: Map<String, Any> = mapOf(
            Pair("platform", "android"),
            Pair("response_type", responseType)
        )

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

    /**
     * Internal constructor: only code in this module can create this event.
     */
    data class ConversationCreated internal constructor(val memberCount: Int) :
        AnalyticEvents("Conversation Created") {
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

    object ConversationOpened : AnalyticEvents("Conversation Opened") {
        private val eventPayload: Map<String, Any>

        init {
            eventPayload = mapOf(Pair("platform", "android"))
        }

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }
    }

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
     * For example, CalendarEventCreated(true, false) yields {platform=android,
     * has_recurrence=true, has_reminder=false}.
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
     * Has no override, so its payload is the base class's empty map.
     */
    object EmailImportAddressCopied : AnalyticEvents("email_import_address_copied")

    /**
     * Unlike the events above, the payload has no "platform" key, only "source".
     */
    data class EmailImportActivated internal constructor(val source: String) :
        AnalyticEvents("email_import_activated") {
        /**
         * Any string is accepted here; the companion constants are the two values defined
         * alongside it.
         */
        private val eventPayload: Map<String, Any> = mapOf("source" to source)

        override fun getEventPayload(): Map<String, Any> {
            return eventPayload
        }

        companion object {
             const val SOURCE_RIGHT_MENU: String = "right_menu"
             const val SOURCE_BANNER: String = "banner"
        }
    }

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
     * The payload carries only the variant, with no "platform" key, matching the other empty-state
     * events below.
     */
    data class CalendarEmptyStateScreenDismissed(
        val variant: String
    ) :
        AnalyticEvents(
            "Calendar Empty State Screen Dismissed"
        ) {
        /**
         * An empty variant string is still sent as the value of "experiment_variant".
         */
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
}

package com.draladex.analytics

import com.dranero.fiz.api.task.TaskListTypeEnum

/**
 * Base for every tracked event: eventName is the exact name sent, and immediate is false unless a
 * subclass passes true, which none here do.
 */
sealed class AnalyticEvents(val eventName: String, val immediate: Boolean = false) {

    /**
     * Stays null for events with no properties, such as SpecialDaysPrefsSyncFailed.
     */
    open val eventPayload : Map<String, Any>? = null

    /**
     * An empty companion still gives extension functions a receiver, as AnalyticEvents.Companion.
     */
    companion object

    data class SpecialDaysPrefsMigrationPromptAccepted(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_accepted") {
        override val eventPayload: Map<String, Any>? =
            mapOf("event_type" to eventType)
    }

    data class SpecialDaysPrefsMigrationPromptDismissed(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_dismissed") {
        override val eventPayload: Map<String, Any>? =
            mapOf("event_type" to eventType)
    }

    data class SpecialDaysPrefsMigrationPromptShown(val eventType: String) : AnalyticEvents("special_days_prefs_migration_prompt_shown") {
        override val eventPayload: Map<String, Any>? =
            mapOf("event_type" to eventType)
    }

    object SpecialDaysPrefsSyncFailed : AnalyticEvents("special_days_prefs_sync_failed")

    /**
     * Task events use Title Case names and always carry "platform" = "android"; the special-days
     * events use snake_case names and send no platform key.
     */
    data class TaskAssigned(val assigneeCount: Int) : AnalyticEvents("Task Assigned") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "assignee_count" to assigneeCount
        )
    }

    data class TaskCategoryChanged(val categoryName: String) : AnalyticEvents("Task Category Changed") {
        companion object {
            const val CATEGORY_NONE = "uncategorized"
        }

        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "category_name" to categoryName
        )
    }

    data class TaskCompleted(val listType: String) : AnalyticEvents("Task Completed") {
        companion object {
            @JvmStatic
            fun listTypeOf(listType: TaskListTypeEnum?): String = when(listType) {
                null -> "unknown"
                TaskListTypeEnum.TODOS -> "todo"
                TaskListTypeEnum.SHOPPING_LIST -> "shopping_list"
                TaskListTypeEnum.OTHER -> "other"
                TaskListTypeEnum.SOMETHING_ELSE -> "something_else"
            }
        }

        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "list_type" to listType
        )
    }

    object TaskDueDateSet : AnalyticEvents("Task Due Date Set") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskFavorited : AnalyticEvents("Task Favorited") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskListChanged : AnalyticEvents("Task List Changed") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskListCleanupTapped : AnalyticEvents("Task List Cleanup Tapped") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    object TaskPhotoAdded : AnalyticEvents("Task Photo Added") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android"
        )
    }

    data class TaskRecurrenceSet(val frequencyType: String) : AnalyticEvents("Task Recurrence Set") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "frequency_type" to frequencyType
        )
    }

    data class TaskReminderSet(val reminderType: String) : AnalyticEvents("Task Reminder Set") {
        override val eventPayload: Map<String, Any> = mapOf(
            "platform" to "android",
            "reminder_type" to reminderType
        )
    }

}

/*
 * An enum that holds the fixed catalogue of product sub-features, 73 entries in all. Each entry
 * keeps three Android resource ids: a drawable for the icon, a string for the title and a string
 * for the description. The ids are stored unresolved, so a caller must turn them into an image and
 * text through Android resources, and those resources are looked up in the device's current locale
 * at that moment. The entries are arranged in groups marked by KDoc headings. Declaration order
 * fixes each entry's ordinal and the order of `values()`, starting with WEEK_PLANNER at ordinal 0.
 */
package com.draladex.app.premium

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draladex.R

/**
 * @param icon is the resource id for the icon
 * @param title is the title of the feature
 * @param description is the description of the feature
 */
enum class SubFeature(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val description: Int) {
    /**
     * Meal Planner
     */
    WEEK_PLANNER(R.drawable.premium_feature_mealplanner_feature_week, R.string.subfeature_title_weekplanner, R.string.subfeature_description_weekplanner),
    /**
     * This entry is in the Meal Planner group only by its position. A KDoc block attaches only to
     * the single declaration after it, so the heading above documents WEEK_PLANNER alone, and
     * later entries join a group just by following it.
     */
    INGREDIENTS_TO_LIST(R.drawable.premium_feature_mealplanner_feature_shopping, R.string.subfeature_title_shoppinglist, R.string.subfeature_description_shoppinglist),
    WIDGET(R.drawable.premium_feature_mealplanner_feature_widget, R.string.subfeature_title_mealplanner_widget, R.string.subfeature_description_mealplanner_widget),
    FAVORITE_RECIPE(R.drawable.premium_feature_mealplanner_feature_favourite, R.string.subfeature_title_web_recipe, R.string.subfeature_description_web_recipe),

    /**
     * Recepi box
     */
    TRANSFERT_TO_GROCERY(R.drawable.premium_feature_recipebox_feature_shopping, R.string.subfeature_title_transfer_to_grocery, R.string.subfeature_description_transfer_to_grocery),
    CUSTOM_RECIPE_CATEGORIES(R.drawable.premium_feature_recipebox_feature_customcategories, R.string.subfeature_title_custom_recipe_categories, R.string.subfeature_description_custom_recipe_categories),
    MEALPLAN_IN_TAP(R.drawable.premium_feature_recipebox_feature_planner, R.string.subfeature_title_mealplan_in_a_tap, R.string.subfeature_description_mealplan_in_a_tap),

    /**
     * Time table
     */
    MULTI_WEEK(R.drawable.premium_feature_timetable_feature_week, R.string.subfeature_title_week_support, R.string.subfeature_description_week_support),
    /**
     * Moving an entry within the list changes its ordinal and every ordinal after it. For example,
     * moving SHIFT (ordinal 8) above MULTI_WEEK (ordinal 7) swaps their two ordinals, and any code
     * that indexes `values()` by position would then get the other feature.
     */
    SHIFT(R.drawable.premium_feature_timetable_feature_shift, R.string.subfeature_title_timetable_shift, R.string.subfeature_description_timetable_shift),
    URL_SUBSCRIPTION(R.drawable.premium_feature_timetable_url_subscription, R.string.subfeature_title_url_subscription, R.string.subfeature_description_url_subscription),
    SHARED_SYNCED(R.drawable.premium_feature_timetable_feature_shared_synced, R.string.subfeature_title_shared_synced, R.string.subfeature_description_shared_synced),
    REMINDERS(R.drawable.premium_feature_timetable_feature_calendar, R.string.subfeature_title_timetable_reminders, R.string.subfeature_description_timetable_reminders),

    /**
     * Repeating Task
     */
    REGULAR_REPEATS(R.drawable.premium_feature_repeatingtask_feature_custom, R.string.subfeature_title_regular_repeats_task, R.string.subfeature_description_regular_repeats_task),
    CUSTOM_REPEATS(R.drawable.premium_feature_repeatingtask_feature_regular, R.string.subfeature_title_custom_repeats_task, R.string.subfeature_description_custom_repeats_task),
    VIEW_IN_CALENDAR(R.drawable.premium_feature_repeatingtask_feature_calendar, R.string.subfeature_title_view_in_calendar_task, R.string.subfeature_description_view_in_calendar_task),
    /**
     * OFFLINE_REMINDERS ends the Repeating Task group. GOOGLE_CALENDAR, which follows, opens the
     * Calendar sync group, whose five entries run from ordinal 16 to 20.
     */
    OFFLINE_REMINDERS(R.drawable.premium_feature_repeatingtask_feature_offline, R.string.subfeature_title_offline_reminders_task, R.string.subfeature_description_offline_reminders_task),

    /**
     * Calendar sync
     */
    GOOGLE_CALENDAR(R.drawable.premium_feature_calendarsync_feature_google, R.string.subfeature_title_googlecal, R.string.subfeature_description_googlecal),
    OUTLOOK_CALENDAR(R.drawable.premium_feature_calendarsync_feature_outlook, R.string.subfeature_title_outlookcal, R.string.subfeature_description_outlookcal),
    OTHER_CALENDAR(R.drawable.premium_feature_calendar_sync_google_outlook, R.string.subfeature_title_external_calendar_sync, R.string.subfeature_description_external_calendar_sync),
    FAMILY_VIEW_CALENDAR(R.drawable.premium_feature_family_schedule, R.string.subfeature_title_calendar_family_view, R.string.subfeature_description_calendar_family_view),
    /**
     * SUBSCRIBE_CALENDAR is a separate constant from URL_SUBSCRIPTION in the Time table group.
     * Each has its own drawable and string pair, so changing one's resources leaves the other as
     * it is.
     */
    SUBSCRIBE_CALENDAR(R.drawable.premium_feature_calendarsync_feature_calendar_subscription, R.string.subfeature_title_subscribe_calendar, R.string.subfeature_description_subscribe_calendar),

    /**
     * Location Sharing
     */
    LOCATION_SHARING(R.drawable.premium_feature_location_sharing, R.string.subfeature_title_location_sharing, R.string.subfeature_description_location_sharing),
    PLACE_ALERTS(R.drawable.premium_feature_location_place_alerts, R.string.subfeature_title_place_alerts, R.string.subfeature_description_place_alerts),
    TEMPORARY_SHARING(R.drawable.premium_feature_location_temporary_sharing, R.string.subfeature_title_temp_sharing, R.string.subfeature_description_temp_sharing),
    /**
     * Here the one-line argument style gives way to the wrapped style used from the Activity feeds
     * group on. The line breaks have no effect on meaning, because the arguments still bind by
     * position.
     */
    ONE_TAP_DIRECTIONS(R.drawable.premium_feature_location_directions, R.string.subfeature_title_onetap_directions, R.string.subfeature_description_onetap_directions),

    /**
     * Activity feeds
     */
    ACTIVITY_FEED(R.drawable.freemium_feature_activity_feed,
            R.string.feature_activity_subfeature_feed_title,
            R.string.feature_activity_subfeature_feed_body),
    /**
     * The drawable names in this group begin with "freemium_", while earlier entries use
     * "premium_". That prefix is only part of the resource name, and the enum carries no field
     * that marks an entry as free or premium.
     */
    ACTIVITY_COMMENT(
            R.drawable.freemium_feature_activity_comment,
            R.string.feature_activity_subfeature_comment_title,
            R.string.feature_activity_subfeature_comment_body),
    ACTIVITY_SHARING(R.drawable.freemium_feature_activity_sharing,
            R.string.feature_activity_subfeature_sharing_title,
            R.string.feature_activity_subfeature_sharing_body),
    /**
     * Recipes
     */
    RECIPE_DOWNLOAD(R.drawable.premium_feature_recipe_download,
            R.string.feature_recipe_subfeature_download_title,
            R.string.feature_recipe_subfeature_download_body), // Download any web recipe
    /**
     * The two groups around this one hold four recipe-related constants each, RECIPE_DOWNLOAD
     * through RECIPE_SHARING at ordinals 28 to 31. They use strings from the
     * "feature_recipe_subfeature_" key family, separate from the Recipe box entries earlier in the
     * list.
     */
    RECIPE_CREATE(
            R.drawable.premium_feature_recipe_recipe,
            R.string.feature_recipe_subfeature_create_title,
            R.string.feature_recipe_subfeature_create_body),
    RECIPE_COLLECTION(R.drawable.premium_feature_recipe_collection,
            R.string.feature_recipe_subfeature_collection_title,
            R.string.feature_recipe_subfeature_collection_body),
    RECIPE_SHARING(
            R.drawable.premium_feature_recipe_sharing,
            R.string.feature_recipe_subfeature_sharing_title,
            R.string.feature_recipe_subfeature_sharing_body), // Sync recipes across the family

    /**
     * Gallery
     */
    GALLERY_SHARING(
            R.drawable.freemium_feature_gallery_sharing,
            R.string.subfeature_gallery_title_sharing,
            R.string.subfeature_gallery_desc_sharing),
    GALLERY_COMMENT(
            R.drawable.freemium_feature_gallery_comment,
            R.string.subfeature_gallery_title_comment,
            R.string.subfeature_gallery_desc_comment),
    GALLERY_CROSSDEVICES(
            R.drawable.freemium_feature_gallery_crossdevices,
            R.string.subfeature_gallery_title_crossdevices,
            R.string.subfeature_gallery_desc_crossdevices),
    GALLERY_SECURE(
            R.drawable.freemium_feature_gallery_secure,
            R.string.subfeature_gallery_title_secure,
            R.string.subfeature_gallery_desc_secure),
    /**
     * STORAGE and VIDEO come after the Gallery heading, so by position they sit in that group.
     * Their resources, though, follow the "premium_suggest_ic_" drawable and "premium_feature_"
     * string naming, not the "subfeature_gallery_" keys of the four entries before them.
     */
    STORAGE(
            R.drawable.premium_suggest_ic_storage,
            R.string.premium_feature_storage_title,
            R.string.premium_feature_storage_body),
    VIDEO(
            R.drawable.premium_suggest_ic_video_audio,
            R.string.premium_feature_video_title,
            R.string.premium_feature_video_body),

    /**
     * Contact
     */
    CONTACT_SHARING(R.drawable.freemium_feature_contact_sharing,
            R.string.feature_contact_subfeature_sharing_title,
            R.string.feature_contact_subfeature_sharing_body), // Sync contacts across the family
    /**
     * CONTACT_IMPORT uses the plural key segment "imports" in both of its string ids. Its drawable
     * uses the singular "import", so any rename across the resources must match each exact key or
     * the R reference will fail to compile.
     */
    CONTACT_IMPORT(
            R.drawable.freemium_feature_contact_import,
            R.string.feature_contact_subfeature_imports_title,
            R.string.feature_contact_subfeature_imports_body),
    CONTACT_REMINDER(
            R.drawable.freemium_feature_contact_reminder,
            R.string.feature_contact_subfeature_reminder_title,
            R.string.feature_contact_subfeature_reminder_body),

    /**
     * Calendar
     */
    CALENDAR_SHARING(
            R.drawable.freemium_feature_calendar_shared,
            R.string.subfeature_calendar_title_sharing,
            R.string.subfeature_calendar_descr_sharing),
    /**
     * The Calendar group's description keys use the segment "descr", while the Gallery group uses
     * "desc". Each reference has to match its resource name exactly.
     */
    CALENDAR_COLOR(
            R.drawable.freemium_feature_calendar_color,
            R.string.subfeature_calendar_title_color,
            R.string.subfeature_calendar_descr_color),
    CALENDAR_REMINDER(
            R.drawable.freemium_feature_calendar_reminder,
            R.string.subfeature_calendar_title_reminder,
            R.string.subfeature_calendar_descr_reminder),
    CALENDAR_VIEWS(
            R.drawable.freemium_feature_calendar_views,
            R.string.subfeature_calendar_title_views,
            R.string.subfeature_calendar_descr_views),
    CALENDAR_DAILYBRIEF(
            R.drawable.freemium_feature_calendar_dailybrief,
            R.string.subfeature_calendar_title_dailybrief,
            R.string.subfeature_calendar_descr_dailybrief),
    /**
     * Lists to do
     */
    LISTS_SHARING(R.drawable.freemium_feature_list_shared,
            R.string.feature_lists_subfeature_shared_title,
            R.string.feature_lists_subfeature_shared_body),
    /**
     * LISTS_ASSIGN passes the same drawable id as LISTS_SHARING, so both entries render an
     * identical icon. Only their title and description strings differ.
     */
    LISTS_ASSIGN(R.drawable.freemium_feature_list_shared,
            R.string.feature_lists_subfeature_assign_title,
            R.string.feature_lists_subfeature_assign_body),
    LISTS_SHOPPING(
            R.drawable.freemium_feature_list_shopping,
            R.string.feature_lists_subfeature_shopping_title,
            R.string.feature_lists_subfeature_shopping_body),
    LISTS_SUGGESTIONS(R.drawable.freemium_feature_list_suggestion,
            R.string.feature_lists_subfeature_suggestions_title,
            R.string.feature_lists_subfeature_suggestions_body),
    /**
     * This list entry takes a "premium_" drawable, while the other four list entries use
     * "freemium_" drawables. This is the final constant of the Lists group, at ordinal 50.
     */
    LISTS_EXPORTINGREDIENTS(
            R.drawable.premium_feature_list_recipe_exportingredient,
            R.string.feature_lists_subfeature_exportingredients_title,
            R.string.feature_lists_subfeature_exportingredients_body),
    /**
     * Messages
     */
    MESSAGES_EASY(R.drawable.freemium_feature_message_easy,
            R.string.feature_messages_subfeature_easy_title,
            R.string.feature_messages_subfeature_easy_body),
    MESSAGES_EMOJI(R.drawable.freemium_feature_message_emoji,
            R.string.feature_messages_subfeature_emoji_title,
            R.string.feature_messages_subfeature_emoji_body),
    MESSAGES_RECEIPT(R.drawable.freemium_feature_message_readreceipt,
            R.string.feature_messages_subfeature_receipt_title,
            R.string.feature_messages_subfeature_receipt_body),
    MESSAGES_SECURED(R.drawable.freemium_feature_message_secured,
            R.string.feature_messages_subfeature_secured_title,
            R.string.feature_messages_subfeature_secured_body),

    /**
     * MESSAGES_VIDEO and MESSAGES_AUDIO repeat "message" inside their string keys ("messagevideo",
     * "messageaudio"), unlike the four messaging entries above.
     */
    MESSAGES_VIDEO(
            R.drawable.freemium_feature_message_video,
            R.string.feature_messages_subfeature_messagevideo_title,
            R.string.feature_messages_subfeature_messagevideo_body),
    MESSAGES_AUDIO(
            R.drawable.freemium_feature_message_audio,
            R.string.feature_messages_subfeature_messageaudio_title,
            R.string.feature_messages_subfeature_messageaudio_body),
    /**
     * Budget Management
     */
    BUDGET_SIMPLE(
            R.drawable.premium_feature_budget_simple,
            R.string.budget_premium_interstitial_feature_simple_title,
            R.string.budget_premium_interstitial_feature_simple_description
    ),
    /**
     * The Budget group closes each argument list on its own line. The style differs from earlier
     * groups but has no effect on the constructor call.
     */
    BUDGET_LIMIT(
            R.drawable.premium_feature_budget_limit,
            R.string.budget_premium_interstitial_feature_budget_limit_title,
            R.string.budget_premium_interstitial_feature_budget_limit_description
    ),
    /**
     * The title key of this entry contains the segment "budget_transaction_reminder", while the
     * description key contains only "transaction_reminder". The two ids come from different keys,
     * so editing one resource does not affect the other.
     */
    BUDGET_TRANSACTION_REMINDER(
            R.drawable.premium_feature_budget_transaction_reminder,
            R.string.budget_premium_interstitial_feature_budget_transaction_reminder_title,
            R.string.budget_premium_interstitial_feature_transaction_reminder_description
    ),
    BUDGET_ANALYTICS(
            R.drawable.premium_feature_budget_analytics,
            R.string.budget_premium_interstitial_feature_analytics_title,
            R.string.budget_premium_interstitial_feature_analytics_description
    ),
    /**
     * Files
     */
    PRIVACY_CONTROL(
            R.drawable.premium_feature_files_privacy_control,
            R.string.files_premium_interstitial_features_sharing_title,
            R.string.files_premium_interstitial_features_sharing_description
    ),

    /**
     * In the Files group, each constant's name is not found in its string keys.
     * PERSONALIZED_ORGANISATION, for instance, reads "color" strings and a "folder_customisation"
     * drawable, so a search by constant name will not find its resources.
     */
    PERSONALIZED_ORGANISATION(
            R.drawable.premium_feature_folder_customisation,
            R.string.files_premium_interstitial_features_color_title,
            R.string.files_premium_interstitial_features_color_description
    ),

    UPDATE_NOTIFICATIONS(
            R.drawable.premium_feature_files_notification,
            R.string.files_premium_interstitial_features_notifications_title,
            R.string.files_premium_interstitial_features_notifications_description
    ),

    /**
     * This entry closes the Files group at ordinal 64. The four Stress free planning entries
     * follow it at ordinals 65 to 68.
     */
    EVENT_ATTACHEMENTS(
            R.drawable.premium_feature_files_attachment,
            R.string.files_premium_interstitial_features_event_attachment_title,
            R.string.files_premium_interstitial_features_event_attachment_description
    ),
    /**
     * Stress free planning
     */
    STRESS_FREE_PLANNING(
            R.drawable.premium_feature_stressfree_calendar,
            R.string.premium_feature_special_days_subfeature_one_title,
            R.string.premium_feature_special_days_subfeature_one_description
    ),
    /**
     * From here the drawables switch to the "illustration_" prefix, while the strings keep the
     * "special_days_subfeature_" keys numbered by word, from "two" to "four".
     */
    VISUAL_OVERVIEW(
            R.drawable.illustration_specialday_clean_list,
            R.string.premium_feature_special_days_subfeature_two_title,
            R.string.premium_feature_special_days_subfeature_two_description
    ),
    PERSONALIZED_TOUCH(
            R.drawable.illustration_calendar_list_gift,
            R.string.premium_feature_special_days_subfeature_three_title,
            R.string.premium_feature_special_days_subfeature_three_description
    ),
    PLAN_AHEAD(
            R.drawable.illustration_birthday_reminder,
            R.string.premium_feature_special_days_subfeature_four_title,
            R.string.premium_feature_special_days_subfeature_four_description
    ),

    /**
     *  Email Import
     */
    EVENT_EMAIL_IMPORT_FORWARD(
            R.drawable.illustration_email_import_forward,
            R.string.calendar_email_import_premium_interstitial_feature_forward_title,
            R.string.calendar_email_import_premium_interstitial_feature_forward_description
    ),

    /**
     * The Email Import entries share the string key stem
     * "calendar_email_import_premium_interstitial_feature_" and differ only in the last word:
     * forward, details, sync or control.
     */
    EVENT_EMAIL_IMPORT_DETAILS(
            R.drawable.illustration_email_import_details,
            R.string.calendar_email_import_premium_interstitial_feature_details_title,
            R.string.calendar_email_import_premium_interstitial_feature_details_description
    ),

    EVENT_EMAIL_IMPORT_SYNC(
            R.drawable.illustration_email_import_sync,
            R.string.calendar_email_import_premium_interstitial_feature_sync_title,
            R.string.calendar_email_import_premium_interstitial_feature_sync_description
    ),

    /**
     * This is the last constant, at ordinal 72, so `values()` has 73 elements. The trailing comma
     * after it is legal in Kotlin because the enum body has no members. Adding a property or
     * function to the body would need a semicolon after this entry.
     */
    EVENT_EMAIL_IMPORT_CONTROL(
            R.drawable.illustration_email_import_control,
            R.string.calendar_email_import_premium_interstitial_feature_control_title,
            R.string.calendar_email_import_premium_interstitial_feature_control_description
    ),
}

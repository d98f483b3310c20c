/*
 * Declares a fixed catalogue of app features as enum constants. Each constant bundles Android
 * resource ids for an icon, a two-tone icon, a title, a body text and a color, plus detail-page
 * resources and two arrays of SubFeature values. Constants built with the five-argument
 * constructor get placeholder detail resources, an empty sub-feature array and a null premium
 * array; those built with the eleven-argument constructor carry their own. A static block fills
 * the shared FEATURES list with 14 of the 24 constants, in an order that differs from declaration
 * order. All values are set once at class load and read back through plain getters.
 */
package com.draladex.app.premium;

import com.draladex.R;

import java.util.ArrayList;

/**
 * Has no instance members; besides the nested enum, its only member is the static FEATURES list.
 */
public class Features {

    /**
     * Public, static and not final, so any code can change the list's contents or replace the list
     * at runtime. The 6 is only a starting capacity; the ArrayList grows to hold the 14 entries
     * the static block adds.
     */
    public static ArrayList<Feature> FEATURES = new ArrayList<Feature>(6);

    static {

        // Runs once, when Features is first initialised, and the order of these adds is the order
        // every iteration over FEATURES sees. CALENDAR, ACTIVITY, CONTACT, GALLERY, VIDEO,
        // PICK_ME_UP, TEMP_LOCATION, LISTS, MESSAGES and EVENT_EMAIL_IMPORT are never added, so
        // code that needs every constant must use Feature.values(), which follows declaration
        // order instead.
        FEATURES.add(Feature.MEAL_PLANNER);
        FEATURES.add(Feature.RECIPE_BOX);
        FEATURES.add(Feature.TIMETABLE);
        FEATURES.add(Feature.REPEATING_TASKS);
        FEATURES.add(Feature.GOOGLE_CALENDAR);
        FEATURES.add(Feature.GEOTRACKING);
        FEATURES.add(Feature.GEOFENCING);
        FEATURES.add(Feature.STORAGE);
        FEATURES.add(Feature.VIDEO_AUDIO);
        FEATURES.add(Feature.ALL_CIRCLE);
        FEATURES.add(Feature.BUDGET);
        FEATURES.add(Feature.FILER);
        FEATURES.add(Feature.SPECIAL_DAYS);
        FEATURES.add(Feature.FAMILY_VIEW_CALENDAR);
    }

    /**
     * Constant arguments are positional: icon, two-tone icon, title, body and color, then, in the
     * long form, detail-list title, detail icon, detail cover, detail description, sub-features
     * and premium sub-features. The fields below are declared in a different order, so check new
     * arguments against the constructor parameters rather than the field list.
     */
    public enum Feature {
        /**
         * Long form with both arrays non-empty: five regular sub-features and three premium ones.
         * The same drawable fills both the icon and the detail-icon slots.
         */
        CALENDAR(R.drawable.interstitial_feature_calendar_icon, R.drawable.ic_premium_feature_twotone_calendarsync, R.string.calendar_feature_title,
                 R.string.calendar_feature_body, R.color.premium_feature_do_not_color_icon, R.string.subfeature_titlelist_calendarsyng,
                 R.drawable.interstitial_feature_calendar_icon, R.drawable.interstitial_explorefeature_calendar_cover,
                 R.string.calendar_feature_body, new SubFeature[] {SubFeature.CALENDAR_SHARING,
                                                                   SubFeature.CALENDAR_COLOR,
                                                                   SubFeature.CALENDAR_REMINDER,
                                                                   SubFeature.CALENDAR_VIEWS,
                                                                   SubFeature.CALENDAR_DAILYBRIEF},
                 new SubFeature[] {SubFeature.GOOGLE_CALENDAR,
                                   SubFeature.OUTLOOK_CALENDAR,
                                   SubFeature.SUBSCRIBE_CALENDAR}
        ),
        /**
         * Lists SubFeature.FAMILY_VIEW_CALENDAR among its regular sub-features and passes null for
         * the premium ones, so getPremiumSubFeatures returns null here.
         */
        GOOGLE_CALENDAR(R.drawable.premium_suggest_ic_external_calendar_sync, R.drawable.ic_premium_feature_twotone_calendarsync, R.string.premium_feature_advanced_calendar_title,
                  R.string.premium_feature_advanced_calendar_body, R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_calendarsyng,
                R.drawable.premium_feature_calendarsync_icon, R.drawable.premium_feature_calendarsync_cover,
                R.string.premium_feature_advanced_calendar_body, new SubFeature[] {SubFeature.OTHER_CALENDAR,
                                   SubFeature.FAMILY_VIEW_CALENDAR,
                                   SubFeature.SUBSCRIBE_CALENDAR}, null
        ),
        /**
         * Shares its detail-list title, detail icon, cover and detail description with
         * GOOGLE_CALENDAR. Here the sub-feature of the same name is the only premium entry rather
         * than a regular one.
         */
        FAMILY_VIEW_CALENDAR(R.drawable.premium_other_features_family_schedule, R.drawable.premium_other_features_family_schedule, R.string.premium_feature_family_schedule_title,
                           R.string.premium_feature_family_schedule_body, R.color.premium_feature_do_not_color_icon,
                           R.string.subfeature_titlelist_calendarsyng,
                           R.drawable.premium_feature_calendarsync_icon, R.drawable.premium_feature_calendarsync_cover,
                           R.string.premium_feature_advanced_calendar_body, new SubFeature[] {SubFeature.OTHER_CALENDAR,
                                                                                              SubFeature.SUBSCRIBE_CALENDAR}, new SubFeature[] {SubFeature.FAMILY_VIEW_CALENDAR}
        ),
        /**
         * The body shown in the short view (geotracking body) and the detail description (location
         * body) are different strings, so changing one text does not change the other.
         */
        GEOTRACKING(R.drawable.premium_suggest_ic_geotracking, R.drawable.ic_premium_feature_twotone_location, R.string.premium_feature_geotracking_title,
                    R.string.premium_feature_geotracking_body, R.color.premium_feature_do_not_color_icon,
                   R.string.subfeature_titlelist_location,
                    R.drawable.premium_feature_location_icon, R.drawable.premium_feature_location_cover,
                    R.string.premium_feature_location_body, new SubFeature[] {SubFeature.LOCATION_SHARING,
                                      SubFeature.PLACE_ALERTS, SubFeature.TEMPORARY_SHARING, SubFeature.ONE_TAP_DIRECTIONS}, null),
        /**
         * Passes an empty premium array rather than null, and a transparent two-tone drawable.
         * Callers of getPremiumSubFeatures must therefore handle both an empty array, as here, and
         * null, as for most other constants.
         */
        ACTIVITY(R.drawable.interstitial_feature_activity_icon, R.drawable.transparent, R.string.feature_activity_title, R.string.feature_activity_body,
                 R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_activity,
                 R.drawable.interstitial_feature_activity_icon, R.drawable.interstitial_explorefeature_activity_cover,
                 R.string.feature_activity_body, new SubFeature[] {SubFeature.ACTIVITY_FEED,
                                   SubFeature.ACTIVITY_COMMENT,
                                   SubFeature.ACTIVITY_SHARING}, new SubFeature[] {}),
        /**
         * Like ACTIVITY, it has an empty premium array and a transparent two-tone drawable. It
         * also shares ACTIVITY's cover drawable and detail description string.
         */
        CONTACT(R.drawable.interstitial_feature_contacts_icon, R.drawable.transparent, R.string.navigation_contacts, R.string.feature_contact_body,
                R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_contact,
                R.drawable.interstitial_feature_contacts_icon, R.drawable.interstitial_explorefeature_activity_cover,
                R.string.feature_activity_body, new SubFeature[] {SubFeature.CONTACT_SHARING,
                                   SubFeature.CONTACT_IMPORT,
                                   SubFeature.CONTACT_REMINDER}, new SubFeature[] {}),
        /**
         * Short form, so its detail fields fall back to the transparent drawable and empty string.
         * One drawable serves as both icon and two-tone icon.
         */
        GEOFENCING(R.drawable.premium_suggest_ic_geofencing, R.drawable.premium_suggest_ic_geofencing, R.string.premium_feature_geofencing_title, R.string.premium_feature_geofencing_body,
                   R.color.premium_feature_do_not_color_icon),
        /**
         * Short form: no sub-features, a null premium array and placeholder detail resources.
         */
        STORAGE(R.drawable.premium_suggest_ic_storage, R.drawable.ic_premium_feature_twotone_extendedstorage, R.string.premium_feature_storage_title, R.string.premium_feature_storage_body,
                R.color.premium_feature_do_not_color_icon),
        /**
         * First entry of FEATURES. Has four regular sub-features and a null premium array; its
         * body and detail description are the same string.
         */
        MEAL_PLANNER(R.drawable.premium_feature_other_features_mealplanner, R.drawable.ic_premium_feature_twotone_mealplanner, R.string.premium_feature_meal_planner_title,
                R.string.premium_feature_meal_planner_body, R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_mealplanner,
               R.drawable.premium_feature_mealplanner_icon, R.drawable.premium_feature_mealplanner_cover,
               R.string.premium_feature_meal_planner_body, new SubFeature[] {SubFeature.WEEK_PLANNER,
                                 SubFeature.INGREDIENTS_TO_LIST,
                                 SubFeature.FAVORITE_RECIPE,
                                 SubFeature.WIDGET}, null),
        /**
         * Carries three premium sub-features in addition to four regular ones.
         */
        RECIPE_BOX(R.drawable.premium_feature_other_features_recipebox, R.drawable.ic_premium_feature_twotone_recipes, R.string.mealbox, R.string.premium_feature_recipe_box_body,
                   R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_recipebox,
                R.drawable.premium_feature_recipebox_icon, R.drawable.premium_feature_recipebox_cover,
                R.string.premium_feature_recipe_box_body, new SubFeature[] {SubFeature.RECIPE_DOWNLOAD,
                                   SubFeature.RECIPE_CREATE,
                                   SubFeature.RECIPE_COLLECTION,
                                   SubFeature.RECIPE_SHARING}, new SubFeature[] {SubFeature.TRANSFERT_TO_GROCERY,
                                                                                 SubFeature.CUSTOM_RECIPE_CATEGORIES,
                                                                                 SubFeature.MEALPLAN_IN_TAP}),
        /**
         * STORAGE and VIDEO here are SubFeature values, a different type from the Feature
         * constants STORAGE and VIDEO declared in this enum.
         */
        GALLERY(R.drawable.interstitial_explorefeature_gallery_cover, R.drawable.interstitial_feature_gallery_icon, R.string.navigation_gallery, R.string.premium_feature_gallery_body,
                R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_gallery,
                R.drawable.interstitial_feature_gallery_icon, R.drawable.interstitial_explorefeature_gallery_cover,
                R.string.premium_feature_gallery_body, new SubFeature[] {SubFeature.GALLERY_SHARING,
                                   SubFeature.GALLERY_COMMENT,
                                   SubFeature.GALLERY_CROSSDEVICES,
                                   SubFeature.GALLERY_SECURE}, new SubFeature[] {SubFeature.STORAGE,
                                                                                 SubFeature.VIDEO}),
        /**
         * Has five regular sub-features, the most of any constant that passes null for premium
         * ones.
         */
        TIMETABLE(R.drawable.premium_feature_other_features_timetable, R.drawable.ic_premium_feature_twotone_timetable, R.string.timetable_title, R.string.premium_feature_timetable_body,
                  R.color.premium_feature_do_not_color_icon, R.string.subfeature_titlelist_timetable,
                R.drawable.premium_feature_timetable_icon, R.drawable.premium_feature_timetable_cover,
                R.string.premium_feature_timetable_body, new SubFeature[] {SubFeature.MULTI_WEEK,
                                   SubFeature.SHIFT,
                                   SubFeature.URL_SUBSCRIPTION,
                                   SubFeature.SHARED_SYNCED,
                                   SubFeature.REMINDERS}, null),
        /**
         * The body and the detail description use the same files description string.
         */
        FILER(R.drawable.premium_other_features_files, R.drawable.premium_other_features_files, R.string.premium_feature_files_title,
                R.string.premium_feature_files_description, R.color.premium_feature_do_not_color_icon,
                R.string.files_premium_interstitial_features_title,
                R.drawable.premium_feature_files_icon, R.drawable.premium_feature_files_cover,
                R.string.premium_feature_files_description, new SubFeature[] {SubFeature.PRIVACY_CONTROL,
                                   SubFeature.PERSONALIZED_ORGANISATION,
                                   SubFeature.UPDATE_NOTIFICATIONS,
                                   SubFeature.EVENT_ATTACHEMENTS}, null),
        /**
         * Four regular sub-features and a null premium array; the detail-list title reuses a files
         * string resource.
         */
        SPECIAL_DAYS(R.drawable.premium_other_features_birthday, R.drawable.premium_other_features_birthday, R.string.premium_feature_special_days_title,
                       R.string.premium_feature_special_days_description, R.color.premium_feature_do_not_color_icon,
                       R.string.files_premium_interstitial_features_title,
                       R.drawable.premium_feature_birthday_special_days, R.drawable.premium_feature_interstitial_cover,
                       R.string.premium_feature_special_days_description, new SubFeature[] {SubFeature.STRESS_FREE_PLANNING,
                                                                                          SubFeature.VISUAL_OVERVIEW,
                                                                                          SubFeature.PERSONALIZED_TOUCH,
                                                                                          SubFeature.PLAN_AHEAD}, null),
        /**
         * The detail description (interstitial description) differs from the body text, and the
         * detail-list title comes from a separate budget string.
         */
        BUDGET(R.drawable.premium_feature_other_features_mealplanner, R.drawable.premium_feature_other_features_budget, R.string.budget_premium_interstitial_title,
                R.string.premium_feature_budget_body, R.color.premium_feature_do_not_color_icon,
                R.string.budget_premium_interstitial_features_title,
                R.drawable.premium_feature_budget_icon, R.drawable.premium_feature_budget_cover,
                R.string.budget_premium_interstitial_description, new SubFeature[] {SubFeature.BUDGET_SIMPLE,
                                SubFeature.BUDGET_LIMIT,
                                SubFeature.BUDGET_TRANSACTION_REMINDER,
                                SubFeature.BUDGET_ANALYTICS}, null),
        /**
         * Short form with a distinct two-tone drawable but placeholder detail resources.
         */
        VIDEO_AUDIO(R.drawable.premium_suggest_ic_video_audio, R.drawable.ic_premium_feature_twotone_audiovideo, R.string.premium_feature_audioVideo_title,
                    R.string.premium_feature_audioVideo_body, R.color.premium_feature_do_not_color_icon),
        /**
         * One of only three constants with a color resource other than
         * premium_feature_do_not_color_icon; the others are PICK_ME_UP and ALL_CIRCLE.
         */
        VIDEO(R.drawable.premium_info_video, R.drawable.premium_info_video, R.string.premium_feature_video_title, R.string.premium_feature_video_body,
              R.color.premium_feature_video),
        PICK_ME_UP(R.drawable.ic_pick_me_up, R.drawable.ic_pick_me_up, R.string.premium_feature_pick_me_up_title, R.string.premium_feature_pick_me_up_body,
                   R.color.premium_feature_pick_me_up),
        TEMP_LOCATION(R.drawable.premium_suggest_ic_geotracking, R.drawable.premium_suggest_ic_geotracking, R.string.premium_feature_temp_location_title,
                      R.string.premium_feature_temp_location_body, R.color.premium_feature_do_not_color_icon),
        /**
         * Uses the shared common_primary color and the same family drawable for both the icon and
         * the two-tone icon.
         */
        ALL_CIRCLE(R.drawable.common_family_24dp, R.drawable.common_family_24dp, R.string.premium_feature_all_circle_title,
                   R.string.premium_feature_all_circle_body, R.color.common_primary),

        /**
         * Its premium array includes REGULAR_REPEATS, VIEW_IN_CALENDAR and OFFLINE_REMINDERS,
         * which REPEATING_TASKS lists as regular sub-features, so the same SubFeature can be
         * premium under one Feature and regular under another.
         */
        LISTS(R.drawable.interstitial_feature_lists_icon, R.drawable.interstitial_feature_lists_icon, R.string.navigation_tasks, R.string.feature_lists_body,
                R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_lists,
                R.drawable.interstitial_feature_lists_icon, R.drawable.interstitial_explorefeature_lists_cover,
                R.string.feature_lists_body, new SubFeature[] {SubFeature.LISTS_SHARING,
                                   SubFeature.LISTS_ASSIGN,
                                   SubFeature.LISTS_SHOPPING,
                                   SubFeature.LISTS_SUGGESTIONS}, new SubFeature[] {SubFeature.REGULAR_REPEATS,
                                                                                    SubFeature.LISTS_EXPORTINGREDIENTS,
                                                                                    SubFeature.VIEW_IN_CALENDAR,
                                                                                    SubFeature.OFFLINE_REMINDERS}),
        /**
         * Four regular sub-features and two premium ones (video and audio).
         */
        MESSAGES(R.drawable.interstitial_feature_messages_icon, R.drawable.interstitial_feature_messages_icon, R.string.message_message_list_title, R.string.feature_messages_body,
                 R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_messages,
                 R.drawable.interstitial_feature_messages_icon, R.drawable.interstitial_explorefeature_messages_cover,
                 R.string.feature_messages_body, new SubFeature[] {SubFeature.MESSAGES_EASY,
                                   SubFeature.MESSAGES_EMOJI,
                                   SubFeature.MESSAGES_RECEIPT,
                                   SubFeature.MESSAGES_SECURED}, new SubFeature[] {SubFeature.MESSAGES_VIDEO,
                                                                                   SubFeature.MESSAGES_AUDIO }),
        /**
         * The short-view body uses a premium_suggest string, while the detail description uses the
         * premium_feature repeating-tasks body.
         */
        REPEATING_TASKS(R.drawable.premium_feature_other_features_repeating_tasks, R.drawable.ic_premium_feature_twotone_repeatingtask, R.string.premium_feature_repeating_tasks_title,
                  R.string.premium_suggest_repeating_tasks_body, R.color.premium_feature_do_not_color_icon,
                R.string.subfeature_titlelist_repeating_tasks,
                R.drawable.premium_feature_repeatingtask_icon, R.drawable.premium_feature_repeatingtask_cover,
                R.string.premium_feature_repeating_tasks_body, new SubFeature[] {SubFeature.REGULAR_REPEATS,
                                   SubFeature.CUSTOM_REPEATS,
                                   SubFeature.VIEW_IN_CALENDAR,
                                   SubFeature.OFFLINE_REMINDERS}, null),

        /**
         * One drawable fills the icon, two-tone and detail-icon slots; only the cover uses a
         * separate illustration.
         */
        EVENT_EMAIL_IMPORT(R.drawable.ic_calendar_import_event_email, R.drawable.ic_calendar_import_event_email, R.string.calendar_email_import_premium_interstitial_title,
                R.string.calendar_email_import_premium_interstitial_description, R.color.premium_feature_do_not_color_icon,
                           R.string.calendar_email_import_premium_interstitial_features_title,
                           R.drawable.ic_calendar_import_event_email, R.drawable.illustration_email_event_import,
                           R.string.calendar_email_import_premium_interstitial_description, new SubFeature[] {SubFeature.EVENT_EMAIL_IMPORT_FORWARD,
                                                                         SubFeature.EVENT_EMAIL_IMPORT_DETAILS,
                                                                         SubFeature.EVENT_EMAIL_IMPORT_SYNC,
                                                                         SubFeature.EVENT_EMAIL_IMPORT_CONTROL}, null),
        /**
         * Ends the constant list; add new constants above this semicolon. The trailing comma after
         * the last constant is legal Java.
         */
        ;


        private final int mIconResId;

        private final int mTitleResId;

        private final int mBodyResId;

        private final int mColorResId;

        /**
         * Set to an empty array by the short constructor; every long-form constant here passes a
         * non-null array, so this field is never null for the declared constants.
         */
        private final SubFeature[] mSubFeatures;

        /**
         * May be null (short form and several long-form constants), an empty array (ACTIVITY,
         * CONTACT) or a filled array.
         */
        private final SubFeature[] mPremiumSubFeatures;

        /**
         * Long form takes this from the eighth argument; short form sets R.drawable.transparent.
         */
        private final int mFullInfoCover;

        /**
         * Long form takes this from the ninth argument, which can differ from the body string;
         * short form sets R.string.empty_string.
         */
        private final int mFullInfoDescription;

        private final int mFullInfoIcon;

        /**
         * Taken from the sixth argument, the first of the long-form extras.
         */
        private final int mFullInfoListTitle;

        /**
         * Second positional argument in both constructors, although the field is declared last.
         */
        private final int mTwoTonesId;

        /**
         * Fills every detail field with a placeholder, so callers can use the getters without
         * checking for missing resource ids. The premium array is null, however.
         */
        private Feature(int icResId, int twoTonesId, int titleResId, int bodyResId, int colorResId) {
            mIconResId = icResId;
            mTitleResId = titleResId;
            mBodyResId = bodyResId;
            mColorResId = colorResId;
            // A zero-length array rather than null, so loops over getSubFeatures simply do nothing
            // for these constants.
            mSubFeatures = new SubFeature[0];
            mPremiumSubFeatures = null;
            mFullInfoCover = R.drawable.transparent;
            mFullInfoDescription = R.string.empty_string;
            mFullInfoIcon = R.drawable.transparent;
            mFullInfoListTitle = R.string.empty_string;
            mTwoTonesId = twoTonesId;
        }

        /**
         * Stores the given arrays themselves, not copies, and checks no argument. A null for
         * either array passes straight into the field.
         */
        private Feature(int icResId, int twoTonesId, int titleResId, int bodyResId, int colorResId, int fullInfoListTitle, int fullInfoIcon, int fullInfoCover,
                        int fullInfoDescription, SubFeature[] subFeatures, SubFeature[] premiumSubFeatures) {
            mIconResId = icResId;
            mTitleResId = titleResId;
            mBodyResId = bodyResId;
            mColorResId = colorResId;
            mSubFeatures = subFeatures;
            mPremiumSubFeatures = premiumSubFeatures;
            mFullInfoCover = fullInfoCover;
            mFullInfoDescription = fullInfoDescription;
            mFullInfoIcon = fullInfoIcon;
            mFullInfoListTitle = fullInfoListTitle;
            mTwoTonesId = twoTonesId;
        }

        /**
         * Used together with getTwoTonesId; constants such as GEOFENCING return the same id from
         * both.
         */
        public int getIconResId() {
            return mIconResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getBodyResId() {
            return mBodyResId;
        }

        public int getColorResId() {
            return mColorResId;
        }

        public int getFullInfoIcon() {
            return mFullInfoIcon;
        }

        public int getFullInfoCover() {
            return mFullInfoCover;
        }

        public int getFullInfoDescription() {
            return mFullInfoDescription;
        }

        public int getFullInfoListTitle() {
            return mFullInfoListTitle;
        }

        /**
         * Returns R.drawable.transparent for ACTIVITY and CONTACT.
         */
        public int getTwoTonesId() {
            return mTwoTonesId;
        }

        /**
         * Returns the stored array itself, so a write to one of its elements changes what every
         * later caller sees for this constant.
         */
        public SubFeature[] getSubFeatures() {
            return mSubFeatures;
        }

        /**
         * Callers must handle three cases: null, an empty array or a filled array.
         */
        public SubFeature[] getPremiumSubFeatures() {
            return mPremiumSubFeatures;
        }
    }
}

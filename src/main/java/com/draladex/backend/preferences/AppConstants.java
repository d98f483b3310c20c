/*
 * Collects the string keys and default values for stored settings: each KEY_ constant holds a key
 * string and its DEFAULT_ partner holds a value of the boxed type noted beside the key. Nothing
 * here reads or writes storage; other code reads these public static fields directly. The class
 * has no methods, so its only behavior is static initialization, which runs in source order. Many
 * defaults point at an earlier default rather than a literal, so editing one literal can change a
 * whole chain further down. Null, 0, -1 and empty strings all serve as starting values, and two
 * defaults are shared, mutable HashSet instances.
 */
package com.draladex.backend.preferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains only static fields, so all of its behavior is the field initialization that runs top to
 * bottom the first time the class is used.
 */
public class AppConstants {
    /**
     * Private, so only this class reads it. It must stay above every default that refers to it,
     * because static initializers run in source order and javac rejects a simple-name reference to
     * a field declared further down. DEFAULT_FIRST_DAY_OF_WEEK and DEFAULT_TIMES_ENTERED_CALENDAR
     * get 0 through it, and the meal planner chain inherits that 0.
     */
    private static final Integer DEFAULT_ZERO = 0;

    ///////////////////////////////////////////////
    ////// CONSTANTS
    ///////////////////////////////////////////////
    // Account prefs
    public static final String KEY_LOGGED_ACCOUNT_ID = "PREF_ACCOUNT_ID"; // Long
    /**
     * Account defaults are null rather than 0 or empty, so "never set" stays distinct from a real
     * value. Auto-unboxing a null Long or Integer to long or int throws NullPointerException, so
     * callers must check for null first.
     */
    public static final Long DEFAULT_LOGGED_ACCOUNT_ID = null;

    public static final String KEY_LOGGED_ACCOUNT_GID = "PREF_ACCOUNT_GID"; // String
    public static final String DEFAULT_LOGGED_ACCOUNT_GID = null;

    public static final String KEY_OAUTH_ACCESS_TOKEN = "TYPE"; // String
    public static final String DEFAULT_OAUTH_ACCESS_TOKEN = null;

    public static final String KEY_VERSION_CODE = "PREF_VERSION_CODE"; // Integer
    public static final Integer DEFAULT_VERSION_CODE = null;

    // App settings
    public static final String KEY_DARK_MODE = "PREF_DARK_MODE"; // Boolean
    /**
     * This false is reused as DEFAULT_HAS_SEEN_TASK_LIST_CATEGS_MENU, so flipping it to true would
     * also make that menu flag default to true.
     */
    public static final Boolean DEFAULT_DARK_MODE = false;

    public static final String KEY_INHERIT_SYSTEM_THEME = "PREF_INHERIT_SYSTEM_THEME"; // Boolean
    /**
     * This true is the source of DEFAULT_SHOULD_EXPANDED_CALENDAR; these are the only two Boolean
     * defaults in the class that are true, and changing this one changes both.
     */
    public static final Boolean DEFAULT_INHERIT_SYSTEM_THEME = true;


    public static final String KEY_CURRENT_FAMILY_SCOPE = "PREF_CURRENT_FAMILY_SCOPE"; // String
    public static final String DEFAULT_CURRENT_FAMILY_SCOPE = null;

    /**
     * The key string is camel case with no type note beside it; the default is a null String.
     */
    public static final String KEY_CURRENT_FAMILY_NAME = "currentFamilyName";
    public static final String DEFAULT_CURRENT_FAMILY_NAME = null;

    public static final String KEY_FIRST_DAY_OF_WEEK = "firstDayOfWeek"; // Integer
    /**
     * Gets 0 through DEFAULT_ZERO and starts the chain of meal planner reminder day, hour and
     * minute, followed by DEFAULT_PREF_INAPP_PURCHASE_RETRY_FLAG. Setting this to 1 would make all
     * five read 1.
     */
    public static final Integer DEFAULT_FIRST_DAY_OF_WEEK = DEFAULT_ZERO;
    public static final String KEY_DEFAULT_EVENT_DURATION = "defaultEventDuration"; // Integer
    /**
     * A literal that is not taken from any other default, so it can change without affecting any
     * other field.
     */
    public static final Integer DEFAULT_DEFAULT_EVENT_DURATION = 2;

    public static final String KEY_IS_HOLIDAY_ICAL = "isHolidayIcal"; // Boolean
    /**
     * Null makes this a three-state Boolean: true, false, or not yet set. Using it directly in a
     * boolean condition unboxes it and throws NullPointerException, so compare with
     * Boolean.TRUE.equals or check for null.
     */
    public static final Boolean DEFAULT_IS_HOLIDAY_ICAL = null;

    public static final String KEY_LAST_CALENDAR_TIME_ZONE = "PREF_LAST_CALENDAR_TIMEZONE"; // String
    public static final String DEFAULT_LAST_CALENDAR_TIME_ZONE = null;

    public static final String KEY_CURRENT_BUDGET = "PREF_CURRENT_BUDGET"; // String
    public static final String DEFAULT_CURRENT_BUDGET = null;

    public static final String KEY_CURRENT_THREAD = "CURRENT_THREAD"; // String
    /**
     * An empty string rather than null, so a caller gets a non-null String and can call methods on
     * it without a null check.
     */
    public static final String DEFAULT_CURRENT_THREAD = "";

    public static final String KEY_DEFAULT_TIMETABLE = "DEFAULT_TIMETABLE"; // String
    public static final String DEFAULT_DEFAULT_TIMETABLE = null;

    public static final String KEY_SHOULD_EXPANDED_CALENDAR = "shouldExpandedCalendar"; // Boolean
    /**
     * Takes true from DEFAULT_INHERIT_SYSTEM_THEME, a theme setting, instead of its own literal,
     * so changing the theme default changes this one too.
     */
    public static final Boolean DEFAULT_SHOULD_EXPANDED_CALENDAR = DEFAULT_INHERIT_SYSTEM_THEME;

    public static final String KEY_REMINDER_LAST_ALARM_FIRED_TIME = "reminderLastAlarmFiredTime"; // Long
    /**
     * Three different "unset" markers sit together here: 0L for this one, -1L for the event sync
     * date and null for the identify time. Code testing for the default must use the marker of the
     * key it reads.
     */
    public static final Long DEFAULT_REMINDER_LAST_ALARM_FIRED_TIME = 0L; // 0

    public static final String KEY_LAST_EVENT_SYNC_DATE = "PREF_LAST_SYNC_EVENTS"; // Long
    public static final Long DEFAULT_LAST_EVENT_SYNC_DATE = -1L;

    public static final String KEY_LAST_IDENTIFY_CALLED = "PREF_LAST_IDENTIFY_CALLED"; // Long
    public static final Long DEFAULT_LAST_IDENTIFY_CALLED = null;

    public static final String KEY_USE_PROXY = "useProxy"; // Boolean
    public static final Boolean DEFAULT_USE_PROXY = false; // false

    public static final String KEY_HAS_ENGAGEMENT_DATA_WAS_MIGRATED = "hasEngagementDataWasMigrated"; // Boolean
    /**
     * False via DEFAULT_USE_PROXY. This value passes on to DEFAULT_IS_SIMULATE_BAD_NETWORK and
     * then to DEFAULT_IS_DEEPLINK_CHECKED, so changing DEFAULT_USE_PROXY alters the three defaults
     * after it.
     */
    public static final Boolean DEFAULT_HAS_ENGAGEMENT_DATA_WAS_MIGRATED = DEFAULT_USE_PROXY; // false

    public static final String KEY_SIMULATE_NO_TELEPHONY = "PREF_SIMULATE_NO_TELEPHONY"; // Boolean
    public static final Boolean DEFAULT_SIMULATE_NO_TELEPHONY = false; // false

    public static final String KEY_HAS_SEEN_HINT_WALL_MESSAGES = "PREF_HAS_SEEN_HINT_WALL_MESSAGES"; // Boolean
    /**
     * Takes false from DEFAULT_SIMULATE_NO_TELEPHONY and passes it down in turn through the family
     * list hint, the go-to-today hint and finally DEFAULT_SHOULD_RUN_GEOTRACKING_SERVICE.
     */
    public static final Boolean DEFAULT_HAS_SEEN_HINT_WALL_MESSAGES = DEFAULT_SIMULATE_NO_TELEPHONY; // false

    public static final String KEY_HAS_SEEN_HINT_WALL_FAMILY_LIST = "PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_HINT_WALL_FAMILY_LIST = DEFAULT_HAS_SEEN_HINT_WALL_MESSAGES; // false

    public static final String KEY_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON = "PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON = DEFAULT_HAS_SEEN_HINT_WALL_FAMILY_LIST; // false

    public static final String KEY_SIMULATE_MCC_MNC = "PREF_SIMULATE_MCC_MNC"; // String
    public static final String DEFAULT_SIMULATE_MCC_MNC = null;

    public static final String KEY_RISK_DAYS = "riskDays"; // Long
    /**
     * The three day-count defaults are null Longs with no fallback number, so any arithmetic on
     * them needs a null check first.
     */
    public static final Long DEFAULT_RISK_DAYS = null;

    public static final String KEY_FAN_DAYS = "fanDays"; // Long
    public static final Long DEFAULT_FAN_DAYS = null;

    public static final String KEY_SKIP_DAYS = "skipDays"; // Long
    public static final Long DEFAULT_SKIP_DAYS = null;

    public static final String KEY_TIMES_ENTERED_CALENDAR = "PREF_TIMES_ENTERED_CALENDAR_SECTION"; // int
    /**
     * Reads 0 through DEFAULT_ZERO. Compare this boxed Integer with equals rather than ==, since
     * == on boxed values compares references.
     */
    public static final Integer DEFAULT_TIMES_ENTERED_CALENDAR = DEFAULT_ZERO;

    /**
     * The string value, not the constant name, is the key, and here they differ. Renaming the
     * constant leaves the key unchanged, while editing the string makes it a different key.
     */
    public static final String KEY_HAS_SEEN_TUTORIAL = "PREF_HAS_VIEWED_WIZARD"; // boolean
    public static final Boolean DEFAULT_HAS_SEEN_TUTORIAL = false; // false

    public static final String KEY_FORCE_TUTORIAL = "PREF_FORCE_TUTORIAL"; // boolean
    /**
     * False via DEFAULT_HAS_SEEN_TUTORIAL, so a change to that default also changes this one.
     */
    public static final Boolean DEFAULT_FORCE_TUTORIAL = DEFAULT_HAS_SEEN_TUTORIAL; // false

    public static final String KEY_HAS_SEEN_MOVE_MAP_HINT = "PREF_HAS_SEEN_MOVE_MAP_HINT"; // Boolean
    /**
     * From here through DEFAULT_HAS_SEEN_TASK_CATEGS_MENU, each hint and feature flag uses its own
     * false literal rather than a chain, so each can be changed alone.
     */
    public static final Boolean DEFAULT_HAS_SEEN_MOVE_MAP_HINT = false;

    public static final String KEY_HAS_SEEN_CHECKIN_HELP = "PREF_HAS_SEEN_CHECKINHELP"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_CHECKIN_HELP = false;

    public static final String KEY_HAS_SEEN_NEW_CALENDAR_MULTIVIEWS = "PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_CALENDAR_MULTIVIEWS = false;

    public static final String KEY_HAS_SEEN_WALKTHROUGH_DASHBOARD = "PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_WALKTHROUGH_DASHBOARD = false;

    public static final String KEY_HAS_SEEN_NEW_FEATURE = "hasSeenNewFeature"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE = false; // false

    public static final String KEY_HAS_SEEN_NEW_MEAL_PLANNER = "PREF_HAS_SEEN_NEW_MEALPLANNER"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_MEAL_PLANNER = false; // false

    public static final String KEY_HAS_SEEN_MEAL_PLANNER_TUTORIAL = "PREF_HAS_SEEN_MEALPLANNER_TUTORIAL"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_MEAL_PLANNER_TUTORIAL = false; // false

    public static final String KEY_HAS_SEEN_RECURRENT_TASK_ANNOUNCEMENT = "PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_RECURRENT_TASK_ANNOUNCEMENT = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK = "PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY = "PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX = "PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_MEAL_BOX_RECIPE_OF_THE_WEEK = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_MEAL_BOX_RECIPE_OF_THE_WEEK = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_MEAL_BOX_GET_INSPIRED = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_MEAL_BOX_GET_INSPIRED = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_DISH_INSPIRATION = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_DISH_INSPIRATION = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_ADD_DISH_SEE_RECIPE = "PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_ADD_DISH_SEE_RECIPE = false; // false

    public static final String KEY_HAS_SEEN_NEW_SHARE_FEATURE_RECIPE_BOX = "PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_SHARE_FEATURE_RECIPE_BOX = false; // false

    public static final String KEY_HAS_SEEN_NEW_FEATURE_TIMETABLE = "PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_FEATURE_TIMETABLE = false; // false

    public static final String KEY_HAS_SEEN_NEW_MEAL_BOX_MENU = "PREF_HAS_SEEN_NEW_MEALBOX_MENU"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_NEW_MEAL_BOX_MENU = false; // false

    public static final String KEY_HIDE_RECURRENT_TASK_WARNING = "PREF_HIDE_RECURRENT_TASK_WARNING"; // Boolean
    public static final Boolean DEFAULT_HIDE_RECURRENT_TASK_WARNING = false; // false

    public static final String KEY_HIDE_DISHES_IN_RECIPE_BOX = "PREF_HIDE_DISHES_IN_RECIPEBOX";// Boolean
    public static final Boolean DEFAULT_HIDE_DISHES_IN_RECIPE_BOX = false;

    public static final String KEY_HAS_SEEN_IN_GRACE_PREMIUM = "PREF_HAS_SEEN_INGRACE_PREMIUM";// Boolean
    public static final Boolean DEFAULT_HAS_SEEN_IN_GRACE_PREMIUM = false;

    public static final String KEY_HAS_SEEN_ON_HOLD_PREMIUM = "PREF_HAS_SEEN_ONHOLD_PREMIUM";// Boolean
    public static final Boolean DEFAULT_HAS_SEEN_ON_HOLD_PREMIUM = false;

    public static final String KEY_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG = "PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG"; // Boolean
    public static final Boolean DEFAULT_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG = false;

    public static final String KEY_HAS_SEEN_EXPLORE_FLOATING_BAR = "PREF_HAS_SEEN_EXPLORE_FLOATING_BAR"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_EXPLORE_FLOATING_BAR = false;

    public static final String KEY_HAS_SEEN_EXPLORE_NEW_FEATURE = "PREF_HAS_SEEN_EXPLORE_NEW_FEATURE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_EXPLORE_NEW_FEATURE = false;

    public static final String KEY_HAS_SEEN_TASK_CATEGS_POPUP = "PREF_HAS_SEEN_TASKCATEGS_POPUP"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_TASK_CATEGS_POPUP = false; // false

    public static final String KEY_HAS_SEEN_VIEW_SELECTOR_MENU = "PREF_HAS_SEEN_VIEW_SELECTOR_MENU"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_VIEW_SELECTOR_MENU = false; // false

    public static final String KEY_HAS_SEEN_TASK_CATEGS_MENU = "PREF_HAS_SEEN_TASKCATEGS_MENU"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_TASK_CATEGS_MENU = false; // false

    public static final String KEY_HAS_SEEN_TASK_LIST_CATEGS_MENU = "PREF_HAS_SEEN_TASKLISTCATEGS_MENU"; // Boolean
    /**
     * Takes false from DEFAULT_DARK_MODE, an app setting far above, so changing the dark mode
     * default would change this menu flag too.
     */
    public static final Boolean DEFAULT_HAS_SEEN_TASK_LIST_CATEGS_MENU = DEFAULT_DARK_MODE; // false

    public static final String KEY_HAS_HAS_HIDDEN_CATEG_LIMITS_HELPER = "PREF_HAS_HIDDEN_LIMITS_HELPER"; // Boolean
    public static final Boolean DEFAULT_HAS_HAS_HIDDEN_CATEG_LIMITS_HELPER = false; // false

    public static final String KEY_HAS_HAS_SEEN_NEW_FEATURE_BUDGET_PROMOTION = "PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION"; // Boolean
    /**
     * Chained to DEFAULT_HAS_HAS_HIDDEN_CATEG_LIMITS_HELPER, so both read false and move together.
     */
    public static final Boolean DEFAULT_HAS_HAS_SEEN_NEW_FEATURE_BUDGET_PROMOTION = DEFAULT_HAS_HAS_HIDDEN_CATEG_LIMITS_HELPER; // false

    public static final String KEY_PREF_TRANSACTIONS_REVERSE_SORTING = "PREF_TRANSACTIONS_REVERSE_SORTING"; // Boolean
    public static final Boolean DEFAULT_PREF_TRANSACTIONS_REVERSE_SORTING = false; // false

    public static final String KEY_PREF_HAS_SEEN_DOC_FILES_ONBOARDING = "PREF_HAS_SEEN_DOC_FILES_ONBOARDING"; // Boolean
    public static final Boolean DEFAULT_PREF_HAS_SEEN_DOC_FILES_ONBOARDING = false; // false

    public static final String KEY_PREF_HAS_SEEN_FEATURE_MARK_AS_PAID = "PREF_HAS_SEEN_FEATURE_MARK_AS_PAID"; // Boolean
    public static final Boolean DEFAULT_PREF_HAS_SEEN_FEATURE_MARK_AS_PAID = false; // false

    public static final String KEY_HAS_SEEN_PINNED_LISTS_INFO_BANNER = "PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_PINNED_LISTS_INFO_BANNER = false; // false

    public static final String KEY_HAS_SEEN_LISTS_DELETE_FEATURE = "PREF_HAS_SEEN_LISTS_DELETE_FEATURE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_LISTS_DELETE_FEATURE = false; // false

    public static final String KEY_HAS_SEEN_FEATURE_FAMILY_SCHEDULE = "PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_FEATURE_FAMILY_SCHEDULE = false; // false

    public static final String KEY_HAS_SEEN_LIST_LIMIT_WARNING = "PREF_HAS_SEEN_LIST_LIMIT_WARNING"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_LIST_LIMIT_WARNING = false; // false

    public static final String KEY_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS_ON_BOARDING = "PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING"; // Boolean
    public static final Boolean DEFAULT_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS_ON_BOARDING = false; // false
    public static final String KEY_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS = "PREF_HAS_NEW_FEATURE_SPECIAL_DAYS"; // Boolean
    public static final Boolean DEFAULT_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS = false; // false
    public static final String KEY_PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING = "PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING"; // Boolean
    public static final Boolean DEFAULT_PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING = false; // false

    public static final String KEY_HAS_CREATED_FIRST_LIST_ITEM = "PREF_HAS_CREATED_FIRST_LIST_ITEM"; // Boolean
    public static final Boolean DEFAULT_HAS_CREATED_FIRST_LIST_ITEM = false; // false
    public static final String KEY_HAS_CREATED_FIRST_CALENDAR_EVENT = "PREF_HAS_CREATED_FIRST_CALENDAR_EVENT"; // Boolean
    public static final Boolean DEFAULT_HAS_CREATED_FIRST_CALENDAR_EVENT = false; // false

    public static final String KEY_HAS_SEEN_ADD_TO_CALENDAR_SHEET = "PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_ADD_TO_CALENDAR_SHEET = false; // false

    public static final String KEY_HAS_SEEN_AI_IMPORT_NEW_FEATURE = "PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_AI_IMPORT_NEW_FEATURE = false; // false

    public static final String KEY_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE = "PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE"; // Long
    /**
     * A null Long, so "nothing recorded yet" stays distinct from any stored number, including 0.
     */
    public static final Long DEFAULT_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE = null;

    public static final String KEY_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED = "PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED"; // String
    public static final String DEFAULT_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED = null;

    public static final String KEY_INITIAL_OPENS = "initialOpens"; // Long
    public static final Long DEFAULT_INITIAL_OPENS = null;

    public static final String KEY_MEAL_PLANNER_REMINDER_DAY_OF_WEEK = "mealPlannerReminderDayOfWeek"; // Integer
    /**
     * Continues the chain from DEFAULT_FIRST_DAY_OF_WEEK. Hour copies day of week, minute copies
     * hour, and DEFAULT_PREF_INAPP_PURCHASE_RETRY_FLAG copies minute. Giving the hour a literal of
     * 9, for example, would make minute and the retry flag 9 as well.
     */
    public static final Integer DEFAULT_MEAL_PLANNER_REMINDER_DAY_OF_WEEK = DEFAULT_FIRST_DAY_OF_WEEK; // 0
    public static final String KEY_MEAL_PLANNER_REMINDER_HOUR = "mealPlannerReminderHour"; // Integer
    public static final Integer DEFAULT_MEAL_PLANNER_REMINDER_HOUR = DEFAULT_MEAL_PLANNER_REMINDER_DAY_OF_WEEK; // 0
    public static final String KEY_MEAL_PLANNER_REMINDER_MINUTE = "mealPlannerReminderMinute"; // Integer
    public static final Integer DEFAULT_MEAL_PLANNER_REMINDER_MINUTE = DEFAULT_MEAL_PLANNER_REMINDER_HOUR; // 0

    public static final String KEY_PREF_INAPP_PURCHASE_RETRY_FLAG = "PREF_INAPP_PURCHASE_RETRY_FLAG";// Integer
    public static final Integer DEFAULT_PREF_INAPP_PURCHASE_RETRY_FLAG = DEFAULT_MEAL_PLANNER_REMINDER_MINUTE; // 0

    public static final String KEY_SHOULD_RUN_AT_HOME_SERVICE = "shouldRunAtHomeService"; // boolean
    public static final Boolean DEFAULT_SHOULD_RUN_AT_HOME_SERVICE = false; // false

    public static final String KEY_SHOULD_RUN_GEOFENCING_SERVICE = "shouldRunGeofencingService"; // boolean
    public static final Boolean DEFAULT_SHOULD_RUN_GEOFENCING_SERVICE = false; // false

    public static final String KEY_SHOULD_RUN_GEOTRACKING_SERVICE = "shouldRunGeotrackingService"; // boolean
    /**
     * Ends the chain that begins at DEFAULT_SIMULATE_NO_TELEPHONY; the two sibling service flags
     * above use their own literals.
     */
    public static final Boolean DEFAULT_SHOULD_RUN_GEOTRACKING_SERVICE = DEFAULT_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON; // false

    public static final String KEY_GEOFENCING_CURRENT_PLACES = "geofencingCurrentPlaces"; // HashSet<String>
    /**
     * Holds one element, the empty string, so isEmpty() returns false and size() is 1, unlike
     * DEFAULT_PENDING_ACK_PUSH_MESSAGE_IDS. Final fixes only the reference: add or remove on this
     * HashSet changes it for every reader of the field.
     */
    public static final Set<String> DEFAULT_GEOFENCING_CURRENT_PLACES = new HashSet<String>(Arrays.asList("")); // a single empty string

    public static final String KEY_HAS_SEEN_MAP_EMPTY_FAMILY_PANEL = "hasSeenMapEmptyFamilyPanel"; // Boolean
    /**
     * False via DEFAULT_SHOULD_RUN_AT_HOME_SERVICE, so these two defaults are tied.
     */
    public static final Boolean DEFAULT_HAS_SEEN_MAP_EMPTY_FAMILY_PANEL = DEFAULT_SHOULD_RUN_AT_HOME_SERVICE; // false

    public static final String KEY_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION = "hasSeenLocationPopupInThisSession"; // Boolean
    public static final Boolean DEFAULT_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION = false; // false

    public static final String KEY_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN = "PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN";// Boolean
    /**
     * Tied to DEFAULT_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION, so both change together.
     */
    public static final Boolean DEFAULT_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN = DEFAULT_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION; // false

    public static final String KEY_BUDGET_REMINDER_HOUR = "budgetReminderHour";// Integer
    public static final Integer DEFAULT_BUDGET_REMINDER_HOUR = -1;
    public static final String KEY_BUDGET_REMINDER_MINUTE = "budgetReminderMinute";// Integer
    /**
     * Copies -1 from DEFAULT_BUDGET_REMINDER_HOUR, so hour and minute share one default. The meal
     * planner reminder fields default to 0 instead.
     */
    public static final Integer DEFAULT_BUDGET_REMINDER_MINUTE = DEFAULT_BUDGET_REMINDER_HOUR;

    ///////////////////////////////////////////////
    //   Rating
    ///////////////////////////////////////////////

    public static final String KEY_HAS_SEEN_RATING_DIALOG = "hasSeenRatingDialog"; // Boolean
    /**
     * False via DEFAULT_HAS_SEEN_NEW_FEATURE, which sits far above in the app settings block.
     */
    public static final Boolean DEFAULT_HAS_SEEN_RATING_DIALOG = DEFAULT_HAS_SEEN_NEW_FEATURE; // false

    public static final String KEY_NUMBER_OF_SHOUT_POSTED = "numberOfShoutPosted"; // long
    /**
     * 0L here starts a chain in which check-ins, events, tasks and comments each copy the counter
     * before them. All five counters start at 0, and changing this literal to 1 would start them
     * all at 1.
     */
    public static final Long DEFAULT_NUMBER_OF_SHOUT_POSTED = 0L;
    public static final String KEY_NUMBER_OF_CHECKIN_DONE = "numberOfCheckinDone"; // long
    public static final Long DEFAULT_NUMBER_OF_CHECKIN_DONE = DEFAULT_NUMBER_OF_SHOUT_POSTED; // 0
    public static final String KEY_NUMBER_OF_EVENT_PARTICIPATED = "numberOfEventParticipated"; // long
    public static final Long DEFAULT_NUMBER_OF_EVENT_PARTICIPATED = DEFAULT_NUMBER_OF_CHECKIN_DONE; // 0
    public static final String KEY_NUMBER_OF_TASKS_DONE = "numberOfTasksDone"; // long
    public static final Long DEFAULT_NUMBER_OF_TASKS_DONE = DEFAULT_NUMBER_OF_EVENT_PARTICIPATED; // 0
    public static final String KEY_NUMBER_OF_COMMENTS_OR_BEST_MOMENTS = "numberOfCommentsOrBestMoments"; // long
    public static final Long DEFAULT_NUMBER_OF_COMMENTS_OR_BEST_MOMENTS = DEFAULT_NUMBER_OF_TASKS_DONE; // 0

    public static final String KEY_NOTIFICATION_RING_TONE = "PREF_NOTIFICATION_RINGTONE"; // String
    public static final String DEFAULT_NOTIFICATION_RING_TONE = null;

    public static final String KEY_CLIENT_MODIF_ID = "PREF_CLIENT_MODIF_ID"; // Long
    public static final Long DEFAULT_CLIENT_MODIF_ID = null;

    public static final String KEY_LOCATION_SAVED_LAT = "PREF_LOCATION_SAVED_LAT"; // Float
    /**
     * Longitude copies this value and zoom copies longitude, so all three saved map values move
     * together when this literal changes.
     */
    public static final Float DEFAULT_LOCATION_SAVED_LAT = 0.0f;
    public static final String KEY_LOCATION_SAVED_LON = "PREF_LOCATION_SAVED_LON"; // Float
    public static final Float DEFAULT_LOCATION_SAVED_LON = DEFAULT_LOCATION_SAVED_LAT; // 0.0f
    public static final String KEY_LOCATION_SAVED_ZOOM = "PREF_LOCATION_SAVED_ZOOM"; // Float
    public static final Float DEFAULT_LOCATION_SAVED_ZOOM = DEFAULT_LOCATION_SAVED_LON; // 0.0f

    public static final String KEY_UNIQUE_DEVICE_ID = "PREF_DEVICE_ID"; // String
    public static final String DEFAULT_UNIQUE_DEVICE_ID = null;

    public static final String KEY_WALL_SEEN_COUNTER = "wallSeenCounter"; // Integer
    /**
     * A null Integer rather than 0, unlike DEFAULT_TIMES_ENTERED_CALENDAR, so unboxing it for
     * arithmetic without a null check throws NullPointerException.
     */
    public static final Integer DEFAULT_WALL_SEEN_COUNTER = null;


    public static final String KEY_IS_SIMULATE_BAD_NETWORK = "SIMULATE_BAD_NETWORK";
    /**
     * Has no type note; the Boolean default is false, taken from
     * DEFAULT_HAS_ENGAGEMENT_DATA_WAS_MIGRATED, and DEFAULT_IS_DEEPLINK_CHECKED copies it next.
     */
    public static final Boolean DEFAULT_IS_SIMULATE_BAD_NETWORK = DEFAULT_HAS_ENGAGEMENT_DATA_WAS_MIGRATED;

    public static final String KEY_IS_DEEPLINK_CHECKED = "isDeeplinkChecked"; // Boolean
    public static final Boolean DEFAULT_IS_DEEPLINK_CHECKED = DEFAULT_IS_SIMULATE_BAD_NETWORK; // false

    public static final String KEY_DEEPLINK_SAVED = "deeplinkSaved"; // String
    /**
     * An empty string rather than null, like DEFAULT_CURRENT_THREAD, so string methods can be
     * called on the default directly.
     */
    public static final String DEFAULT_DEEPLINK_SAVED = "";

    public static final String KEY_ORANGE_TEST_COOKIE = "PREF_CUSTO_ORANGE_PREF_TEST_COOKIE"; // String
    public static final String DEFAULT_ORANGE_TEST_COOKIE = null;

    public static final String KEY_REFERER_LINK = "PREF_REFERERLINK";// String
    public static final String DEFAULT_REFERER_LINK = null;

    public static final String KEY_PENDING_ACK_PUSH_MESSAGE_IDS = "pendingAckPushMessageIds"; // Set<String>
    /**
     * Arrays.asList() with no arguments gives an empty list, so this set has size 0. Like
     * DEFAULT_GEOFENCING_CURRENT_PLACES, it is one shared mutable HashSet, so changing its
     * contents changes what every later reader sees.
     */
    public static final Set<String> DEFAULT_PENDING_ACK_PUSH_MESSAGE_IDS = new HashSet<String>(Arrays.asList()); // empty

    public static final String KEY_LAST_FCMPUSH_TOKEN_SENT = "lastFCMPushTokenSent"; // String
    /**
     * An empty string rather than null, so equals can be called on the default without a null
     * check.
     */
    public static final String DEFAULT_LAST_FCMPUSH_TOKEN_SENT = "";
}

/*
 * Declares the app's persisted settings as annotated fields rather than code: each field names a
 * stored value, its Java type picks the value kind (boolean, int, long, float, string or string
 * set), and the org.jraf.android.prefs annotations give its default and, through @Name, its
 * storage key. The constants at the top hold those key strings, so the persisted state is keyed by
 * the strings, not by the Java names. The class has no methods and no logic of its own. It only
 * feeds the prefs library, which reads these annotations when it produces the code that actually
 * reads and writes each value, so adding a setting means adding a field plus, optionally, a key
 * constant.
 */
package com.draladex.backend.preferences;

import java.util.Set;

import org.jraf.android.prefs.DefaultBoolean;
import org.jraf.android.prefs.DefaultFloat;
import org.jraf.android.prefs.DefaultInt;
import org.jraf.android.prefs.DefaultLong;
import org.jraf.android.prefs.DefaultString;
import org.jraf.android.prefs.DefaultStringSet;
import org.jraf.android.prefs.Name;

/**
 * Holds no behaviour, only fields with package-private access and no initialisers, so it is the
 * annotations and field types, not values assigned here, that decide what gets read back when
 * nothing has been stored yet.
 */
public class App {

    /**
     * Public, unlike most keys here, so code outside this class can refer to the very same string
     * that the darkMode field at 371 is stored under.
     */
    public static final String PREF_DARK_MODE = "PREF_DARK_MODE";

    /**
     * Same string that inheritSystemTheme at 419 is bound to; keep the two in step if either
     * changes.
     */
    public static final String PREF_INHERIT_SYSTEM_THEME = "PREF_INHERIT_SYSTEM_THEME";

    /**
     * Carries no PREF_ prefix, and the key saved on the device is exactly this text, so adding a
     * prefix now would leave previously saved timetable values under the old key.
     */
    private static final String DEFAULT_TIMETABLE = "DEFAULT_TIMETABLE";

    public static final String PREF_NOTIFICATION_RINGTONE_SILENT = "PREF_NOTIFICATION_RINGTONE_SILENT";

    /**
     * The tutorial keys below show that a constant's name and its stored string need not match;
     * only the string on the right is what persists.
     */
    private static final String PREF_FORCE_TUTORIAL = "PREF_FORCE_TUTORIAL";
    /**
     * The stored key reads PREF_HAS_VIEWED_WIZARD even though the constant says SEEN_TUTORIAL;
     * renaming the constant is harmless, but editing the string would make every already saved
     * flag read back as its default of false.
     */
    private static final String PREF_HAS_SEEN_TUTORIAL = "PREF_HAS_VIEWED_WIZARD";
    private static final String PREF_HAS_SEEN_MEALPLANNER_TUTORIAL = "PREF_HAS_SEEN_MEALPLANNER_TUTORIAL";

    private static final String PREF_VERSION_CODE = "PREF_VERSION_CODE";

    /**
     * These four rating keys are short lowercase strings, unlike the PREF_ style elsewhere, and
     * the fields at 143 to 154 depend on them exactly as written.
     */
    private static final String PREF_INITIAL_OPENS = "initialOpens";
    private static final String PREF_RATING_SKIP_DAYS = "skipDays";
    private static final String PREF_RATING_RISK_DAYS = "riskDays";
    private static final String PREF_RATING_FAN_DAYS = "fanDays";

    /**
     * Stored as PREF_DEVICE_ID, shorter than the constant's name; the uniqueDeviceId field at 137
     * is bound to this string.
     */
    private static final String PREF_UNIQUE_DEVICE_ID = "PREF_DEVICE_ID";

    /**
     * The access token field at 174 is persisted under the plain key TYPE, which is unrelated to
     * the constant's name; any code reading the raw storage must use that exact string.
     */
    private static final String PREF_OAUTH_ACCESS_TOKEN = "TYPE";

    private static final String PREF_LAST_IDENTIFY_CALLED = "PREF_LAST_IDENTIFY_CALLED";

    /**
     * No PREF_ prefix here either; the currentThread field at 211 is stored under exactly this
     * text.
     */
    private static final String CURRENT_THREAD = "CURRENT_THREAD";
    private static final String PREF_ACCOUNT_GID = "PREF_ACCOUNT_GID";
    private static final String PREF_ACCOUNT_ID = "PREF_ACCOUNT_ID";
    private static final String PREF_CLIENT_MODIF_ID = "PREF_CLIENT_MODIF_ID";
    private static final String PREF_CURRENT_BUDGET = "PREF_CURRENT_BUDGET";
    private static final String PREF_CURRENT_FAMILY_SCOPE = "PREF_CURRENT_FAMILY_SCOPE";
    private static final String PREF_HAS_CREATED_FIRST_CALENDAR_EVENT = "PREF_HAS_CREATED_FIRST_CALENDAR_EVENT";
    private static final String PREF_HAS_CREATED_FIRST_LIST_ITEM = "PREF_HAS_CREATED_FIRST_LIST_ITEM";
    private static final String PREF_HAS_HIDDEN_LIMITS_HELPER = "PREF_HAS_HIDDEN_LIMITS_HELPER";
    private static final String PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION = "PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION";
    private static final String PREF_HAS_NEW_FEATURE_SPECIAL_DAYS = "PREF_HAS_NEW_FEATURE_SPECIAL_DAYS";
    private static final String PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING = "PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING";
    private static final String PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET = "PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET";
    private static final String PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE = "PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE";
    private static final String PREF_HAS_SEEN_CHECKINHELP = "PREF_HAS_SEEN_CHECKINHELP";
    private static final String PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH = "PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH";
    private static final String PREF_HAS_SEEN_DOC_FILES_ONBOARDING = "PREF_HAS_SEEN_DOC_FILES_ONBOARDING";
    private static final String PREF_HAS_SEEN_EXPLORE_FLOATING_BAR = "PREF_HAS_SEEN_EXPLORE_FLOATING_BAR";
    private static final String PREF_HAS_SEEN_EXPLORE_NEW_FEATURE = "PREF_HAS_SEEN_EXPLORE_NEW_FEATURE";
    private static final String PREF_HAS_SEEN_FEATURE_MARK_AS_PAID = "PREF_HAS_SEEN_FEATURE_MARK_AS_PAID";
    private static final String PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS = "PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS";
    /**
     * The key says EVENT_BROWSE_GO_TO_TODAY_BUTTON while the constant says
     * HINT_EVENT_GO_TO_TODAY_BUTTON; the field at 452 follows the string, so lookups must use that
     * spelling.
     */
    private static final String PREF_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON = "PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON";
    private static final String PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST = "PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST";
    private static final String PREF_HAS_SEEN_HINT_WALL_MESSAGES = "PREF_HAS_SEEN_HINT_WALL_MESSAGES";
    private static final String PREF_HAS_SEEN_INGRACE_PREMIUM = "PREF_HAS_SEEN_INGRACE_PREMIUM";
    private static final String PREF_HAS_SEEN_LISTS_DELETE_FEATURE = "PREF_HAS_SEEN_LISTS_DELETE_FEATURE";
    private static final String PREF_HAS_SEEN_LIST_LIMIT_WARNING = "PREF_HAS_SEEN_LIST_LIMIT_WARNING";
    private static final String PREF_HAS_SEEN_MOVE_MAP_HINT = "PREF_HAS_SEEN_MOVE_MAP_HINT";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE = "PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE = "PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY = "PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX = "PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK = "PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK";
    private static final String PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE = "PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE";
    private static final String PREF_HAS_SEEN_NEW_MEALBOX_MENU = "PREF_HAS_SEEN_NEW_MEALBOX_MENU";
    private static final String PREF_HAS_SEEN_NEW_MEALPLANNER = "PREF_HAS_SEEN_NEW_MEALPLANNER";
    private static final String PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX = "PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX";
    private static final String PREF_HAS_SEEN_ONHOLD_PREMIUM = "PREF_HAS_SEEN_ONHOLD_PREMIUM";
    private static final String PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER = "PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER";
    private static final String PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN = "PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN";
    private static final String PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT = "PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT";
    private static final String PREF_HAS_SEEN_TASKCATEGS_MENU = "PREF_HAS_SEEN_TASKCATEGS_MENU";
    private static final String PREF_HAS_SEEN_TASKCATEGS_POPUP = "PREF_HAS_SEEN_TASKCATEGS_POPUP";
    private static final String PREF_HAS_SEEN_TASKLISTCATEGS_MENU = "PREF_HAS_SEEN_TASKLISTCATEGS_MENU";
    private static final String PREF_HAS_SEEN_VIEW_SELECTOR_MENU = "PREF_HAS_SEEN_VIEW_SELECTOR_MENU";
    private static final String PREF_HIDE_DISHES_IN_RECIPEBOX = "PREF_HIDE_DISHES_IN_RECIPEBOX";
    private static final String PREF_HIDE_RECURRENT_TASK_WARNING = "PREF_HIDE_RECURRENT_TASK_WARNING";
    private static final String PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING = "PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING";
    private static final String PREF_INAPP_PURCHASE_RETRY_FLAG = "PREF_INAPP_PURCHASE_RETRY_FLAG";
    private static final String PREF_LAST_CALENDAR_TIMEZONE = "PREF_LAST_CALENDAR_TIMEZONE";
    private static final String PREF_LAST_SYNC_EVENTS = "PREF_LAST_SYNC_EVENTS";
    /**
     * Latitude, longitude and zoom are kept as 32-bit floats, so for a longitude between 64 and
     * 128 degrees the step between representable values is 2^-17, about 7.6e-6 degrees or roughly
     * 0.85 m at the equator; their shared 0f default is itself a real map point, latitude 0 and
     * longitude 0.
     */
    private static final String PREF_LOCATION_SAVED_LAT = "PREF_LOCATION_SAVED_LAT";
    private static final String PREF_LOCATION_SAVED_LON = "PREF_LOCATION_SAVED_LON";
    private static final String PREF_LOCATION_SAVED_ZOOM = "PREF_LOCATION_SAVED_ZOOM";
    private static final String PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG = "PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG";
    private static final String PREF_NOTIFICATION_RINGTONE = "PREF_NOTIFICATION_RINGTONE";
    private static final String PREF_ORANGE_PREF_TEST_COOKIE = "PREF_CUSTO_ORANGE_PREF_TEST_COOKIE";
    private static final String PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE = "PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE";
    /**
     * Public like the theme keys, and bound to the String field at 433 rather than to a boolean.
     */
    public static final String PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED = "PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED";
    private static final String PREF_REFERERLINK = "PREF_REFERERLINK";
    /**
     * The stored key drops the PREF_ prefix the constant name carries; the field at 156 uses it.
     */
    private static final String PREF_SIMULATE_BAD_NETWORK = "SIMULATE_BAD_NETWORK";
    private static final String PREF_SIMULATE_MCC_MNC = "PREF_SIMULATE_MCC_MNC";
    private static final String PREF_SIMULATE_NO_TELEPHONY = "PREF_SIMULATE_NO_TELEPHONY";
    private static final String PREF_TIMES_ENTERED_CALENDAR_SECTION = "PREF_TIMES_ENTERED_CALENDAR_SECTION";
    private static final String PREF_TRANSACTIONS_REVERSE_SORTING = "PREF_TRANSACTIONS_REVERSE_SORTING";

    @DefaultString("")
    String deeplinkSaved;

    @DefaultBoolean(false)
    Boolean isDeeplinkChecked;

    /**
     * Starts as an empty set; being a Set, an id added twice is kept once, so repeated additions
     * of the same message id leave the size unchanged.
     */
    @DefaultStringSet({})
    Set<String> pendingAckPushMessageIds;

    @DefaultBoolean(false)
    Boolean hasSeenNewFeature;

    @DefaultBoolean(false)
    Boolean hasSeenLocationPopupInThisSession;

    @DefaultBoolean(false)
    @Name(PREF_HAS_CREATED_FIRST_CALENDAR_EVENT)
    Boolean hasCreatedFirstCalendarEvent;

    @DefaultBoolean(false)
    Boolean hasSeenMapEmptyFamilyPanel;

    /**
     * The next two fields carry no annotation at all, so both the key and the value returned
     * before any write come from the library's own rules, not from this class.
     */
    @DefaultBoolean(false)
    Boolean hasEngagementDataWasMigrated;
    Boolean isHolidayIcal;
    Integer wallSeenCounter;
    /**
     * No default is declared, so until something is written the library's handling of an absent
     * key decides what a read returns.
     */
    @Name(PREF_UNIQUE_DEVICE_ID)
    String uniqueDeviceId;

    /**
     * Integer key for the stored version code, again with no declared default.
     */
    @Name(PREF_VERSION_CODE)
    Integer versionCode;

    // Rating dialog counters
    @Name(PREF_INITIAL_OPENS)
    Long initialOpens;

    /**
     * Like initialOpens, the three day counters are Longs with no declared default, so code that
     * does arithmetic on them must first cope with the unset case.
     */
    @Name(PREF_RATING_SKIP_DAYS)
    Long skipDays;

    @Name(PREF_RATING_RISK_DAYS)
    Long riskDays;

    @Name(PREF_RATING_FAN_DAYS)
    Long fanDays;

    /**
     * Developer switch stored under SIMULATE_BAD_NETWORK; off unless explicitly turned on.
     */
    @DefaultBoolean(false)
    @Name(PREF_SIMULATE_BAD_NETWORK)
    Boolean isSimulateBadNetwork;

    /**
     * Used by developers to simulate a device without telephony.
     */
    @DefaultBoolean(false)
    @Name(PREF_SIMULATE_NO_TELEPHONY)
    Boolean simulateNoTelephony;

    /**
     * String with no default, unlike the boolean simulation switch above it.
     */
    @Name(PREF_SIMULATE_MCC_MNC)
    String simulateMccMnc;

    /**
     * Counter that starts at 0; stored as an Integer, so it is bounded by Integer.MAX_VALUE.
     */
    @DefaultInt(0)
    @Name(PREF_TIMES_ENTERED_CALENDAR_SECTION)
    Integer timesEnteredCalendar;

    /**
     * Persisted under the key TYPE (see 37), so only the field name here refers to a token.
     */
    @Name(PREF_OAUTH_ACCESS_TOKEN)
    String oauthAccessToken;

    /**
     * Empty string default, so before any send a read yields a non-null String rather than an
     * absent value.
     */
    @DefaultString("")
    String lastFCMPushTokenSent;

    @DefaultBoolean(false)
    Boolean useProxy;

    /**
     * This and shouldRunAtHomeService at 186 and shouldRunGeotrackingService at 386 all default to
     * false, so none of these flags reads as on until code sets it.
     */
    @DefaultBoolean(false)
    Boolean shouldRunGeofencingService;

    @DefaultBoolean(false)
    Boolean shouldRunAtHomeService;

    /**
     * The account id of the logged user
     */
    @Name(PREF_ACCOUNT_ID)
    Long loggedAccountId;

    String currentFamilyName;

    /**
     * The account gid of the logged user
     */
    @Name(PREF_ACCOUNT_GID)
    String loggedAccountGid;

    /**
     * Stored under PREF_CURRENT_FAMILY_SCOPE; a String with no declared default.
     */
    @Name(PREF_CURRENT_FAMILY_SCOPE)
    String currentFamilyScope;
    /**
     * Long bound to PREF_CLIENT_MODIF_ID, with no declared default.
     */
    @Name(PREF_CLIENT_MODIF_ID)
    Long clientModifId;

    /**
     * The Id of the thread currently being watched
     */
    @DefaultString("")
    @Name(CURRENT_THREAD)
    String currentThread;

    /**
     * Whether the tutorial wizard has been shown at least once
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_TUTORIAL)
    Boolean hasSeenTutorial;

    /**
     * Tracked separately from hasSeenTutorial, so resetting one of the two leaves the other as it
     * was.
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_MEALPLANNER_TUTORIAL)
    Boolean hasSeenMealPlannerTutorial;

    /**
     * Whether the premium popup after the first login has been shown
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN)
    Boolean hasSeenPremiumPopupAfterFirstLogin;

    /**
     * Bound to PREF_FORCE_TUTORIAL and false unless set.
     */
    @DefaultBoolean(false)
    @Name(PREF_FORCE_TUTORIAL)
    Boolean forceTutorial;

    /**
     * Whether the ingrace premium popup was displayed
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_INGRACE_PREMIUM)
    Boolean hasSeenInGracePremium;

    /**
     * Whether the onhold premium popup was displayed
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_ONHOLD_PREMIUM)
    Boolean hasSeenOnHoldPremium;

    /**
     * Whether the premium recover dialog needs to be shown.
     */
    @DefaultBoolean(false)
    @Name(PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG)
    Boolean needToShowPremiumRecoverDialog;

    /**
     * No default, unlike most fields; the public key PREF_NOTIFICATION_RINGTONE_SILENT at 22 is a
     * separate string from the one bound here.
     */
    @Name(PREF_NOTIFICATION_RINGTONE)
    String notificationRingTone;

    /**
     * The -1 default lies outside the 0 to 23 hour range, as the minute default at 264 lies
     * outside 0 to 59, so an unwritten reminder time can never equal a real clock time.
     */
    @DefaultInt(-1)
    Integer budgetReminderHour;

    @DefaultInt(-1)
    Integer budgetReminderMinute;

    /**
     * Default of 2; the unit is not fixed anywhere in this class, so code reading it must agree on
     * one.
     */
    @DefaultInt(2)
    Integer defaultEventDuration;

    /**
     * This and the three meal planner reminder fields below default to 0, which is also a legal
     * value, so "never set" and "set to 0" read back the same.
     */
    @DefaultInt(0)
    Integer firstDayOfWeek;

    @DefaultInt(0)
    Integer mealPlannerReminderDayOfWeek;

    @DefaultInt(0)
    Integer mealPlannerReminderHour;

    @DefaultInt(0)
    Integer mealPlannerReminderMinute;

    @Name(PREF_REFERERLINK)
    String refererLink;

    /**
     * Reads as -1 until a sync time is written, which lets readers tell "never synced" from any
     * stored value written since.
     */
    @DefaultLong(-1L)
    @Name(PREF_LAST_SYNC_EVENTS)
    Long lastEventSyncDate;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE)
    Boolean hasSeenFeatureFamilySchedule;

    /**
     * These five activity counters default to 0 and are stored as Longs.
     */
    @DefaultLong(0)
    Long numberOfEventParticipated;

    @DefaultLong(0)
    Long numberOfCheckinDone;

    @DefaultLong(0)
    Long numberOfTasksDone;

    @DefaultLong(0)
    Long numberOfCommentsOrBestMoments;

    @DefaultLong(0)
    Long numberOfShoutPosted;

    /**
     * Whether to hide the special day warning shown when editing the profile
     */
    @DefaultBoolean(false)
    @Name(PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING)
    Boolean prefHideSpecialDayEditProfileWarning;

    /**
     * Whether the special days new feature was seen
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_NEW_FEATURE_SPECIAL_DAYS)
    Boolean prefHasSeenFeatureSpecialDays;

    /**
     * Whether the special days onboarding screen was seen
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING)
    Boolean prefHasSeenFeatureSpecialDaysOnBoarding;

    /**
     * When the premium popup at app launch was last reset
     */
    @Name(PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE)
    Long premiumPopupAtLaunchResetDate;

    /**
     * Stored under PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION; the doubled "hasHas" in the field name
     * has no bearing on the key.
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION)
    Boolean hasHasSeenNewFeatureBudgetPromotion;

    /**
     * When identify was last called.
     */
    @Name(PREF_LAST_IDENTIFY_CALLED)
    Long lastIdentifyCalled;

    /**
     * String with no default, so the saved calendar time zone has no declared value until one is
     * written.
     */
    @Name(PREF_LAST_CALENDAR_TIMEZONE)
    String lastCalendarTimeZone;

    /**
     * Names its key by a literal that matches the constant at 101 instead of referring to the
     * constant, so the two must be kept equal by hand.
     */
    @Name("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE")
    String orangeTestCookie;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_VIEW_SELECTOR_MENU)
    Boolean hasSeenViewSelectorMenu;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_TASKCATEGS_MENU)
    Boolean hasSeenTaskCategsMenu;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_TASKLISTCATEGS_MENU)
    Boolean hasSeenTaskListCategsMenu;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_TASKCATEGS_POPUP)
    Boolean hasSeenTaskCategsPopup;

    /**
     * Again "hasHas" in the field name, while the key is PREF_HAS_HIDDEN_LIMITS_HELPER.
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_HIDDEN_LIMITS_HELPER)
    Boolean hasHasHiddenCategLimitsHelper;

    /**
     * darkMode defaults to false while inheritSystemTheme at 419 defaults to true; both are keyed
     * by public constants.
     */
    @DefaultBoolean(false)
    @Name(PREF_DARK_MODE)
    Boolean darkMode;

    /**
     * Despite the name, this is an Integer starting at 0, so it can hold more than two states.
     */
    @DefaultInt(0)
    @Name(PREF_INAPP_PURCHASE_RETRY_FLAG)
    Integer prefInappPurchaseRetryFlag;

    @Name(PREF_CURRENT_BUDGET)
    String currentBudget;

    @DefaultBoolean(false)
    @Name(PREF_HAS_CREATED_FIRST_LIST_ITEM)
    Boolean hasCreatedFirstListItem;

    @DefaultBoolean(false)
    Boolean shouldRunGeotrackingService;

    /**
     * One of the few flags that defaults to true, so it reads as on before anything is written.
     */
    @DefaultBoolean(true)
    Boolean shouldExpandedCalendar;

    /**
     * When the last reminder alarm was fired.
     */
    @DefaultLong(0L)
    Long reminderLastAlarmFiredTime;

    /**
     * The zoom level of the saved map location
     */
    @DefaultFloat(0f)
    @Name(PREF_LOCATION_SAVED_ZOOM)
    Float locationSavedZoom;

    /**
     * The latitude of the saved map location
     */
    @DefaultFloat(0f)
    @Name(PREF_LOCATION_SAVED_LAT)
    Float locationSavedLat;

    /**
     * The longitude of the saved map location
     */
    @DefaultFloat(0f)
    @Name(PREF_LOCATION_SAVED_LON)
    Float locationSavedLon;

    /**
     * Defaults to true; reverting to false would change what users who never touched this setting
     * see.
     */
    @Name(PREF_INHERIT_SYSTEM_THEME)
    @DefaultBoolean(true)
    Boolean inheritSystemTheme;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_CHECKINHELP)
    Boolean hasSeenCheckinHelp;

    /**
     * Unlike pendingAckPushMessageIds at 117, its default is written with a string argument rather
     * than an empty array.
     */
    @DefaultStringSet("")
    Set<String> geofencingCurrentPlaces;

    @DefaultBoolean(false)
    Boolean hasSeenRatingDialog;

    /**
     * String, not Boolean, bound to the public key at 103.
     */
    @Name(PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED)
    String premiumSubscribedTrackNotCancelled;

    @Name(PREF_TRANSACTIONS_REVERSE_SORTING)
    @DefaultBoolean(false)
    Boolean prefTransactionsReverseSorting;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_EXPLORE_FLOATING_BAR)
    Boolean hasSeenExploreFloatingBar;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST)
    Boolean hasSeenHintWallFamilyList;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_HINT_WALL_MESSAGES)
    Boolean hasSeenHintWallMessages;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON)
    Boolean hasSeenHintEventGoToTodayButton;

    /**
     * The field speaks of multiviews while the key is PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS; the
     * key string is what persists.
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS)
    Boolean hasSeenNewCalendarMultiviews;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_MOVE_MAP_HINT)
    Boolean hasSeenMoveMapHint;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH)
    Boolean hasSeenWalkthroughDashboard;

    @Name(PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX)
    @DefaultBoolean(false)
    Boolean hasSeenNewShareFeatureRecipeBox;

    @Name(PREF_HAS_SEEN_NEW_MEALPLANNER)
    @DefaultBoolean(false)
    Boolean hasSeenNewMealPlanner;

    @Name(PREF_HAS_SEEN_NEW_MEALBOX_MENU)
    @DefaultBoolean(false)
    Boolean hasSeenNewMealBoxMenu;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureMealplannerMealbox;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureMealBoxRecipeOfTheWeek;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureMealBoxGetInspired;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureRecipeAddDishInspiration;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureAddDishSeeRecipe;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureRecipeAddFromExternal;

    @Name(PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK)
    @DefaultBoolean(false)
    Boolean hasSeenNewFeatureRecurrentTask;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_LIST_LIMIT_WARNING)
    Boolean hasSeenListLimitWarning;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT)
    Boolean hasSeenRecurrentTaskAnnouncement;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER)
    Boolean hasSeenPinnedListsInfoBanner;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_LISTS_DELETE_FEATURE)
    Boolean hasSeenListsDeleteFeature;

    @DefaultBoolean(false)
    @Name(PREF_HIDE_RECURRENT_TASK_WARNING)
    Boolean hideRecurrentTaskWarning;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY)
    Boolean hasSeenNewFeatureListVisibility;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE)
    Boolean hasSeenNewFeatureTimetable;

    /**
     * Stored under DEFAULT_TIMETABLE (see 20) with no default value declared.
     */
    @Name(DEFAULT_TIMETABLE)
    String defaultTimetable;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_EXPLORE_NEW_FEATURE)
    Boolean hasSeenExploreNewFeature;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_FEATURE_MARK_AS_PAID)
    Boolean prefHasSeenFeatureMarkAsPaid;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_DOC_FILES_ONBOARDING)
    Boolean prefHasSeenDocFilesOnboarding;

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE)
    Boolean hasSeenAiImportNewFeature;

    /**
     * False by default, so dishes are not hidden until this is set.
     */
    @Name(PREF_HIDE_DISHES_IN_RECIPEBOX)
    @DefaultBoolean(false)
    Boolean hideDishesInRecipeBox;

    /**
     * Bound to PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET and false until the sheet is recorded as seen.
     */
    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET)
    Boolean hasSeenAddToCalendarSheet;
}

/*
 * Gives typed access, one method per value, to the app's default SharedPreferences, through a
 * single AppPrefs object that get(Context) creates on first use. Every reader first tests contains
 * on a fixed string key. When the key is absent it returns a constant, taken from AppConstants
 * except for three string getters that return an empty string. When the key is present it calls
 * the typed platform getter for that key. Writers call edit(), which wraps the platform editor in
 * AppEditorWrapper, then call a typed put on it and apply; removers call remove on the same key
 * literal. Because of this, the string literals here are the stored identity of each value, and
 * each put, set or remove is its own edit even when calls are chained through the returned this.
 */
package com.draladex.backend.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import org.jraf.android.prefs.SharedPreferencesWrapper;

/**
 * Typed access to the application's default {@link android.content.SharedPreferences}.
 * <p/>
 * For each preference: getters return the stored value, or the matching {@link AppConstants} default when the key is absent;
 * putters and setters store the value and apply it; removers delete the key; containers tell whether the key is stored.
 */
public class AppPrefs extends SharedPreferencesWrapper {

    /**
     * Lazily created shared instance wrapping the default shared preferences.
     */
    private static AppPrefs sInstance;

    /**
     * Builds the instance on the first call from that context's default preferences and hands back
     * the same object on every later call. The context passed to later calls is ignored, so code
     * that needs a different backing store has to use the public constructor.
     */
    public static AppPrefs get(Context context) {
        if (sInstance == null) {
            SharedPreferences wrapped = getWrapped(context);
            sInstance = new AppPrefs(wrapped);
        }
        return sInstance;
    }

    /**
     * The one place where get(Context) picks its backing store. It returns the platform's default
     * SharedPreferences for the context's package.
     */
    protected static SharedPreferences getWrapped(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lets callers wrap any SharedPreferences object, separate from the shared instance. An object
     * built here does not replace sInstance, and get(Context) keeps returning its own object.
     */
    public AppPrefs(SharedPreferences wrapped) {
        super(wrapped);
    }

    /**
     * Narrows the return type so that the typed put methods of AppEditorWrapper can be called.
     * Every putter and remover below calls this and gets a fresh editor, so writes are never
     * batched across calls. To change several values in one step, call edit() once, chain the puts
     * and apply once.
     */
    @Override
    public AppEditorWrapper edit() {
        return new AppEditorWrapper(super.edit());
    }

    /**
     * Delegates to the is-form, so both names read the same key and cannot drift apart.
     */
    public Boolean getHasSeenAiImportNewFeature() {
        return isHasSeenAiImportNewFeature();
    }

    /**
     * Tests contains first because getBoolean alone would return its false fallback for a missing
     * key, and the AppConstants default would then never apply. A stored false therefore comes
     * back as false and is not replaced by the default.
     */
    public Boolean isHasSeenAiImportNewFeature() {
        if (!contains("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE")) {
            return AppConstants.DEFAULT_HAS_SEEN_AI_IMPORT_NEW_FEATURE;
        } else {
            // If this key holds a value of another type, SharedPreferences.getBoolean throws
            // ClassCastException instead of returning the fallback. The false here is reached only
            // if the key disappears between the contains check and this read.
            return getBoolean("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE", false);
        }
    }

    public boolean containsHasSeenAiImportNewFeature() {
        return contains("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE");
    }

    /**
     * Apply updates the in-memory map at once, so an isHasSeenAiImportNewFeature() call made right
     * after this one already sees the new value. The disk write runs in the background and its
     * result is not reported back.
     */
    public AppPrefs putHasSeenAiImportNewFeature(Boolean hasSeenAiImportNewFeature_) {
        edit().putHasSeenAiImportNewFeature(hasSeenAiImportNewFeature_).apply();
        return this;
    }

    /**
     * Same write and same returned object as putHasSeenAiImportNewFeature. It gives setter-style
     * naming to the same operation.
     */
    public AppPrefs setHasSeenAiImportNewFeature(Boolean hasSeenAiImportNewFeature_) {
        return putHasSeenAiImportNewFeature(hasSeenAiImportNewFeature_);
    }

    /**
     * Deleting the key, rather than storing false, sends the getter back to the AppConstants
     * default and makes containsHasSeenAiImportNewFeature() return false.
     */
    public AppPrefs removeHasSeenAiImportNewFeature() {
        edit().remove("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE").apply();
        return this;
    }

    public Boolean getHasSeenAddToCalendarSheet() {
        return isHasSeenAddToCalendarSheet();
    }

    /**
     * Reads PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET. Trace: on a fresh install the key is absent and
     * the default comes back; after putHasSeenAddToCalendarSheet(true) the stored true is
     * returned; after removeHasSeenAddToCalendarSheet() the default comes back again.
     */
    public Boolean isHasSeenAddToCalendarSheet() {
        if (!contains("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET")) {
            return AppConstants.DEFAULT_HAS_SEEN_ADD_TO_CALENDAR_SHEET;
        } else {
            return getBoolean("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET", false);
        }
    }

    /**
     * Returns true even when the stored value equals the default, which is how a caller tells an
     * explicit choice from an untouched preference.
     */
    public boolean containsHasSeenAddToCalendarSheet() {
        return contains("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET");
    }

    public AppPrefs putHasSeenAddToCalendarSheet(Boolean hasSeenAddToCalendarSheet_) {
        edit().putHasSeenAddToCalendarSheet(hasSeenAddToCalendarSheet_).apply();
        return this;
    }

    public AppPrefs setHasSeenAddToCalendarSheet(Boolean hasSeenAddToCalendarSheet_) {
        return putHasSeenAddToCalendarSheet(hasSeenAddToCalendarSheet_);
    }

    public AppPrefs removeHasSeenAddToCalendarSheet() {
        edit().remove("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET").apply();
        return this;
    }

    public Boolean getHasCreatedFirstCalendarEvent() {
        return isHasCreatedFirstCalendarEvent();
    }

    /**
     * The literal PREF_HAS_CREATED_FIRST_CALENDAR_EVENT is how this value is found on disk.
     * Changing it here and in the remover leaves values saved under the old key out of reach, and
     * reads fall back to the default.
     */
    public Boolean isHasCreatedFirstCalendarEvent() {
        if (!contains("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT")) {
            return AppConstants.DEFAULT_HAS_CREATED_FIRST_CALENDAR_EVENT;
        } else {
            return getBoolean("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT", false);
        }
    }

    public boolean containsHasCreatedFirstCalendarEvent() {
        return contains("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT");
    }

    /**
     * Returns this, so putHasCreatedFirstCalendarEvent(true).putHasCreatedFirstListItem(true)
     * compiles and runs. Each link in such a chain still opens and applies its own editor.
     */
    public AppPrefs putHasCreatedFirstCalendarEvent(Boolean hasCreatedFirstCalendarEvent_) {
        edit().putHasCreatedFirstCalendarEvent(hasCreatedFirstCalendarEvent_).apply();
        return this;
    }

    public AppPrefs setHasCreatedFirstCalendarEvent(Boolean hasCreatedFirstCalendarEvent_) {
        return putHasCreatedFirstCalendarEvent(hasCreatedFirstCalendarEvent_);
    }

    public AppPrefs removeHasCreatedFirstCalendarEvent() {
        edit().remove("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT").apply();
        return this;
    }

    public Boolean getHasCreatedFirstListItem() {
        return isHasCreatedFirstListItem();
    }

    /**
     * Both the is-form and the get-form end here, so a change to how this flag is looked up needs
     * to be made only in this method.
     */
    public Boolean isHasCreatedFirstListItem() {
        if (!contains("PREF_HAS_CREATED_FIRST_LIST_ITEM")) {
            return AppConstants.DEFAULT_HAS_CREATED_FIRST_LIST_ITEM;
        } else {
            return getBoolean("PREF_HAS_CREATED_FIRST_LIST_ITEM", false);
        }
    }

    public boolean containsHasCreatedFirstListItem() {
        return contains("PREF_HAS_CREATED_FIRST_LIST_ITEM");
    }

    public AppPrefs putHasCreatedFirstListItem(Boolean hasCreatedFirstListItem_) {
        edit().putHasCreatedFirstListItem(hasCreatedFirstListItem_).apply();
        return this;
    }

    public AppPrefs setHasCreatedFirstListItem(Boolean hasCreatedFirstListItem_) {
        return putHasCreatedFirstListItem(hasCreatedFirstListItem_);
    }

    /**
     * After this call, both isHasCreatedFirstListItem() and getHasCreatedFirstListItem() report
     * DEFAULT_HAS_CREATED_FIRST_LIST_ITEM until the next put.
     */
    public AppPrefs removeHasCreatedFirstListItem() {
        edit().remove("PREF_HAS_CREATED_FIRST_LIST_ITEM").apply();
        return this;
    }

    /**
     * Long value with no is-form. The result is boxed, so callers comparing two results should use
     * equals, because == on Long objects compares references outside the small cached range.
     */
    public Long getPremiumPopupAtLaunchResetDate() {
        if (!contains("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE")) {
            return AppConstants.DEFAULT_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE;
        } else {
            // The platform does not convert between numeric types: an int stored under
            // PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE makes getLong throw ClassCastException. The
            // 0L matters only if the key vanishes after the contains check.
            return getLong("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE", 0L);
        }
    }

    public boolean containsPremiumPopupAtLaunchResetDate() {
        return contains("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE");
    }

    public AppPrefs putPremiumPopupAtLaunchResetDate(Long premiumPopupAtLaunchResetDate_) {
        edit().putPremiumPopupAtLaunchResetDate(premiumPopupAtLaunchResetDate_).apply();
        return this;
    }

    public AppPrefs setPremiumPopupAtLaunchResetDate(Long premiumPopupAtLaunchResetDate_) {
        return putPremiumPopupAtLaunchResetDate(premiumPopupAtLaunchResetDate_);
    }

    /**
     * Removing is not the same as storing zero. After putPremiumPopupAtLaunchResetDate(0L) the
     * getter returns 0 and contains is true; after this call the getter returns
     * DEFAULT_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE and contains is false.
     */
    public AppPrefs removePremiumPopupAtLaunchResetDate() {
        edit().remove("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE").apply();
        return this;
    }

    public Boolean getPrefHideSpecialDayEditProfileWarning() {
        return isPrefHideSpecialDayEditProfileWarning();
    }

    /**
     * Key PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING. A stored true gives true and a stored false
     * gives false; only an absent key yields DEFAULT_PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING.
     */
    public Boolean isPrefHideSpecialDayEditProfileWarning() {
        if (!contains("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING")) {
            return AppConstants.DEFAULT_PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING;
        } else {
            return getBoolean("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING", false);
        }
    }

    public boolean containsPrefHideSpecialDayEditProfileWarning() {
        return contains("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING");
    }

    /**
     * The new value is in memory as soon as this returns, so a check made right afterwards sees it
     * even before the background disk write completes.
     */
    public AppPrefs putPrefHideSpecialDayEditProfileWarning(Boolean prefHideSpecialDayEditProfileWarning_) {
        edit().putPrefHideSpecialDayEditProfileWarning(prefHideSpecialDayEditProfileWarning_).apply();
        return this;
    }

    public AppPrefs setPrefHideSpecialDayEditProfileWarning(Boolean prefHideSpecialDayEditProfileWarning_) {
        return putPrefHideSpecialDayEditProfileWarning(prefHideSpecialDayEditProfileWarning_);
    }

    public AppPrefs removePrefHideSpecialDayEditProfileWarning() {
        edit().remove("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING").apply();
        return this;
    }

    public Boolean getPrefHasSeenFeatureSpecialDays() {
        return isPrefHasSeenFeatureSpecialDays();
    }

    /**
     * The stored key is PREF_HAS_NEW_FEATURE_SPECIAL_DAYS, which differs from the method name.
     * When tracing who reads or clears this value, search for the literal rather than the method
     * name.
     */
    public Boolean isPrefHasSeenFeatureSpecialDays() {
        if (!contains("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS")) {
            return AppConstants.DEFAULT_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS;
        } else {
            return getBoolean("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS", false);
        }
    }

    public boolean containsPrefHasSeenFeatureSpecialDays() {
        return contains("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS");
    }

    public AppPrefs putPrefHasSeenFeatureSpecialDays(Boolean prefHasSeenFeatureSpecialDays_) {
        edit().putPrefHasSeenFeatureSpecialDays(prefHasSeenFeatureSpecialDays_).apply();
        return this;
    }

    public AppPrefs setPrefHasSeenFeatureSpecialDays(Boolean prefHasSeenFeatureSpecialDays_) {
        return putPrefHasSeenFeatureSpecialDays(prefHasSeenFeatureSpecialDays_);
    }

    /**
     * Clears the same PREF_HAS_NEW_FEATURE_SPECIAL_DAYS key that the getter and
     * containsPrefHasSeenFeatureSpecialDays use.
     */
    public AppPrefs removePrefHasSeenFeatureSpecialDays() {
        edit().remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS").apply();
        return this;
    }

    public Boolean getPrefHasSeenFeatureSpecialDaysOnBoarding() {
        return isPrefHasSeenFeatureSpecialDaysOnBoarding();
    }

    /**
     * Reads PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING. Preference keys match as whole strings,
     * so this key is separate from the special-days flag above even though it shares that prefix.
     */
    public Boolean isPrefHasSeenFeatureSpecialDaysOnBoarding() {
        if (!contains("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING")) {
            return AppConstants.DEFAULT_PREF_HAS_SEEN_FEATURE_SPECIAL_DAYS_ON_BOARDING;
        } else {
            return getBoolean("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING", false);
        }
    }

    public boolean containsPrefHasSeenFeatureSpecialDaysOnBoarding() {
        return contains("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING");
    }

    public AppPrefs putPrefHasSeenFeatureSpecialDaysOnBoarding(Boolean prefHasSeenFeatureSpecialDaysOnBoarding_) {
        edit().putPrefHasSeenFeatureSpecialDaysOnBoarding(prefHasSeenFeatureSpecialDaysOnBoarding_).apply();
        return this;
    }

    public AppPrefs setPrefHasSeenFeatureSpecialDaysOnBoarding(Boolean prefHasSeenFeatureSpecialDaysOnBoarding_) {
        return putPrefHasSeenFeatureSpecialDaysOnBoarding(prefHasSeenFeatureSpecialDaysOnBoarding_);
    }

    /**
     * Deletes only the onboarding key; the PREF_HAS_NEW_FEATURE_SPECIAL_DAYS flag keeps whatever
     * it holds.
     */
    public AppPrefs removePrefHasSeenFeatureSpecialDaysOnBoarding() {
        edit().remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING").apply();
        return this;
    }

    public Boolean getHasSeenListLimitWarning() {
        return isHasSeenListLimitWarning();
    }

    public Boolean isHasSeenListLimitWarning() {
        if (!contains("PREF_HAS_SEEN_LIST_LIMIT_WARNING")) {
            return AppConstants.DEFAULT_HAS_SEEN_LIST_LIMIT_WARNING;
        } else {
            // This false is only getBoolean's fallback and has nothing to do with
            // DEFAULT_HAS_SEEN_LIST_LIMIT_WARNING. Editing it has no visible effect while the
            // contains check above stays in place.
            return getBoolean("PREF_HAS_SEEN_LIST_LIMIT_WARNING", false);
        }
    }

    public boolean containsHasSeenListLimitWarning() {
        return contains("PREF_HAS_SEEN_LIST_LIMIT_WARNING");
    }

    /**
     * One editor and one apply per call. Nothing here checks the old value, so storing the same
     * flag twice simply rewrites it.
     */
    public AppPrefs putHasSeenListLimitWarning(Boolean hasSeenListLimitWarning_) {
        edit().putHasSeenListLimitWarning(hasSeenListLimitWarning_).apply();
        return this;
    }

    public AppPrefs setHasSeenListLimitWarning(Boolean hasSeenListLimitWarning_) {
        return putHasSeenListLimitWarning(hasSeenListLimitWarning_);
    }

    public AppPrefs removeHasSeenListLimitWarning() {
        edit().remove("PREF_HAS_SEEN_LIST_LIMIT_WARNING").apply();
        return this;
    }

    public Boolean getHasSeenFeatureFamilySchedule() {
        return isHasSeenFeatureFamilySchedule();
    }

    /**
     * The stored key is PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE, which has an extra NEW compared
     * with the method name; renaming the method does not move the stored data.
     */
    public Boolean isHasSeenFeatureFamilySchedule() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE")) {
            return AppConstants.DEFAULT_HAS_SEEN_FEATURE_FAMILY_SCHEDULE;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE", false);
        }
    }

    /**
     * The only way to tell "never stored" from "stored false", because the getter substitutes the
     * default for an absent key.
     */
    public boolean containsHasSeenFeatureFamilySchedule() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE");
    }

    public AppPrefs putHasSeenFeatureFamilySchedule(Boolean hasSeenFeatureFamilySchedule_) {
        edit().putHasSeenFeatureFamilySchedule(hasSeenFeatureFamilySchedule_).apply();
        return this;
    }

    public AppPrefs setHasSeenFeatureFamilySchedule(Boolean hasSeenFeatureFamilySchedule_) {
        return putHasSeenFeatureFamilySchedule(hasSeenFeatureFamilySchedule_);
    }

    public AppPrefs removeHasSeenFeatureFamilySchedule() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE").apply();
        return this;
    }

    public Boolean getHasSeenListsDeleteFeature() {
        return isHasSeenListsDeleteFeature();
    }

    /**
     * Trace for key PREF_HAS_SEEN_LISTS_DELETE_FEATURE: when absent, the default is returned and
     * contains is false; after putHasSeenListsDeleteFeature(false), false is returned and contains
     * is true; after putHasSeenListsDeleteFeature(true), true is returned.
     */
    public Boolean isHasSeenListsDeleteFeature() {
        if (!contains("PREF_HAS_SEEN_LISTS_DELETE_FEATURE")) {
            return AppConstants.DEFAULT_HAS_SEEN_LISTS_DELETE_FEATURE;
        } else {
            return getBoolean("PREF_HAS_SEEN_LISTS_DELETE_FEATURE", false);
        }
    }

    public boolean containsHasSeenListsDeleteFeature() {
        return contains("PREF_HAS_SEEN_LISTS_DELETE_FEATURE");
    }

    public AppPrefs putHasSeenListsDeleteFeature(Boolean hasSeenListsDeleteFeature_) {
        edit().putHasSeenListsDeleteFeature(hasSeenListsDeleteFeature_).apply();
        return this;
    }

    public AppPrefs setHasSeenListsDeleteFeature(Boolean hasSeenListsDeleteFeature_) {
        return putHasSeenListsDeleteFeature(hasSeenListsDeleteFeature_);
    }

    /**
     * Returns this like the putters, so a remove can be chained with further calls. Each call is
     * still applied on its own.
     */
    public AppPrefs removeHasSeenListsDeleteFeature() {
        edit().remove("PREF_HAS_SEEN_LISTS_DELETE_FEATURE").apply();
        return this;
    }

    public Boolean getHasSeenPinnedListsInfoBanner() {
        return isHasSeenPinnedListsInfoBanner();
    }

    /**
     * Reads PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER fresh from the preferences object on each call.
     * Nothing is cached in this class, so a write made through another AppPrefs instance over the
     * same file is seen on the next read.
     */
    public Boolean isHasSeenPinnedListsInfoBanner() {
        if (!contains("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER")) {
            return AppConstants.DEFAULT_HAS_SEEN_PINNED_LISTS_INFO_BANNER;
        } else {
            return getBoolean("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER", false);
        }
    }

    public boolean containsHasSeenPinnedListsInfoBanner() {
        return contains("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER");
    }

    public AppPrefs putHasSeenPinnedListsInfoBanner(Boolean hasSeenPinnedListsInfoBanner_) {
        edit().putHasSeenPinnedListsInfoBanner(hasSeenPinnedListsInfoBanner_).apply();
        return this;
    }

    public AppPrefs setHasSeenPinnedListsInfoBanner(Boolean hasSeenPinnedListsInfoBanner_) {
        return putHasSeenPinnedListsInfoBanner(hasSeenPinnedListsInfoBanner_);
    }

    /**
     * After removal, containsHasSeenPinnedListsInfoBanner() returns false, and the getter falls
     * back to DEFAULT_HAS_SEEN_PINNED_LISTS_INFO_BANNER.
     */
    public AppPrefs removeHasSeenPinnedListsInfoBanner() {
        edit().remove("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER").apply();
        return this;
    }

    /**
     * String value. Once the key exists, the stored text is returned as it is, with no check that
     * it names a valid time zone, so code that parses it must handle any string.
     */
    public String getLastCalendarTimeZone() {
        if (!contains("PREF_LAST_CALENDAR_TIMEZONE")) {
            return AppConstants.DEFAULT_LAST_CALENDAR_TIME_ZONE;
        } else {
            // getString throws ClassCastException if PREF_LAST_CALENDAR_TIMEZONE holds a
            // non-string value. The null fallback is returned only if the key is removed between
            // the two calls.
            return getString("PREF_LAST_CALENDAR_TIMEZONE", null);
        }
    }

    public boolean containsLastCalendarTimeZone() {
        return contains("PREF_LAST_CALENDAR_TIMEZONE");
    }

    public AppPrefs putLastCalendarTimeZone(String lastCalendarTimeZone_) {
        edit().putLastCalendarTimeZone(lastCalendarTimeZone_).apply();
        return this;
    }

    public AppPrefs setLastCalendarTimeZone(String lastCalendarTimeZone_) {
        return putLastCalendarTimeZone(lastCalendarTimeZone_);
    }

    /**
     * Clearing the key restores DEFAULT_LAST_CALENDAR_TIME_ZONE for the next read.
     */
    public AppPrefs removeLastCalendarTimeZone() {
        edit().remove("PREF_LAST_CALENDAR_TIMEZONE").apply();
        return this;
    }

    public Boolean getPrefHasSeenFeatureMarkAsPaid() {
        return isPrefHasSeenFeatureMarkAsPaid();
    }

    /**
     * Key PREF_HAS_SEEN_FEATURE_MARK_AS_PAID, read with the same contains-then-getBoolean pattern
     * as the other flags.
     */
    public Boolean isPrefHasSeenFeatureMarkAsPaid() {
        if (!contains("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID")) {
            return AppConstants.DEFAULT_PREF_HAS_SEEN_FEATURE_MARK_AS_PAID;
        } else {
            return getBoolean("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID", false);
        }
    }

    public boolean containsPrefHasSeenFeatureMarkAsPaid() {
        return contains("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID");
    }

    /**
     * Writes through AppEditorWrapper.putPrefHasSeenFeatureMarkAsPaid and applies in the same
     * statement, so the value cannot be left sitting unapplied in an editor.
     */
    public AppPrefs putPrefHasSeenFeatureMarkAsPaid(Boolean prefHasSeenFeatureMarkAsPaid_) {
        edit().putPrefHasSeenFeatureMarkAsPaid(prefHasSeenFeatureMarkAsPaid_).apply();
        return this;
    }

    public AppPrefs setPrefHasSeenFeatureMarkAsPaid(Boolean prefHasSeenFeatureMarkAsPaid_) {
        return putPrefHasSeenFeatureMarkAsPaid(prefHasSeenFeatureMarkAsPaid_);
    }

    public AppPrefs removePrefHasSeenFeatureMarkAsPaid() {
        edit().remove("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID").apply();
        return this;
    }

    public Boolean getPrefHasSeenDocFilesOnboarding() {
        return isPrefHasSeenDocFilesOnboarding();
    }

    /**
     * Key PREF_HAS_SEEN_DOC_FILES_ONBOARDING; the result is a boxed Boolean, so an if-test on it
     * unboxes the value.
     */
    public Boolean isPrefHasSeenDocFilesOnboarding() {
        if (!contains("PREF_HAS_SEEN_DOC_FILES_ONBOARDING")) {
            return AppConstants.DEFAULT_PREF_HAS_SEEN_DOC_FILES_ONBOARDING;
        } else {
            return getBoolean("PREF_HAS_SEEN_DOC_FILES_ONBOARDING", false);
        }
    }

    public boolean containsPrefHasSeenDocFilesOnboarding() {
        return contains("PREF_HAS_SEEN_DOC_FILES_ONBOARDING");
    }

    public AppPrefs putPrefHasSeenDocFilesOnboarding(Boolean prefHasSeenDocFilesOnboarding_) {
        edit().putPrefHasSeenDocFilesOnboarding(prefHasSeenDocFilesOnboarding_).apply();
        return this;
    }

    public AppPrefs setPrefHasSeenDocFilesOnboarding(Boolean prefHasSeenDocFilesOnboarding_) {
        return putPrefHasSeenDocFilesOnboarding(prefHasSeenDocFilesOnboarding_);
    }

    /**
     * Removes PREF_HAS_SEEN_DOC_FILES_ONBOARDING, so DEFAULT_PREF_HAS_SEEN_DOC_FILES_ONBOARDING is
     * used again on the next read.
     */
    public AppPrefs removePrefHasSeenDocFilesOnboarding() {
        edit().remove("PREF_HAS_SEEN_DOC_FILES_ONBOARDING").apply();
        return this;
    }

    public Boolean getPrefTransactionsReverseSorting() {
        return isPrefTransactionsReverseSorting();
    }

    /**
     * Reads PREF_TRANSACTIONS_REVERSE_SORTING on each call instead of caching it, so a value
     * changed through this class is picked up by the very next read.
     */
    public Boolean isPrefTransactionsReverseSorting() {
        if (!contains("PREF_TRANSACTIONS_REVERSE_SORTING")) {
            return AppConstants.DEFAULT_PREF_TRANSACTIONS_REVERSE_SORTING;
        } else {
            return getBoolean("PREF_TRANSACTIONS_REVERSE_SORTING", false);
        }
    }

    public boolean containsPrefTransactionsReverseSorting() {
        return contains("PREF_TRANSACTIONS_REVERSE_SORTING");
    }

    /**
     * Because apply updates memory first, toggling with
     * putPrefTransactionsReverseSorting(!isPrefTransactionsReverseSorting()) reads and writes
     * consistently within one thread.
     */
    public AppPrefs putPrefTransactionsReverseSorting(Boolean prefTransactionsReverseSorting_) {
        edit().putPrefTransactionsReverseSorting(prefTransactionsReverseSorting_).apply();
        return this;
    }

    public AppPrefs setPrefTransactionsReverseSorting(Boolean prefTransactionsReverseSorting_) {
        return putPrefTransactionsReverseSorting(prefTransactionsReverseSorting_);
    }

    public AppPrefs removePrefTransactionsReverseSorting() {
        edit().remove("PREF_TRANSACTIONS_REVERSE_SORTING").apply();
        return this;
    }

    public Boolean getHasHasHiddenCategLimitsHelper() {
        return isHasHasHiddenCategLimitsHelper();
    }

    /**
     * The key is PREF_HAS_HIDDEN_LIMITS_HELPER, which is shorter than the method name; both the
     * getter and the remover use this same literal.
     */
    public Boolean isHasHasHiddenCategLimitsHelper() {
        if (!contains("PREF_HAS_HIDDEN_LIMITS_HELPER")) {
            return AppConstants.DEFAULT_HAS_HAS_HIDDEN_CATEG_LIMITS_HELPER;
        } else {
            return getBoolean("PREF_HAS_HIDDEN_LIMITS_HELPER", false);
        }
    }

    public boolean containsHasHasHiddenCategLimitsHelper() {
        return contains("PREF_HAS_HIDDEN_LIMITS_HELPER");
    }

    /**
     * Like the other putters, this writes one key per editor; combining it with other writes in
     * one apply needs edit() directly.
     */
    public AppPrefs putHasHasHiddenCategLimitsHelper(Boolean hasHasHiddenCategLimitsHelper_) {
        edit().putHasHasHiddenCategLimitsHelper(hasHasHiddenCategLimitsHelper_).apply();
        return this;
    }

    public AppPrefs setHasHasHiddenCategLimitsHelper(Boolean hasHasHiddenCategLimitsHelper_) {
        return putHasHasHiddenCategLimitsHelper(hasHasHiddenCategLimitsHelper_);
    }

    public AppPrefs removeHasHasHiddenCategLimitsHelper() {
        edit().remove("PREF_HAS_HIDDEN_LIMITS_HELPER").apply();
        return this;
    }

    public Boolean getHasHasSeenNewFeatureBudgetPromotion() {
        return isHasHasSeenNewFeatureBudgetPromotion();
    }

    /**
     * The stored key is PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION, with no SEEN in it, unlike the
     * method name.
     */
    public Boolean isHasHasSeenNewFeatureBudgetPromotion() {
        if (!contains("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION")) {
            return AppConstants.DEFAULT_HAS_HAS_SEEN_NEW_FEATURE_BUDGET_PROMOTION;
        } else {
            return getBoolean("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION", false);
        }
    }

    public boolean containsHasHasSeenNewFeatureBudgetPromotion() {
        return contains("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION");
    }

    public AppPrefs putHasHasSeenNewFeatureBudgetPromotion(Boolean hasHasSeenNewFeatureBudgetPromotion_) {
        edit().putHasHasSeenNewFeatureBudgetPromotion(hasHasSeenNewFeatureBudgetPromotion_).apply();
        return this;
    }

    public AppPrefs setHasHasSeenNewFeatureBudgetPromotion(Boolean hasHasSeenNewFeatureBudgetPromotion_) {
        return putHasHasSeenNewFeatureBudgetPromotion(hasHasSeenNewFeatureBudgetPromotion_);
    }

    /**
     * Removes PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION, so
     * DEFAULT_HAS_HAS_SEEN_NEW_FEATURE_BUDGET_PROMOTION is returned afterwards.
     */
    public AppPrefs removeHasHasSeenNewFeatureBudgetPromotion() {
        edit().remove("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION").apply();
        return this;
    }

    public Boolean getDarkMode() {
        return isDarkMode();
    }

    /**
     * Reads PREF_DARK_MODE only; nothing in this class applies a theme when it changes. This key
     * and PREF_INHERIT_SYSTEM_THEME are independent, and no rule links them here, so code that
     * combines the two decides which one wins.
     */
    public Boolean isDarkMode() {
        if (!contains("PREF_DARK_MODE")) {
            return AppConstants.DEFAULT_DARK_MODE;
        } else {
            return getBoolean("PREF_DARK_MODE", false);
        }
    }

    public boolean containsDarkMode() {
        return contains("PREF_DARK_MODE");
    }

    /**
     * Only stores the flag; any redraw or theme switch that should follow has to be started by the
     * caller.
     */
    public AppPrefs putDarkMode(Boolean darkMode_) {
        edit().putDarkMode(darkMode_).apply();
        return this;
    }

    public AppPrefs setDarkMode(Boolean darkMode_) {
        return putDarkMode(darkMode_);
    }

    public AppPrefs removeDarkMode() {
        edit().remove("PREF_DARK_MODE").apply();
        return this;
    }

    public Boolean getHasSeenTaskListCategsMenu() {
        return isHasSeenTaskListCategsMenu();
    }

    /**
     * Key PREF_HAS_SEEN_TASKLISTCATEGS_MENU. It is separate from PREF_HAS_SEEN_TASKCATEGS_MENU and
     * PREF_HAS_SEEN_TASKCATEGS_POPUP below, so marking one as seen leaves the other two unchanged.
     */
    public Boolean isHasSeenTaskListCategsMenu() {
        if (!contains("PREF_HAS_SEEN_TASKLISTCATEGS_MENU")) {
            return AppConstants.DEFAULT_HAS_SEEN_TASK_LIST_CATEGS_MENU;
        } else {
            return getBoolean("PREF_HAS_SEEN_TASKLISTCATEGS_MENU", false);
        }
    }

    public boolean containsHasSeenTaskListCategsMenu() {
        return contains("PREF_HAS_SEEN_TASKLISTCATEGS_MENU");
    }

    public AppPrefs putHasSeenTaskListCategsMenu(Boolean hasSeenTaskListCategsMenu_) {
        edit().putHasSeenTaskListCategsMenu(hasSeenTaskListCategsMenu_).apply();
        return this;
    }

    public AppPrefs setHasSeenTaskListCategsMenu(Boolean hasSeenTaskListCategsMenu_) {
        return putHasSeenTaskListCategsMenu(hasSeenTaskListCategsMenu_);
    }

    /**
     * Deletes only the TASKLISTCATEGS key, not the TASKCATEGS menu or popup keys.
     */
    public AppPrefs removeHasSeenTaskListCategsMenu() {
        edit().remove("PREF_HAS_SEEN_TASKLISTCATEGS_MENU").apply();
        return this;
    }

    public Boolean getInheritSystemTheme() {
        return isInheritSystemTheme();
    }

    /**
     * Reads PREF_INHERIT_SYSTEM_THEME. When absent it yields DEFAULT_INHERIT_SYSTEM_THEME,
     * whatever PREF_DARK_MODE holds.
     */
    public Boolean isInheritSystemTheme() {
        if (!contains("PREF_INHERIT_SYSTEM_THEME")) {
            return AppConstants.DEFAULT_INHERIT_SYSTEM_THEME;
        } else {
            return getBoolean("PREF_INHERIT_SYSTEM_THEME", false);
        }
    }

    public boolean containsInheritSystemTheme() {
        return contains("PREF_INHERIT_SYSTEM_THEME");
    }

    public AppPrefs putInheritSystemTheme(Boolean inheritSystemTheme_) {
        edit().putInheritSystemTheme(inheritSystemTheme_).apply();
        return this;
    }

    public AppPrefs setInheritSystemTheme(Boolean inheritSystemTheme_) {
        return putInheritSystemTheme(inheritSystemTheme_);
    }

    /**
     * After this call, containsInheritSystemTheme() is false and the getter reports the default
     * again.
     */
    public AppPrefs removeInheritSystemTheme() {
        edit().remove("PREF_INHERIT_SYSTEM_THEME").apply();
        return this;
    }

    public Boolean getHasSeenTaskCategsMenu() {
        return isHasSeenTaskCategsMenu();
    }

    /**
     * Key PREF_HAS_SEEN_TASKCATEGS_MENU; compare the TASKLISTCATEGS and POPUP variants, which are
     * stored apart.
     */
    public Boolean isHasSeenTaskCategsMenu() {
        if (!contains("PREF_HAS_SEEN_TASKCATEGS_MENU")) {
            return AppConstants.DEFAULT_HAS_SEEN_TASK_CATEGS_MENU;
        } else {
            return getBoolean("PREF_HAS_SEEN_TASKCATEGS_MENU", false);
        }
    }

    public boolean containsHasSeenTaskCategsMenu() {
        return contains("PREF_HAS_SEEN_TASKCATEGS_MENU");
    }

    public AppPrefs putHasSeenTaskCategsMenu(Boolean hasSeenTaskCategsMenu_) {
        edit().putHasSeenTaskCategsMenu(hasSeenTaskCategsMenu_).apply();
        return this;
    }

    public AppPrefs setHasSeenTaskCategsMenu(Boolean hasSeenTaskCategsMenu_) {
        return putHasSeenTaskCategsMenu(hasSeenTaskCategsMenu_);
    }

    public AppPrefs removeHasSeenTaskCategsMenu() {
        edit().remove("PREF_HAS_SEEN_TASKCATEGS_MENU").apply();
        return this;
    }

    public Boolean getHasSeenViewSelectorMenu() {
        return isHasSeenViewSelectorMenu();
    }

    /**
     * Key PREF_HAS_SEEN_VIEW_SELECTOR_MENU; a stored value of any non-boolean type makes
     * getBoolean throw.
     */
    public Boolean isHasSeenViewSelectorMenu() {
        if (!contains("PREF_HAS_SEEN_VIEW_SELECTOR_MENU")) {
            return AppConstants.DEFAULT_HAS_SEEN_VIEW_SELECTOR_MENU;
        } else {
            return getBoolean("PREF_HAS_SEEN_VIEW_SELECTOR_MENU", false);
        }
    }

    public boolean containsHasSeenViewSelectorMenu() {
        return contains("PREF_HAS_SEEN_VIEW_SELECTOR_MENU");
    }

    /**
     * Writes and applies at once; a read on the same thread right after returns the new value.
     */
    public AppPrefs putHasSeenViewSelectorMenu(Boolean hasSeenViewSelectorMenu_) {
        edit().putHasSeenViewSelectorMenu(hasSeenViewSelectorMenu_).apply();
        return this;
    }

    public AppPrefs setHasSeenViewSelectorMenu(Boolean hasSeenViewSelectorMenu_) {
        return putHasSeenViewSelectorMenu(hasSeenViewSelectorMenu_);
    }

    public AppPrefs removeHasSeenViewSelectorMenu() {
        edit().remove("PREF_HAS_SEEN_VIEW_SELECTOR_MENU").apply();
        return this;
    }

    public Boolean getHasSeenTaskCategsPopup() {
        return isHasSeenTaskCategsPopup();
    }

    /**
     * Key PREF_HAS_SEEN_TASKCATEGS_POPUP, separate from the menu flag that has the same TASKCATEGS
     * stem.
     */
    public Boolean isHasSeenTaskCategsPopup() {
        if (!contains("PREF_HAS_SEEN_TASKCATEGS_POPUP")) {
            return AppConstants.DEFAULT_HAS_SEEN_TASK_CATEGS_POPUP;
        } else {
            return getBoolean("PREF_HAS_SEEN_TASKCATEGS_POPUP", false);
        }
    }

    public boolean containsHasSeenTaskCategsPopup() {
        return contains("PREF_HAS_SEEN_TASKCATEGS_POPUP");
    }

    public AppPrefs putHasSeenTaskCategsPopup(Boolean hasSeenTaskCategsPopup_) {
        edit().putHasSeenTaskCategsPopup(hasSeenTaskCategsPopup_).apply();
        return this;
    }

    public AppPrefs setHasSeenTaskCategsPopup(Boolean hasSeenTaskCategsPopup_) {
        return putHasSeenTaskCategsPopup(hasSeenTaskCategsPopup_);
    }

    /**
     * Clears only the popup key, which brings DEFAULT_HAS_SEEN_TASK_CATEGS_POPUP back.
     */
    public AppPrefs removeHasSeenTaskCategsPopup() {
        edit().remove("PREF_HAS_SEEN_TASKCATEGS_POPUP").apply();
        return this;
    }

    /**
     * String value stored under PREF_CURRENT_BUDGET. It is returned exactly as stored, with no
     * lookup or validation in this class.
     */
    public String getCurrentBudget() {
        if (!contains("PREF_CURRENT_BUDGET")) {
            return AppConstants.DEFAULT_CURRENT_BUDGET;
        } else {
            return getString("PREF_CURRENT_BUDGET", null);
        }
    }

    public boolean containsCurrentBudget() {
        return contains("PREF_CURRENT_BUDGET");
    }

    public AppPrefs putCurrentBudget(String currentBudget_) {
        edit().putCurrentBudget(currentBudget_).apply();
        return this;
    }

    public AppPrefs setCurrentBudget(String currentBudget_) {
        return putCurrentBudget(currentBudget_);
    }

    /**
     * Removing the key makes getCurrentBudget() return DEFAULT_CURRENT_BUDGET instead of the last
     * stored string.
     */
    public AppPrefs removeCurrentBudget() {
        edit().remove("PREF_CURRENT_BUDGET").apply();
        return this;
    }

    /**
     * The key here is DEFAULT_TIMETABLE, with no PREF_ prefix, unlike most keys in this class. Its
     * absence yields the constant DEFAULT_DEFAULT_TIMETABLE.
     */
    public String getDefaultTimetable() {
        if (!contains("DEFAULT_TIMETABLE")) {
            return AppConstants.DEFAULT_DEFAULT_TIMETABLE;
        } else {
            return getString("DEFAULT_TIMETABLE", null);
        }
    }

    public boolean containsDefaultTimetable() {
        return contains("DEFAULT_TIMETABLE");
    }

    public AppPrefs putDefaultTimetable(String defaultTimetable_) {
        edit().putDefaultTimetable(defaultTimetable_).apply();
        return this;
    }

    public AppPrefs setDefaultTimetable(String defaultTimetable_) {
        return putDefaultTimetable(defaultTimetable_);
    }

    /**
     * Removes the DEFAULT_TIMETABLE key, not a constant; DEFAULT_DEFAULT_TIMETABLE is returned
     * afterwards.
     */
    public AppPrefs removeDefaultTimetable() {
        edit().remove("DEFAULT_TIMETABLE").apply();
        return this;
    }

    /**
     * Long read with getLong under PREF_LAST_IDENTIFY_CALLED. It is stored as a long, so writing
     * it as an int elsewhere would make this read throw.
     */
    public Long getLastIdentifyCalled() {
        if (!contains("PREF_LAST_IDENTIFY_CALLED")) {
            return AppConstants.DEFAULT_LAST_IDENTIFY_CALLED;
        } else {
            return getLong("PREF_LAST_IDENTIFY_CALLED", 0L);
        }
    }

    public boolean containsLastIdentifyCalled() {
        return contains("PREF_LAST_IDENTIFY_CALLED");
    }

    /**
     * Stores whatever Long the caller passes; no comparison with the previous value is made here.
     */
    public AppPrefs putLastIdentifyCalled(Long lastIdentifyCalled_) {
        edit().putLastIdentifyCalled(lastIdentifyCalled_).apply();
        return this;
    }

    public AppPrefs setLastIdentifyCalled(Long lastIdentifyCalled_) {
        return putLastIdentifyCalled(lastIdentifyCalled_);
    }

    public AppPrefs removeLastIdentifyCalled() {
        edit().remove("PREF_LAST_IDENTIFY_CALLED").apply();
        return this;
    }

    public Boolean getHasSeenExploreNewFeature() {
        return isHasSeenExploreNewFeature();
    }

    /**
     * Key PREF_HAS_SEEN_EXPLORE_NEW_FEATURE, separate from PREF_HAS_SEEN_EXPLORE_FLOATING_BAR.
     */
    public Boolean isHasSeenExploreNewFeature() {
        if (!contains("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE")) {
            return AppConstants.DEFAULT_HAS_SEEN_EXPLORE_NEW_FEATURE;
        } else {
            return getBoolean("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE", false);
        }
    }

    public boolean containsHasSeenExploreNewFeature() {
        return contains("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE");
    }

    public AppPrefs putHasSeenExploreNewFeature(Boolean hasSeenExploreNewFeature_) {
        edit().putHasSeenExploreNewFeature(hasSeenExploreNewFeature_).apply();
        return this;
    }

    public AppPrefs setHasSeenExploreNewFeature(Boolean hasSeenExploreNewFeature_) {
        return putHasSeenExploreNewFeature(hasSeenExploreNewFeature_);
    }

    public AppPrefs removeHasSeenExploreNewFeature() {
        edit().remove("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE").apply();
        return this;
    }

    public Boolean getHasSeenExploreFloatingBar() {
        return isHasSeenExploreFloatingBar();
    }

    /**
     * Key PREF_HAS_SEEN_EXPLORE_FLOATING_BAR; setting it does not touch the explore new-feature
     * flag above.
     */
    public Boolean isHasSeenExploreFloatingBar() {
        if (!contains("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR")) {
            return AppConstants.DEFAULT_HAS_SEEN_EXPLORE_FLOATING_BAR;
        } else {
            return getBoolean("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR", false);
        }
    }

    public boolean containsHasSeenExploreFloatingBar() {
        return contains("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR");
    }

    public AppPrefs putHasSeenExploreFloatingBar(Boolean hasSeenExploreFloatingBar_) {
        edit().putHasSeenExploreFloatingBar(hasSeenExploreFloatingBar_).apply();
        return this;
    }

    public AppPrefs setHasSeenExploreFloatingBar(Boolean hasSeenExploreFloatingBar_) {
        return putHasSeenExploreFloatingBar(hasSeenExploreFloatingBar_);
    }

    /**
     * Deletes only the floating-bar key.
     */
    public AppPrefs removeHasSeenExploreFloatingBar() {
        edit().remove("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR").apply();
        return this;
    }

    public Boolean getNeedToShowPremiumRecoverDialog() {
        return isNeedToShowPremiumRecoverDialog();
    }

    /**
     * Reads PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG. The flag stays at its stored value until a
     * put or remove changes it; nothing here resets it after it is read.
     */
    public Boolean isNeedToShowPremiumRecoverDialog() {
        if (!contains("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG")) {
            return AppConstants.DEFAULT_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG;
        } else {
            return getBoolean("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG", false);
        }
    }

    public boolean containsNeedToShowPremiumRecoverDialog() {
        return contains("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG");
    }

    /**
     * Storing false keeps the key present, so containsNeedToShowPremiumRecoverDialog() stays true;
     * only removeNeedToShowPremiumRecoverDialog() makes it false again.
     */
    public AppPrefs putNeedToShowPremiumRecoverDialog(Boolean needToShowPremiumRecoverDialog_) {
        edit().putNeedToShowPremiumRecoverDialog(needToShowPremiumRecoverDialog_).apply();
        return this;
    }

    public AppPrefs setNeedToShowPremiumRecoverDialog(Boolean needToShowPremiumRecoverDialog_) {
        return putNeedToShowPremiumRecoverDialog(needToShowPremiumRecoverDialog_);
    }

    public AppPrefs removeNeedToShowPremiumRecoverDialog() {
        edit().remove("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG").apply();
        return this;
    }

    public Boolean getHasSeenOnHoldPremium() {
        return isHasSeenOnHoldPremium();
    }

    /**
     * Key PREF_HAS_SEEN_ONHOLD_PREMIUM, written as ONHOLD without an underscore; a search for
     * ON_HOLD will not find it.
     */
    public Boolean isHasSeenOnHoldPremium() {
        if (!contains("PREF_HAS_SEEN_ONHOLD_PREMIUM")) {
            return AppConstants.DEFAULT_HAS_SEEN_ON_HOLD_PREMIUM;
        } else {
            return getBoolean("PREF_HAS_SEEN_ONHOLD_PREMIUM", false);
        }
    }

    public boolean containsHasSeenOnHoldPremium() {
        return contains("PREF_HAS_SEEN_ONHOLD_PREMIUM");
    }

    public AppPrefs putHasSeenOnHoldPremium(Boolean hasSeenOnHoldPremium_) {
        edit().putHasSeenOnHoldPremium(hasSeenOnHoldPremium_).apply();
        return this;
    }

    public AppPrefs setHasSeenOnHoldPremium(Boolean hasSeenOnHoldPremium_) {
        return putHasSeenOnHoldPremium(hasSeenOnHoldPremium_);
    }

    public AppPrefs removeHasSeenOnHoldPremium() {
        edit().remove("PREF_HAS_SEEN_ONHOLD_PREMIUM").apply();
        return this;
    }

    public Boolean getHasSeenInGracePremium() {
        return isHasSeenInGracePremium();
    }

    /**
     * Key PREF_HAS_SEEN_INGRACE_PREMIUM, written as INGRACE without an underscore, and independent
     * of the on-hold flag above.
     */
    public Boolean isHasSeenInGracePremium() {
        if (!contains("PREF_HAS_SEEN_INGRACE_PREMIUM")) {
            return AppConstants.DEFAULT_HAS_SEEN_IN_GRACE_PREMIUM;
        } else {
            return getBoolean("PREF_HAS_SEEN_INGRACE_PREMIUM", false);
        }
    }

    public boolean containsHasSeenInGracePremium() {
        return contains("PREF_HAS_SEEN_INGRACE_PREMIUM");
    }

    public AppPrefs putHasSeenInGracePremium(Boolean hasSeenInGracePremium_) {
        edit().putHasSeenInGracePremium(hasSeenInGracePremium_).apply();
        return this;
    }

    public AppPrefs setHasSeenInGracePremium(Boolean hasSeenInGracePremium_) {
        return putHasSeenInGracePremium(hasSeenInGracePremium_);
    }

    /**
     * Removes PREF_HAS_SEEN_INGRACE_PREMIUM only; the on-hold key is unaffected.
     */
    public AppPrefs removeHasSeenInGracePremium() {
        edit().remove("PREF_HAS_SEEN_INGRACE_PREMIUM").apply();
        return this;
    }

    public Boolean getHideDishesInRecipeBox() {
        return isHideDishesInRecipeBox();
    }

    /**
     * Key PREF_HIDE_DISHES_IN_RECIPEBOX (RECIPEBOX is one word in the key). Absent gives
     * DEFAULT_HIDE_DISHES_IN_RECIPE_BOX.
     */
    public Boolean isHideDishesInRecipeBox() {
        if (!contains("PREF_HIDE_DISHES_IN_RECIPEBOX")) {
            return AppConstants.DEFAULT_HIDE_DISHES_IN_RECIPE_BOX;
        } else {
            return getBoolean("PREF_HIDE_DISHES_IN_RECIPEBOX", false);
        }
    }

    public boolean containsHideDishesInRecipeBox() {
        return contains("PREF_HIDE_DISHES_IN_RECIPEBOX");
    }

    /**
     * Applies immediately in memory, so a list rebuilt right after this call can read the new
     * value.
     */
    public AppPrefs putHideDishesInRecipeBox(Boolean hideDishesInRecipeBox_) {
        edit().putHideDishesInRecipeBox(hideDishesInRecipeBox_).apply();
        return this;
    }

    public AppPrefs setHideDishesInRecipeBox(Boolean hideDishesInRecipeBox_) {
        return putHideDishesInRecipeBox(hideDishesInRecipeBox_);
    }

    public AppPrefs removeHideDishesInRecipeBox() {
        edit().remove("PREF_HIDE_DISHES_IN_RECIPEBOX").apply();
        return this;
    }

    public Boolean getHideRecurrentTaskWarning() {
        return isHideRecurrentTaskWarning();
    }

    /**
     * Key PREF_HIDE_RECURRENT_TASK_WARNING, separate from the recurrent-task feature and
     * announcement flags further down.
     */
    public Boolean isHideRecurrentTaskWarning() {
        if (!contains("PREF_HIDE_RECURRENT_TASK_WARNING")) {
            return AppConstants.DEFAULT_HIDE_RECURRENT_TASK_WARNING;
        } else {
            return getBoolean("PREF_HIDE_RECURRENT_TASK_WARNING", false);
        }
    }

    public boolean containsHideRecurrentTaskWarning() {
        return contains("PREF_HIDE_RECURRENT_TASK_WARNING");
    }

    public AppPrefs putHideRecurrentTaskWarning(Boolean hideRecurrentTaskWarning_) {
        edit().putHideRecurrentTaskWarning(hideRecurrentTaskWarning_).apply();
        return this;
    }

    public AppPrefs setHideRecurrentTaskWarning(Boolean hideRecurrentTaskWarning_) {
        return putHideRecurrentTaskWarning(hideRecurrentTaskWarning_);
    }

    public AppPrefs removeHideRecurrentTaskWarning() {
        edit().remove("PREF_HIDE_RECURRENT_TASK_WARNING").apply();
        return this;
    }

    public Boolean getHasSeenNewMealBoxMenu() {
        return isHasSeenNewMealBoxMenu();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_MEALBOX_MENU, with MEALBOX as one word.
     */
    public Boolean isHasSeenNewMealBoxMenu() {
        if (!contains("PREF_HAS_SEEN_NEW_MEALBOX_MENU")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_MEAL_BOX_MENU;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_MEALBOX_MENU", false);
        }
    }

    public boolean containsHasSeenNewMealBoxMenu() {
        return contains("PREF_HAS_SEEN_NEW_MEALBOX_MENU");
    }

    public AppPrefs putHasSeenNewMealBoxMenu(Boolean hasSeenNewMealBoxMenu_) {
        edit().putHasSeenNewMealBoxMenu(hasSeenNewMealBoxMenu_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewMealBoxMenu(Boolean hasSeenNewMealBoxMenu_) {
        return putHasSeenNewMealBoxMenu(hasSeenNewMealBoxMenu_);
    }

    public AppPrefs removeHasSeenNewMealBoxMenu() {
        edit().remove("PREF_HAS_SEEN_NEW_MEALBOX_MENU").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureTimetable() {
        return isHasSeenNewFeatureTimetable();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE. It has no link to the DEFAULT_TIMETABLE string
     * preference above.
     */
    public Boolean isHasSeenNewFeatureTimetable() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_TIMETABLE;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE", false);
        }
    }

    public boolean containsHasSeenNewFeatureTimetable() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE");
    }

    public AppPrefs putHasSeenNewFeatureTimetable(Boolean hasSeenNewFeatureTimetable_) {
        edit().putHasSeenNewFeatureTimetable(hasSeenNewFeatureTimetable_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureTimetable(Boolean hasSeenNewFeatureTimetable_) {
        return putHasSeenNewFeatureTimetable(hasSeenNewFeatureTimetable_);
    }

    public AppPrefs removeHasSeenNewFeatureTimetable() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE").apply();
        return this;
    }

    public Boolean getHasSeenNewShareFeatureRecipeBox() {
        return isHasSeenNewShareFeatureRecipeBox();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX, independent of the other recipe-box and
     * meal-box flags.
     */
    public Boolean isHasSeenNewShareFeatureRecipeBox() {
        if (!contains("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_SHARE_FEATURE_RECIPE_BOX;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX", false);
        }
    }

    public boolean containsHasSeenNewShareFeatureRecipeBox() {
        return contains("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX");
    }

    public AppPrefs putHasSeenNewShareFeatureRecipeBox(Boolean hasSeenNewShareFeatureRecipeBox_) {
        edit().putHasSeenNewShareFeatureRecipeBox(hasSeenNewShareFeatureRecipeBox_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewShareFeatureRecipeBox(Boolean hasSeenNewShareFeatureRecipeBox_) {
        return putHasSeenNewShareFeatureRecipeBox(hasSeenNewShareFeatureRecipeBox_);
    }

    public AppPrefs removeHasSeenNewShareFeatureRecipeBox() {
        edit().remove("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureAddDishSeeRecipe() {
        return isHasSeenNewFeatureAddDishSeeRecipe();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE, with ADDDISH as one word.
     */
    public Boolean isHasSeenNewFeatureAddDishSeeRecipe() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_ADD_DISH_SEE_RECIPE;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE", false);
        }
    }

    public boolean containsHasSeenNewFeatureAddDishSeeRecipe() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE");
    }

    public AppPrefs putHasSeenNewFeatureAddDishSeeRecipe(Boolean hasSeenNewFeatureAddDishSeeRecipe_) {
        edit().putHasSeenNewFeatureAddDishSeeRecipe(hasSeenNewFeatureAddDishSeeRecipe_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureAddDishSeeRecipe(Boolean hasSeenNewFeatureAddDishSeeRecipe_) {
        return putHasSeenNewFeatureAddDishSeeRecipe(hasSeenNewFeatureAddDishSeeRecipe_);
    }

    public AppPrefs removeHasSeenNewFeatureAddDishSeeRecipe() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureRecipeAddDishInspiration() {
        return isHasSeenNewFeatureRecipeAddDishInspiration();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION, distinct from the
     * ADDDISH_SEE_RECIPE key above despite the shared stem.
     */
    public Boolean isHasSeenNewFeatureRecipeAddDishInspiration() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_DISH_INSPIRATION;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION", false);
        }
    }

    public boolean containsHasSeenNewFeatureRecipeAddDishInspiration() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION");
    }

    public AppPrefs putHasSeenNewFeatureRecipeAddDishInspiration(Boolean hasSeenNewFeatureRecipeAddDishInspiration_) {
        edit().putHasSeenNewFeatureRecipeAddDishInspiration(hasSeenNewFeatureRecipeAddDishInspiration_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureRecipeAddDishInspiration(Boolean hasSeenNewFeatureRecipeAddDishInspiration_) {
        return putHasSeenNewFeatureRecipeAddDishInspiration(hasSeenNewFeatureRecipeAddDishInspiration_);
    }

    public AppPrefs removeHasSeenNewFeatureRecipeAddDishInspiration() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureRecipeAddFromExternal() {
        return isHasSeenNewFeatureRecipeAddFromExternal();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL. Here ADD_FROM is separated, unlike
     * ADDDISH in the neighbouring keys.
     */
    public Boolean isHasSeenNewFeatureRecipeAddFromExternal() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL", false);
        }
    }

    public boolean containsHasSeenNewFeatureRecipeAddFromExternal() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL");
    }

    public AppPrefs putHasSeenNewFeatureRecipeAddFromExternal(Boolean hasSeenNewFeatureRecipeAddFromExternal_) {
        edit().putHasSeenNewFeatureRecipeAddFromExternal(hasSeenNewFeatureRecipeAddFromExternal_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureRecipeAddFromExternal(Boolean hasSeenNewFeatureRecipeAddFromExternal_) {
        return putHasSeenNewFeatureRecipeAddFromExternal(hasSeenNewFeatureRecipeAddFromExternal_);
    }

    public AppPrefs removeHasSeenNewFeatureRecipeAddFromExternal() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureMealBoxGetInspired() {
        return isHasSeenNewFeatureMealBoxGetInspired();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED, with GETINSPIRED as one word.
     */
    public Boolean isHasSeenNewFeatureMealBoxGetInspired() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_MEAL_BOX_GET_INSPIRED;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED", false);
        }
    }

    public boolean containsHasSeenNewFeatureMealBoxGetInspired() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED");
    }

    public AppPrefs putHasSeenNewFeatureMealBoxGetInspired(Boolean hasSeenNewFeatureMealBoxGetInspired_) {
        edit().putHasSeenNewFeatureMealBoxGetInspired(hasSeenNewFeatureMealBoxGetInspired_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureMealBoxGetInspired(Boolean hasSeenNewFeatureMealBoxGetInspired_) {
        return putHasSeenNewFeatureMealBoxGetInspired(hasSeenNewFeatureMealBoxGetInspired_);
    }

    public AppPrefs removeHasSeenNewFeatureMealBoxGetInspired() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureMealBoxRecipeOfTheWeek() {
        return isHasSeenNewFeatureMealBoxRecipeOfTheWeek();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK; stored apart from the GETINSPIRED
     * flag.
     */
    public Boolean isHasSeenNewFeatureMealBoxRecipeOfTheWeek() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_MEAL_BOX_RECIPE_OF_THE_WEEK;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK", false);
        }
    }

    public boolean containsHasSeenNewFeatureMealBoxRecipeOfTheWeek() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK");
    }

    public AppPrefs putHasSeenNewFeatureMealBoxRecipeOfTheWeek(Boolean hasSeenNewFeatureMealBoxRecipeOfTheWeek_) {
        edit().putHasSeenNewFeatureMealBoxRecipeOfTheWeek(hasSeenNewFeatureMealBoxRecipeOfTheWeek_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureMealBoxRecipeOfTheWeek(Boolean hasSeenNewFeatureMealBoxRecipeOfTheWeek_) {
        return putHasSeenNewFeatureMealBoxRecipeOfTheWeek(hasSeenNewFeatureMealBoxRecipeOfTheWeek_);
    }

    public AppPrefs removeHasSeenNewFeatureMealBoxRecipeOfTheWeek() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureMealplannerMealbox() {
        return isHasSeenNewFeatureMealplannerMealbox();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX, separate from the MEALPLANNER tutorial
     * and new-meal-planner keys.
     */
    public Boolean isHasSeenNewFeatureMealplannerMealbox() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX", false);
        }
    }

    public boolean containsHasSeenNewFeatureMealplannerMealbox() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX");
    }

    public AppPrefs putHasSeenNewFeatureMealplannerMealbox(Boolean hasSeenNewFeatureMealplannerMealbox_) {
        edit().putHasSeenNewFeatureMealplannerMealbox(hasSeenNewFeatureMealplannerMealbox_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureMealplannerMealbox(Boolean hasSeenNewFeatureMealplannerMealbox_) {
        return putHasSeenNewFeatureMealplannerMealbox(hasSeenNewFeatureMealplannerMealbox_);
    }

    public AppPrefs removeHasSeenNewFeatureMealplannerMealbox() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureListVisibility() {
        return isHasSeenNewFeatureListVisibility();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY, read with the same contains-then-getBoolean
     * pattern.
     */
    public Boolean isHasSeenNewFeatureListVisibility() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY", false);
        }
    }

    public boolean containsHasSeenNewFeatureListVisibility() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY");
    }

    public AppPrefs putHasSeenNewFeatureListVisibility(Boolean hasSeenNewFeatureListVisibility_) {
        edit().putHasSeenNewFeatureListVisibility(hasSeenNewFeatureListVisibility_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureListVisibility(Boolean hasSeenNewFeatureListVisibility_) {
        return putHasSeenNewFeatureListVisibility(hasSeenNewFeatureListVisibility_);
    }

    public AppPrefs removeHasSeenNewFeatureListVisibility() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY").apply();
        return this;
    }

    public Boolean getHasSeenNewFeatureRecurrentTask() {
        return isHasSeenNewFeatureRecurrentTask();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK, independent of the announcement key below and
     * the hide-warning key above.
     */
    public Boolean isHasSeenNewFeatureRecurrentTask() {
        if (!contains("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK", false);
        }
    }

    public boolean containsHasSeenNewFeatureRecurrentTask() {
        return contains("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK");
    }

    public AppPrefs putHasSeenNewFeatureRecurrentTask(Boolean hasSeenNewFeatureRecurrentTask_) {
        edit().putHasSeenNewFeatureRecurrentTask(hasSeenNewFeatureRecurrentTask_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeatureRecurrentTask(Boolean hasSeenNewFeatureRecurrentTask_) {
        return putHasSeenNewFeatureRecurrentTask(hasSeenNewFeatureRecurrentTask_);
    }

    public AppPrefs removeHasSeenNewFeatureRecurrentTask() {
        edit().remove("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK").apply();
        return this;
    }

    public Boolean getHasSeenRecurrentTaskAnnouncement() {
        return isHasSeenRecurrentTaskAnnouncement();
    }

    /**
     * The stored key is PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT, with TASKS in the plural,
     * while the method name is singular.
     */
    public Boolean isHasSeenRecurrentTaskAnnouncement() {
        if (!contains("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT")) {
            return AppConstants.DEFAULT_HAS_SEEN_RECURRENT_TASK_ANNOUNCEMENT;
        } else {
            return getBoolean("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT", false);
        }
    }

    public boolean containsHasSeenRecurrentTaskAnnouncement() {
        return contains("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT");
    }

    public AppPrefs putHasSeenRecurrentTaskAnnouncement(Boolean hasSeenRecurrentTaskAnnouncement_) {
        edit().putHasSeenRecurrentTaskAnnouncement(hasSeenRecurrentTaskAnnouncement_).apply();
        return this;
    }

    public AppPrefs setHasSeenRecurrentTaskAnnouncement(Boolean hasSeenRecurrentTaskAnnouncement_) {
        return putHasSeenRecurrentTaskAnnouncement(hasSeenRecurrentTaskAnnouncement_);
    }

    /**
     * Removes the plural-TASKS key that the getter reads.
     */
    public AppPrefs removeHasSeenRecurrentTaskAnnouncement() {
        edit().remove("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT").apply();
        return this;
    }

    public Boolean getHasSeenMealPlannerTutorial() {
        return isHasSeenMealPlannerTutorial();
    }

    /**
     * Key PREF_HAS_SEEN_MEALPLANNER_TUTORIAL, separate from the general PREF_HAS_VIEWED_WIZARD
     * tutorial flag.
     */
    public Boolean isHasSeenMealPlannerTutorial() {
        if (!contains("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL")) {
            return AppConstants.DEFAULT_HAS_SEEN_MEAL_PLANNER_TUTORIAL;
        } else {
            return getBoolean("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL", false);
        }
    }

    public boolean containsHasSeenMealPlannerTutorial() {
        return contains("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL");
    }

    public AppPrefs putHasSeenMealPlannerTutorial(Boolean hasSeenMealPlannerTutorial_) {
        edit().putHasSeenMealPlannerTutorial(hasSeenMealPlannerTutorial_).apply();
        return this;
    }

    public AppPrefs setHasSeenMealPlannerTutorial(Boolean hasSeenMealPlannerTutorial_) {
        return putHasSeenMealPlannerTutorial(hasSeenMealPlannerTutorial_);
    }

    public AppPrefs removeHasSeenMealPlannerTutorial() {
        edit().remove("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL").apply();
        return this;
    }

    public Boolean getHasSeenNewMealPlanner() {
        return isHasSeenNewMealPlanner();
    }

    /**
     * Key PREF_HAS_SEEN_NEW_MEALPLANNER; setting it leaves the tutorial and meal-box flags
     * unchanged.
     */
    public Boolean isHasSeenNewMealPlanner() {
        if (!contains("PREF_HAS_SEEN_NEW_MEALPLANNER")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_MEAL_PLANNER;
        } else {
            return getBoolean("PREF_HAS_SEEN_NEW_MEALPLANNER", false);
        }
    }

    public boolean containsHasSeenNewMealPlanner() {
        return contains("PREF_HAS_SEEN_NEW_MEALPLANNER");
    }

    public AppPrefs putHasSeenNewMealPlanner(Boolean hasSeenNewMealPlanner_) {
        edit().putHasSeenNewMealPlanner(hasSeenNewMealPlanner_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewMealPlanner(Boolean hasSeenNewMealPlanner_) {
        return putHasSeenNewMealPlanner(hasSeenNewMealPlanner_);
    }

    public AppPrefs removeHasSeenNewMealPlanner() {
        edit().remove("PREF_HAS_SEEN_NEW_MEALPLANNER").apply();
        return this;
    }

    /**
     * The stored key is PREF_ACCOUNT_ID, not a LOGGED_ form. A stored 0 is returned as 0, not as
     * DEFAULT_LOGGED_ACCOUNT_ID, because contains decides which branch is taken.
     */
    public Long getLoggedAccountId() {
        if (!contains("PREF_ACCOUNT_ID")) {
            return AppConstants.DEFAULT_LOGGED_ACCOUNT_ID;
        } else {
            return getLong("PREF_ACCOUNT_ID", 0L);
        }
    }

    public boolean containsLoggedAccountId() {
        return contains("PREF_ACCOUNT_ID");
    }

    /**
     * One edit per call; updating the id and the gid below together takes two applies unless the
     * caller uses edit() once with both puts.
     */
    public AppPrefs putLoggedAccountId(Long loggedAccountId_) {
        edit().putLoggedAccountId(loggedAccountId_).apply();
        return this;
    }

    public AppPrefs setLoggedAccountId(Long loggedAccountId_) {
        return putLoggedAccountId(loggedAccountId_);
    }

    /**
     * After removal, containsLoggedAccountId() is false and getLoggedAccountId() returns
     * DEFAULT_LOGGED_ACCOUNT_ID.
     */
    public AppPrefs removeLoggedAccountId() {
        edit().remove("PREF_ACCOUNT_ID").apply();
        return this;
    }

    /**
     * String under PREF_ACCOUNT_GID, a key separate from PREF_ACCOUNT_ID; the two are neither read
     * nor cleared together by this class.
     */
    public String getLoggedAccountGid() {
        if (!contains("PREF_ACCOUNT_GID")) {
            return AppConstants.DEFAULT_LOGGED_ACCOUNT_GID;
        } else {
            return getString("PREF_ACCOUNT_GID", null);
        }
    }

    public boolean containsLoggedAccountGid() {
        return contains("PREF_ACCOUNT_GID");
    }

    public AppPrefs putLoggedAccountGid(String loggedAccountGid_) {
        edit().putLoggedAccountGid(loggedAccountGid_).apply();
        return this;
    }

    public AppPrefs setLoggedAccountGid(String loggedAccountGid_) {
        return putLoggedAccountGid(loggedAccountGid_);
    }

    /**
     * Clears only the gid key; PREF_ACCOUNT_ID keeps its value until removeLoggedAccountId() is
     * called.
     */
    public AppPrefs removeLoggedAccountGid() {
        edit().remove("PREF_ACCOUNT_GID").apply();
        return this;
    }

    /**
     * Integer read with getInt under PREF_VERSION_CODE. A value stored as long would make getInt
     * throw ClassCastException.
     */
    public Integer getVersionCode() {
        if (!contains("PREF_VERSION_CODE")) {
            return AppConstants.DEFAULT_VERSION_CODE;
        } else {
            return getInt("PREF_VERSION_CODE", 0);
        }
    }

    public boolean containsVersionCode() {
        return contains("PREF_VERSION_CODE");
    }

    /**
     * Stores the given Integer. No comparison with the stored value is made here, so any check
     * against an older value must be done by the caller before this call.
     */
    public AppPrefs putVersionCode(Integer versionCode_) {
        edit().putVersionCode(versionCode_).apply();
        return this;
    }

    public AppPrefs setVersionCode(Integer versionCode_) {
        return putVersionCode(versionCode_);
    }

    public AppPrefs removeVersionCode() {
        edit().remove("PREF_VERSION_CODE").apply();
        return this;
    }

    /**
     * The key is PREF_REFERERLINK, one word. The stored string is returned without parsing or
     * checks.
     */
    public String getRefererLink() {
        if (!contains("PREF_REFERERLINK")) {
            return AppConstants.DEFAULT_REFERER_LINK;
        } else {
            return getString("PREF_REFERERLINK", null);
        }
    }

    public boolean containsRefererLink() {
        return contains("PREF_REFERERLINK");
    }

    public AppPrefs putRefererLink(String refererLink_) {
        edit().putRefererLink(refererLink_).apply();
        return this;
    }

    public AppPrefs setRefererLink(String refererLink_) {
        return putRefererLink(refererLink_);
    }

    /**
     * After this call, getRefererLink() returns DEFAULT_REFERER_LINK.
     */
    public AppPrefs removeRefererLink() {
        edit().remove("PREF_REFERERLINK").apply();
        return this;
    }

    /**
     * Integer under PREF_TIMES_ENTERED_CALENDAR_SECTION; the method name drops SECTION. Counting
     * happens in the caller: with 2 stored, a caller doing
     * putTimesEnteredCalendar(getTimesEnteredCalendar() + 1) leaves 3.
     */
    public Integer getTimesEnteredCalendar() {
        if (!contains("PREF_TIMES_ENTERED_CALENDAR_SECTION")) {
            return AppConstants.DEFAULT_TIMES_ENTERED_CALENDAR;
        } else {
            return getInt("PREF_TIMES_ENTERED_CALENDAR_SECTION", 0);
        }
    }

    public boolean containsTimesEnteredCalendar() {
        return contains("PREF_TIMES_ENTERED_CALENDAR_SECTION");
    }

    /**
     * Adding to the count is a read followed by this write; the two steps are separate calls and
     * are not combined into one operation here.
     */
    public AppPrefs putTimesEnteredCalendar(Integer timesEnteredCalendar_) {
        edit().putTimesEnteredCalendar(timesEnteredCalendar_).apply();
        return this;
    }

    public AppPrefs setTimesEnteredCalendar(Integer timesEnteredCalendar_) {
        return putTimesEnteredCalendar(timesEnteredCalendar_);
    }

    public AppPrefs removeTimesEnteredCalendar() {
        edit().remove("PREF_TIMES_ENTERED_CALENDAR_SECTION").apply();
        return this;
    }

    public Boolean getHasSeenWalkthroughDashboard() {
        return isHasSeenWalkthroughDashboard();
    }

    /**
     * The key is PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH, with its words in a different order from the
     * method name.
     */
    public Boolean isHasSeenWalkthroughDashboard() {
        if (!contains("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH")) {
            return AppConstants.DEFAULT_HAS_SEEN_WALKTHROUGH_DASHBOARD;
        } else {
            return getBoolean("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH", false);
        }
    }

    public boolean containsHasSeenWalkthroughDashboard() {
        return contains("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH");
    }

    public AppPrefs putHasSeenWalkthroughDashboard(Boolean hasSeenWalkthroughDashboard_) {
        edit().putHasSeenWalkthroughDashboard(hasSeenWalkthroughDashboard_).apply();
        return this;
    }

    public AppPrefs setHasSeenWalkthroughDashboard(Boolean hasSeenWalkthroughDashboard_) {
        return putHasSeenWalkthroughDashboard(hasSeenWalkthroughDashboard_);
    }

    public AppPrefs removeHasSeenWalkthroughDashboard() {
        edit().remove("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH").apply();
        return this;
    }

    public Boolean getHasSeenNewCalendarMultiviews() {
        return isHasSeenNewCalendarMultiviews();
    }

    /**
     * The key is PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS, which shares no wording with the method
     * name beyond CALENDAR; search for the literal when tracing it.
     */
    public Boolean isHasSeenNewCalendarMultiviews() {
        if (!contains("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_CALENDAR_MULTIVIEWS;
        } else {
            return getBoolean("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS", false);
        }
    }

    public boolean containsHasSeenNewCalendarMultiviews() {
        return contains("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS");
    }

    public AppPrefs putHasSeenNewCalendarMultiviews(Boolean hasSeenNewCalendarMultiviews_) {
        edit().putHasSeenNewCalendarMultiviews(hasSeenNewCalendarMultiviews_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewCalendarMultiviews(Boolean hasSeenNewCalendarMultiviews_) {
        return putHasSeenNewCalendarMultiviews(hasSeenNewCalendarMultiviews_);
    }

    /**
     * Removes PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS, the same key the getter reads.
     */
    public AppPrefs removeHasSeenNewCalendarMultiviews() {
        edit().remove("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS").apply();
        return this;
    }

    public Boolean getHasSeenCheckinHelp() {
        return isHasSeenCheckinHelp();
    }

    /**
     * Key PREF_HAS_SEEN_CHECKINHELP, with CHECKINHELP as one word.
     */
    public Boolean isHasSeenCheckinHelp() {
        if (!contains("PREF_HAS_SEEN_CHECKINHELP")) {
            return AppConstants.DEFAULT_HAS_SEEN_CHECKIN_HELP;
        } else {
            return getBoolean("PREF_HAS_SEEN_CHECKINHELP", false);
        }
    }

    public boolean containsHasSeenCheckinHelp() {
        return contains("PREF_HAS_SEEN_CHECKINHELP");
    }

    public AppPrefs putHasSeenCheckinHelp(Boolean hasSeenCheckinHelp_) {
        edit().putHasSeenCheckinHelp(hasSeenCheckinHelp_).apply();
        return this;
    }

    public AppPrefs setHasSeenCheckinHelp(Boolean hasSeenCheckinHelp_) {
        return putHasSeenCheckinHelp(hasSeenCheckinHelp_);
    }

    public AppPrefs removeHasSeenCheckinHelp() {
        edit().remove("PREF_HAS_SEEN_CHECKINHELP").apply();
        return this;
    }

    public Boolean getHasSeenMoveMapHint() {
        return isHasSeenMoveMapHint();
    }

    /**
     * Key PREF_HAS_SEEN_MOVE_MAP_HINT, read with the usual contains-then-getBoolean pattern.
     */
    public Boolean isHasSeenMoveMapHint() {
        if (!contains("PREF_HAS_SEEN_MOVE_MAP_HINT")) {
            return AppConstants.DEFAULT_HAS_SEEN_MOVE_MAP_HINT;
        } else {
            return getBoolean("PREF_HAS_SEEN_MOVE_MAP_HINT", false);
        }
    }

    public boolean containsHasSeenMoveMapHint() {
        return contains("PREF_HAS_SEEN_MOVE_MAP_HINT");
    }

    public AppPrefs putHasSeenMoveMapHint(Boolean hasSeenMoveMapHint_) {
        edit().putHasSeenMoveMapHint(hasSeenMoveMapHint_).apply();
        return this;
    }

    public AppPrefs setHasSeenMoveMapHint(Boolean hasSeenMoveMapHint_) {
        return putHasSeenMoveMapHint(hasSeenMoveMapHint_);
    }

    public AppPrefs removeHasSeenMoveMapHint() {
        edit().remove("PREF_HAS_SEEN_MOVE_MAP_HINT").apply();
        return this;
    }

    public Boolean getHasSeenTutorial() {
        return isHasSeenTutorial();
    }

    /**
     * The key is PREF_HAS_VIEWED_WIZARD, not a TUTORIAL name. Anything that reads or clears the
     * flag by key must use this literal.
     */
    public Boolean isHasSeenTutorial() {
        if (!contains("PREF_HAS_VIEWED_WIZARD")) {
            return AppConstants.DEFAULT_HAS_SEEN_TUTORIAL;
        } else {
            return getBoolean("PREF_HAS_VIEWED_WIZARD", false);
        }
    }

    public boolean containsHasSeenTutorial() {
        return contains("PREF_HAS_VIEWED_WIZARD");
    }

    public AppPrefs putHasSeenTutorial(Boolean hasSeenTutorial_) {
        edit().putHasSeenTutorial(hasSeenTutorial_).apply();
        return this;
    }

    public AppPrefs setHasSeenTutorial(Boolean hasSeenTutorial_) {
        return putHasSeenTutorial(hasSeenTutorial_);
    }

    /**
     * Removes PREF_HAS_VIEWED_WIZARD, returning the getter to DEFAULT_HAS_SEEN_TUTORIAL.
     */
    public AppPrefs removeHasSeenTutorial() {
        edit().remove("PREF_HAS_VIEWED_WIZARD").apply();
        return this;
    }

    public Boolean getForceTutorial() {
        return isForceTutorial();
    }

    /**
     * Key PREF_FORCE_TUTORIAL, separate from PREF_HAS_VIEWED_WIZARD; this class does not derive
     * either flag from the other.
     */
    public Boolean isForceTutorial() {
        if (!contains("PREF_FORCE_TUTORIAL")) {
            return AppConstants.DEFAULT_FORCE_TUTORIAL;
        } else {
            return getBoolean("PREF_FORCE_TUTORIAL", false);
        }
    }

    public boolean containsForceTutorial() {
        return contains("PREF_FORCE_TUTORIAL");
    }

    public AppPrefs putForceTutorial(Boolean forceTutorial_) {
        edit().putForceTutorial(forceTutorial_).apply();
        return this;
    }

    public AppPrefs setForceTutorial(Boolean forceTutorial_) {
        return putForceTutorial(forceTutorial_);
    }

    public AppPrefs removeForceTutorial() {
        edit().remove("PREF_FORCE_TUTORIAL").apply();
        return this;
    }

    public Boolean getSimulateNoTelephony() {
        return isSimulateNoTelephony();
    }

    /**
     * Key PREF_SIMULATE_NO_TELEPHONY. Only the flag is stored here; any simulated behaviour
     * depends on code that reads it.
     */
    public Boolean isSimulateNoTelephony() {
        if (!contains("PREF_SIMULATE_NO_TELEPHONY")) {
            return AppConstants.DEFAULT_SIMULATE_NO_TELEPHONY;
        } else {
            return getBoolean("PREF_SIMULATE_NO_TELEPHONY", false);
        }
    }

    public boolean containsSimulateNoTelephony() {
        return contains("PREF_SIMULATE_NO_TELEPHONY");
    }

    public AppPrefs putSimulateNoTelephony(Boolean simulateNoTelephony_) {
        edit().putSimulateNoTelephony(simulateNoTelephony_).apply();
        return this;
    }

    public AppPrefs setSimulateNoTelephony(Boolean simulateNoTelephony_) {
        return putSimulateNoTelephony(simulateNoTelephony_);
    }

    public AppPrefs removeSimulateNoTelephony() {
        edit().remove("PREF_SIMULATE_NO_TELEPHONY").apply();
        return this;
    }

    /**
     * The value is kept under the key TYPE, not a name derived from the method. Any other code
     * that writes TYPE into the default preferences uses this same slot.
     */
    public String getOauthAccessToken() {
        if (!contains("TYPE")) {
            return AppConstants.DEFAULT_OAUTH_ACCESS_TOKEN;
        } else {
            // getString throws ClassCastException if TYPE holds a non-string value. The null
            // fallback is reached only if the key is removed between the two calls.
            return getString("TYPE", null);
        }
    }

    public boolean containsOauthAccessToken() {
        return contains("TYPE");
    }

    public AppPrefs putOauthAccessToken(String oauthAccessToken_) {
        edit().putOauthAccessToken(oauthAccessToken_).apply();
        return this;
    }

    public AppPrefs setOauthAccessToken(String oauthAccessToken_) {
        return putOauthAccessToken(oauthAccessToken_);
    }

    /**
     * Deletes the TYPE key, after which getOauthAccessToken() returns DEFAULT_OAUTH_ACCESS_TOKEN.
     */
    public AppPrefs removeOauthAccessToken() {
        edit().remove("TYPE").apply();
        return this;
    }

    public Boolean getHasSeenHintWallMessages() {
        return isHasSeenHintWallMessages();
    }

    /**
     * Key PREF_HAS_SEEN_HINT_WALL_MESSAGES, separate from the wall family-list hint below.
     */
    public Boolean isHasSeenHintWallMessages() {
        if (!contains("PREF_HAS_SEEN_HINT_WALL_MESSAGES")) {
            return AppConstants.DEFAULT_HAS_SEEN_HINT_WALL_MESSAGES;
        } else {
            return getBoolean("PREF_HAS_SEEN_HINT_WALL_MESSAGES", false);
        }
    }

    public boolean containsHasSeenHintWallMessages() {
        return contains("PREF_HAS_SEEN_HINT_WALL_MESSAGES");
    }

    public AppPrefs putHasSeenHintWallMessages(Boolean hasSeenHintWallMessages_) {
        edit().putHasSeenHintWallMessages(hasSeenHintWallMessages_).apply();
        return this;
    }

    public AppPrefs setHasSeenHintWallMessages(Boolean hasSeenHintWallMessages_) {
        return putHasSeenHintWallMessages(hasSeenHintWallMessages_);
    }

    public AppPrefs removeHasSeenHintWallMessages() {
        edit().remove("PREF_HAS_SEEN_HINT_WALL_MESSAGES").apply();
        return this;
    }

    public Boolean getHasSeenHintWallFamilyList() {
        return isHasSeenHintWallFamilyList();
    }

    /**
     * Key PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST; setting it leaves the wall-messages hint unchanged.
     */
    public Boolean isHasSeenHintWallFamilyList() {
        if (!contains("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST")) {
            return AppConstants.DEFAULT_HAS_SEEN_HINT_WALL_FAMILY_LIST;
        } else {
            return getBoolean("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST", false);
        }
    }

    public boolean containsHasSeenHintWallFamilyList() {
        return contains("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST");
    }

    public AppPrefs putHasSeenHintWallFamilyList(Boolean hasSeenHintWallFamilyList_) {
        edit().putHasSeenHintWallFamilyList(hasSeenHintWallFamilyList_).apply();
        return this;
    }

    public AppPrefs setHasSeenHintWallFamilyList(Boolean hasSeenHintWallFamilyList_) {
        return putHasSeenHintWallFamilyList(hasSeenHintWallFamilyList_);
    }

    public AppPrefs removeHasSeenHintWallFamilyList() {
        edit().remove("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST").apply();
        return this;
    }

    public Boolean getHasSeenHintEventGoToTodayButton() {
        return isHasSeenHintEventGoToTodayButton();
    }

    /**
     * The key is PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON, which adds BROWSE and drops HINT
     * compared with the method name.
     */
    public Boolean isHasSeenHintEventGoToTodayButton() {
        if (!contains("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON")) {
            return AppConstants.DEFAULT_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON;
        } else {
            return getBoolean("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON", false);
        }
    }

    public boolean containsHasSeenHintEventGoToTodayButton() {
        return contains("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON");
    }

    public AppPrefs putHasSeenHintEventGoToTodayButton(Boolean hasSeenHintEventGoToTodayButton_) {
        edit().putHasSeenHintEventGoToTodayButton(hasSeenHintEventGoToTodayButton_).apply();
        return this;
    }

    public AppPrefs setHasSeenHintEventGoToTodayButton(Boolean hasSeenHintEventGoToTodayButton_) {
        return putHasSeenHintEventGoToTodayButton(hasSeenHintEventGoToTodayButton_);
    }

    public AppPrefs removeHasSeenHintEventGoToTodayButton() {
        edit().remove("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON").apply();
        return this;
    }

    /**
     * String under PREF_SIMULATE_MCC_MNC, returned without format checks. A stored value is used
     * as is until removeSimulateMccMnc() brings back the default.
     */
    public String getSimulateMccMnc() {
        if (!contains("PREF_SIMULATE_MCC_MNC")) {
            return AppConstants.DEFAULT_SIMULATE_MCC_MNC;
        } else {
            return getString("PREF_SIMULATE_MCC_MNC", null);
        }
    }

    public boolean containsSimulateMccMnc() {
        return contains("PREF_SIMULATE_MCC_MNC");
    }

    public AppPrefs putSimulateMccMnc(String simulateMccMnc_) {
        edit().putSimulateMccMnc(simulateMccMnc_).apply();
        return this;
    }

    public AppPrefs setSimulateMccMnc(String simulateMccMnc_) {
        return putSimulateMccMnc(simulateMccMnc_);
    }

    public AppPrefs removeSimulateMccMnc() {
        edit().remove("PREF_SIMULATE_MCC_MNC").apply();
        return this;
    }

    /**
     * Key PREF_DEVICE_ID. Nothing here generates an identifier: the default is returned until some
     * caller puts one, and a remove brings the default back.
     */
    public String getUniqueDeviceId() {
        if (!contains("PREF_DEVICE_ID")) {
            return AppConstants.DEFAULT_UNIQUE_DEVICE_ID;
        } else {
            return getString("PREF_DEVICE_ID", null);
        }
    }

    public boolean containsUniqueDeviceId() {
        return contains("PREF_DEVICE_ID");
    }

    /**
     * Overwrites any stored identifier without checking for an existing one; callers that want to
     * keep the first value must test containsUniqueDeviceId() first.
     */
    public AppPrefs putUniqueDeviceId(String uniqueDeviceId_) {
        edit().putUniqueDeviceId(uniqueDeviceId_).apply();
        return this;
    }

    public AppPrefs setUniqueDeviceId(String uniqueDeviceId_) {
        return putUniqueDeviceId(uniqueDeviceId_);
    }

    public AppPrefs removeUniqueDeviceId() {
        edit().remove("PREF_DEVICE_ID").apply();
        return this;
    }

    /**
     * Long under PREF_CLIENT_MODIF_ID, read with getLong; a value stored as int would make the
     * read throw.
     */
    public Long getClientModifId() {
        if (!contains("PREF_CLIENT_MODIF_ID")) {
            return AppConstants.DEFAULT_CLIENT_MODIF_ID;
        } else {
            return getLong("PREF_CLIENT_MODIF_ID", 0L);
        }
    }

    public boolean containsClientModifId() {
        return contains("PREF_CLIENT_MODIF_ID");
    }

    /**
     * Stores the given value as is. Any increment from the previous value is the caller's
     * read-then-write.
     */
    public AppPrefs putClientModifId(Long clientModifId_) {
        edit().putClientModifId(clientModifId_).apply();
        return this;
    }

    public AppPrefs setClientModifId(Long clientModifId_) {
        return putClientModifId(clientModifId_);
    }

    public AppPrefs removeClientModifId() {
        edit().remove("PREF_CLIENT_MODIF_ID").apply();
        return this;
    }

    /**
     * Float read with getFloat under PREF_LOCATION_SAVED_LAT. The value keeps float precision
     * only, as stored.
     */
    public Float getLocationSavedLat() {
        if (!contains("PREF_LOCATION_SAVED_LAT")) {
            return AppConstants.DEFAULT_LOCATION_SAVED_LAT;
        } else {
            return getFloat("PREF_LOCATION_SAVED_LAT", 0f);
        }
    }

    public boolean containsLocationSavedLat() {
        return contains("PREF_LOCATION_SAVED_LAT");
    }

    /**
     * Latitude, longitude and zoom are three keys written by three separate edits. To store them
     * as one set, use one edit() with all three puts and a single apply.
     */
    public AppPrefs putLocationSavedLat(Float locationSavedLat_) {
        edit().putLocationSavedLat(locationSavedLat_).apply();
        return this;
    }

    public AppPrefs setLocationSavedLat(Float locationSavedLat_) {
        return putLocationSavedLat(locationSavedLat_);
    }

    public AppPrefs removeLocationSavedLat() {
        edit().remove("PREF_LOCATION_SAVED_LAT").apply();
        return this;
    }

    /**
     * Float under PREF_LOCATION_SAVED_LON; it is read on its own and is not tied to the latitude
     * key.
     */
    public Float getLocationSavedLon() {
        if (!contains("PREF_LOCATION_SAVED_LON")) {
            return AppConstants.DEFAULT_LOCATION_SAVED_LON;
        } else {
            return getFloat("PREF_LOCATION_SAVED_LON", 0f);
        }
    }

    public boolean containsLocationSavedLon() {
        return contains("PREF_LOCATION_SAVED_LON");
    }

    public AppPrefs putLocationSavedLon(Float locationSavedLon_) {
        edit().putLocationSavedLon(locationSavedLon_).apply();
        return this;
    }

    public AppPrefs setLocationSavedLon(Float locationSavedLon_) {
        return putLocationSavedLon(locationSavedLon_);
    }

    public AppPrefs removeLocationSavedLon() {
        edit().remove("PREF_LOCATION_SAVED_LON").apply();
        return this;
    }

    /**
     * Float under PREF_LOCATION_SAVED_ZOOM. If only some of the three location keys exist, each
     * missing one falls back to its own AppConstants default.
     */
    public Float getLocationSavedZoom() {
        if (!contains("PREF_LOCATION_SAVED_ZOOM")) {
            return AppConstants.DEFAULT_LOCATION_SAVED_ZOOM;
        } else {
            return getFloat("PREF_LOCATION_SAVED_ZOOM", 0f);
        }
    }

    public boolean containsLocationSavedZoom() {
        return contains("PREF_LOCATION_SAVED_ZOOM");
    }

    public AppPrefs putLocationSavedZoom(Float locationSavedZoom_) {
        edit().putLocationSavedZoom(locationSavedZoom_).apply();
        return this;
    }

    public AppPrefs setLocationSavedZoom(Float locationSavedZoom_) {
        return putLocationSavedZoom(locationSavedZoom_);
    }

    public AppPrefs removeLocationSavedZoom() {
        edit().remove("PREF_LOCATION_SAVED_ZOOM").apply();
        return this;
    }

    /**
     * String under PREF_NOTIFICATION_RINGTONE, returned as stored without checking that it names a
     * playable sound.
     */
    public String getNotificationRingTone() {
        if (!contains("PREF_NOTIFICATION_RINGTONE")) {
            return AppConstants.DEFAULT_NOTIFICATION_RING_TONE;
        } else {
            return getString("PREF_NOTIFICATION_RINGTONE", null);
        }
    }

    public boolean containsNotificationRingTone() {
        return contains("PREF_NOTIFICATION_RINGTONE");
    }

    public AppPrefs putNotificationRingTone(String notificationRingTone_) {
        edit().putNotificationRingTone(notificationRingTone_).apply();
        return this;
    }

    public AppPrefs setNotificationRingTone(String notificationRingTone_) {
        return putNotificationRingTone(notificationRingTone_);
    }

    public AppPrefs removeNotificationRingTone() {
        edit().remove("PREF_NOTIFICATION_RINGTONE").apply();
        return this;
    }

    /**
     * The key is PREF_LAST_SYNC_EVENTS, whose wording differs from the method name; the value is
     * read with getLong.
     */
    public Long getLastEventSyncDate() {
        if (!contains("PREF_LAST_SYNC_EVENTS")) {
            return AppConstants.DEFAULT_LAST_EVENT_SYNC_DATE;
        } else {
            return getLong("PREF_LAST_SYNC_EVENTS", 0L);
        }
    }

    public boolean containsLastEventSyncDate() {
        return contains("PREF_LAST_SYNC_EVENTS");
    }

    public AppPrefs putLastEventSyncDate(Long lastEventSyncDate_) {
        edit().putLastEventSyncDate(lastEventSyncDate_).apply();
        return this;
    }

    public AppPrefs setLastEventSyncDate(Long lastEventSyncDate_) {
        return putLastEventSyncDate(lastEventSyncDate_);
    }

    /**
     * Removing PREF_LAST_SYNC_EVENTS makes getLastEventSyncDate() return
     * DEFAULT_LAST_EVENT_SYNC_DATE on the next call.
     */
    public AppPrefs removeLastEventSyncDate() {
        edit().remove("PREF_LAST_SYNC_EVENTS").apply();
        return this;
    }

    /**
     * String under PREF_CURRENT_FAMILY_SCOPE. This key is separate from currentFamilyName further
     * down, and the two are not updated together here.
     */
    public String getCurrentFamilyScope() {
        if (!contains("PREF_CURRENT_FAMILY_SCOPE")) {
            return AppConstants.DEFAULT_CURRENT_FAMILY_SCOPE;
        } else {
            return getString("PREF_CURRENT_FAMILY_SCOPE", null);
        }
    }

    public boolean containsCurrentFamilyScope() {
        return contains("PREF_CURRENT_FAMILY_SCOPE");
    }

    public AppPrefs putCurrentFamilyScope(String currentFamilyScope_) {
        edit().putCurrentFamilyScope(currentFamilyScope_).apply();
        return this;
    }

    public AppPrefs setCurrentFamilyScope(String currentFamilyScope_) {
        return putCurrentFamilyScope(currentFamilyScope_);
    }

    public AppPrefs removeCurrentFamilyScope() {
        edit().remove("PREF_CURRENT_FAMILY_SCOPE").apply();
        return this;
    }

    /**
     * String read under the key literal in this method, with the usual contains-then-getString
     * pattern.
     */
    public String getOrangeTestCookie() {
        if (!contains("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE")) {
            return AppConstants.DEFAULT_ORANGE_TEST_COOKIE;
        } else {
            return getString("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE", null);
        }
    }

    public boolean containsOrangeTestCookie() {
        return contains("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE");
    }

    public AppPrefs putOrangeTestCookie(String orangeTestCookie_) {
        edit().putOrangeTestCookie(orangeTestCookie_).apply();
        return this;
    }

    public AppPrefs setOrangeTestCookie(String orangeTestCookie_) {
        return putOrangeTestCookie(orangeTestCookie_);
    }

    /**
     * Clears that key, so DEFAULT_ORANGE_TEST_COOKIE is returned afterwards.
     */
    public AppPrefs removeOrangeTestCookie() {
        edit().remove("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE").apply();
        return this;
    }

    /**
     * Integer under the camel-case key wallSeenCounter, unlike the PREF_ upper-case keys above.
     * Keys are case-sensitive, so the exact spelling matters.
     */
    public Integer getWallSeenCounter() {
        if (!contains("wallSeenCounter")) {
            return AppConstants.DEFAULT_WALL_SEEN_COUNTER;
        } else {
            return getInt("wallSeenCounter", 0);
        }
    }

    public boolean containsWallSeenCounter() {
        return contains("wallSeenCounter");
    }

    /**
     * Stores the given count. A caller that adds one reads with the getter first; for example, 4
     * stored and a put of 4 + 1 leaves 5.
     */
    public AppPrefs putWallSeenCounter(Integer wallSeenCounter_) {
        edit().putWallSeenCounter(wallSeenCounter_).apply();
        return this;
    }

    public AppPrefs setWallSeenCounter(Integer wallSeenCounter_) {
        return putWallSeenCounter(wallSeenCounter_);
    }

    public AppPrefs removeWallSeenCounter() {
        edit().remove("wallSeenCounter").apply();
        return this;
    }

    /**
     * Reads a string set under geofencingCurrentPlaces. The platform documents that the set
     * returned by getStringSet must not be modified. To change the places, build a new set and
     * pass it to putGeofencingCurrentPlaces.
     */
    public Set<String> getGeofencingCurrentPlaces() {
        if (!contains("geofencingCurrentPlaces")) {
            return AppConstants.DEFAULT_GEOFENCING_CURRENT_PLACES;
        } else {
            return getStringSet("geofencingCurrentPlaces", null);
        }
    }

    public boolean containsGeofencingCurrentPlaces() {
        return contains("geofencingCurrentPlaces");
    }

    /**
     * Passes the caller's set on to the editor. Keep the set unchanged after this call, and put a
     * new set for later updates.
     */
    public AppPrefs putGeofencingCurrentPlaces(Set<String> geofencingCurrentPlaces_) {
        edit().putGeofencingCurrentPlaces(geofencingCurrentPlaces_).apply();
        return this;
    }

    public AppPrefs setGeofencingCurrentPlaces(Set<String> geofencingCurrentPlaces_) {
        return putGeofencingCurrentPlaces(geofencingCurrentPlaces_);
    }

    public AppPrefs removeGeofencingCurrentPlaces() {
        edit().remove("geofencingCurrentPlaces").apply();
        return this;
    }

    public Boolean getShouldRunGeotrackingService() {
        return isShouldRunGeotrackingService();
    }

    /**
     * Key shouldRunGeotrackingService, camel-case. Stored apart from the geofencing and at-home
     * service flags below.
     */
    public Boolean isShouldRunGeotrackingService() {
        if (!contains("shouldRunGeotrackingService")) {
            return AppConstants.DEFAULT_SHOULD_RUN_GEOTRACKING_SERVICE;
        } else {
            return getBoolean("shouldRunGeotrackingService", false);
        }
    }

    public boolean containsShouldRunGeotrackingService() {
        return contains("shouldRunGeotrackingService");
    }

    public AppPrefs putShouldRunGeotrackingService(Boolean shouldRunGeotrackingService_) {
        edit().putShouldRunGeotrackingService(shouldRunGeotrackingService_).apply();
        return this;
    }

    public AppPrefs setShouldRunGeotrackingService(Boolean shouldRunGeotrackingService_) {
        return putShouldRunGeotrackingService(shouldRunGeotrackingService_);
    }

    public AppPrefs removeShouldRunGeotrackingService() {
        edit().remove("shouldRunGeotrackingService").apply();
        return this;
    }

    public Boolean getShouldRunGeofencingService() {
        return isShouldRunGeofencingService();
    }

    /**
     * Key shouldRunGeofencingService; setting it does not change the geotracking or at-home flags.
     */
    public Boolean isShouldRunGeofencingService() {
        if (!contains("shouldRunGeofencingService")) {
            return AppConstants.DEFAULT_SHOULD_RUN_GEOFENCING_SERVICE;
        } else {
            return getBoolean("shouldRunGeofencingService", false);
        }
    }

    public boolean containsShouldRunGeofencingService() {
        return contains("shouldRunGeofencingService");
    }

    public AppPrefs putShouldRunGeofencingService(Boolean shouldRunGeofencingService_) {
        edit().putShouldRunGeofencingService(shouldRunGeofencingService_).apply();
        return this;
    }

    public AppPrefs setShouldRunGeofencingService(Boolean shouldRunGeofencingService_) {
        return putShouldRunGeofencingService(shouldRunGeofencingService_);
    }

    public AppPrefs removeShouldRunGeofencingService() {
        edit().remove("shouldRunGeofencingService").apply();
        return this;
    }

    public Boolean getShouldRunAtHomeService() {
        return isShouldRunAtHomeService();
    }

    /**
     * Key shouldRunAtHomeService, stored and cleared on its own.
     */
    public Boolean isShouldRunAtHomeService() {
        if (!contains("shouldRunAtHomeService")) {
            return AppConstants.DEFAULT_SHOULD_RUN_AT_HOME_SERVICE;
        } else {
            return getBoolean("shouldRunAtHomeService", false);
        }
    }

    public boolean containsShouldRunAtHomeService() {
        return contains("shouldRunAtHomeService");
    }

    public AppPrefs putShouldRunAtHomeService(Boolean shouldRunAtHomeService_) {
        edit().putShouldRunAtHomeService(shouldRunAtHomeService_).apply();
        return this;
    }

    public AppPrefs setShouldRunAtHomeService(Boolean shouldRunAtHomeService_) {
        return putShouldRunAtHomeService(shouldRunAtHomeService_);
    }

    public AppPrefs removeShouldRunAtHomeService() {
        edit().remove("shouldRunAtHomeService").apply();
        return this;
    }

    public Boolean getHasSeenMapEmptyFamilyPanel() {
        return isHasSeenMapEmptyFamilyPanel();
    }

    /**
     * Key hasSeenMapEmptyFamilyPanel, camel-case like the keys that follow.
     */
    public Boolean isHasSeenMapEmptyFamilyPanel() {
        if (!contains("hasSeenMapEmptyFamilyPanel")) {
            return AppConstants.DEFAULT_HAS_SEEN_MAP_EMPTY_FAMILY_PANEL;
        } else {
            return getBoolean("hasSeenMapEmptyFamilyPanel", false);
        }
    }

    public boolean containsHasSeenMapEmptyFamilyPanel() {
        return contains("hasSeenMapEmptyFamilyPanel");
    }

    public AppPrefs putHasSeenMapEmptyFamilyPanel(Boolean hasSeenMapEmptyFamilyPanel_) {
        edit().putHasSeenMapEmptyFamilyPanel(hasSeenMapEmptyFamilyPanel_).apply();
        return this;
    }

    public AppPrefs setHasSeenMapEmptyFamilyPanel(Boolean hasSeenMapEmptyFamilyPanel_) {
        return putHasSeenMapEmptyFamilyPanel(hasSeenMapEmptyFamilyPanel_);
    }

    public AppPrefs removeHasSeenMapEmptyFamilyPanel() {
        edit().remove("hasSeenMapEmptyFamilyPanel").apply();
        return this;
    }

    public Boolean getHasSeenNewFeature() {
        return isHasSeenNewFeature();
    }

    /**
     * Key hasSeenNewFeature. It is a separate key from every PREF_ feature flag above, so it is
     * not a combined "seen all features" value.
     */
    public Boolean isHasSeenNewFeature() {
        if (!contains("hasSeenNewFeature")) {
            return AppConstants.DEFAULT_HAS_SEEN_NEW_FEATURE;
        } else {
            return getBoolean("hasSeenNewFeature", false);
        }
    }

    public boolean containsHasSeenNewFeature() {
        return contains("hasSeenNewFeature");
    }

    public AppPrefs putHasSeenNewFeature(Boolean hasSeenNewFeature_) {
        edit().putHasSeenNewFeature(hasSeenNewFeature_).apply();
        return this;
    }

    public AppPrefs setHasSeenNewFeature(Boolean hasSeenNewFeature_) {
        return putHasSeenNewFeature(hasSeenNewFeature_);
    }

    public AppPrefs removeHasSeenNewFeature() {
        edit().remove("hasSeenNewFeature").apply();
        return this;
    }

    public Boolean getHasSeenRatingDialog() {
        return isHasSeenRatingDialog();
    }

    /**
     * Key hasSeenRatingDialog. The flag stays as stored until a put or remove changes it.
     */
    public Boolean isHasSeenRatingDialog() {
        if (!contains("hasSeenRatingDialog")) {
            return AppConstants.DEFAULT_HAS_SEEN_RATING_DIALOG;
        } else {
            return getBoolean("hasSeenRatingDialog", false);
        }
    }

    public boolean containsHasSeenRatingDialog() {
        return contains("hasSeenRatingDialog");
    }

    public AppPrefs putHasSeenRatingDialog(Boolean hasSeenRatingDialog_) {
        edit().putHasSeenRatingDialog(hasSeenRatingDialog_).apply();
        return this;
    }

    public AppPrefs setHasSeenRatingDialog(Boolean hasSeenRatingDialog_) {
        return putHasSeenRatingDialog(hasSeenRatingDialog_);
    }

    public AppPrefs removeHasSeenRatingDialog() {
        edit().remove("hasSeenRatingDialog").apply();
        return this;
    }

    /**
     * Long counter under numberOfShoutPosted. Trace: absent returns
     * DEFAULT_NUMBER_OF_SHOUT_POSTED; after putNumberOfShoutPosted(7L) it returns 7; after the
     * remove it returns the default again.
     */
    public Long getNumberOfShoutPosted() {
        if (!contains("numberOfShoutPosted")) {
            return AppConstants.DEFAULT_NUMBER_OF_SHOUT_POSTED;
        } else {
            return getLong("numberOfShoutPosted", 0L);
        }
    }

    public boolean containsNumberOfShoutPosted() {
        return contains("numberOfShoutPosted");
    }

    public AppPrefs putNumberOfShoutPosted(Long numberOfShoutPosted_) {
        edit().putNumberOfShoutPosted(numberOfShoutPosted_).apply();
        return this;
    }

    public AppPrefs setNumberOfShoutPosted(Long numberOfShoutPosted_) {
        return putNumberOfShoutPosted(numberOfShoutPosted_);
    }

    public AppPrefs removeNumberOfShoutPosted() {
        edit().remove("numberOfShoutPosted").apply();
        return this;
    }

    /**
     * Long under numberOfCheckinDone, read with getLong; an int stored under this key would make
     * the read throw.
     */
    public Long getNumberOfCheckinDone() {
        if (!contains("numberOfCheckinDone")) {
            return AppConstants.DEFAULT_NUMBER_OF_CHECKIN_DONE;
        } else {
            return getLong("numberOfCheckinDone", 0L);
        }
    }

    public boolean containsNumberOfCheckinDone() {
        return contains("numberOfCheckinDone");
    }

    public AppPrefs putNumberOfCheckinDone(Long numberOfCheckinDone_) {
        edit().putNumberOfCheckinDone(numberOfCheckinDone_).apply();
        return this;
    }

    public AppPrefs setNumberOfCheckinDone(Long numberOfCheckinDone_) {
        return putNumberOfCheckinDone(numberOfCheckinDone_);
    }

    public AppPrefs removeNumberOfCheckinDone() {
        edit().remove("numberOfCheckinDone").apply();
        return this;
    }

    /**
     * Long under numberOfEventParticipated. Like the counters around it, it is changed only by
     * explicit puts.
     */
    public Long getNumberOfEventParticipated() {
        if (!contains("numberOfEventParticipated")) {
            return AppConstants.DEFAULT_NUMBER_OF_EVENT_PARTICIPATED;
        } else {
            return getLong("numberOfEventParticipated", 0L);
        }
    }

    public boolean containsNumberOfEventParticipated() {
        return contains("numberOfEventParticipated");
    }

    public AppPrefs putNumberOfEventParticipated(Long numberOfEventParticipated_) {
        edit().putNumberOfEventParticipated(numberOfEventParticipated_).apply();
        return this;
    }

    public AppPrefs setNumberOfEventParticipated(Long numberOfEventParticipated_) {
        return putNumberOfEventParticipated(numberOfEventParticipated_);
    }

    public AppPrefs removeNumberOfEventParticipated() {
        edit().remove("numberOfEventParticipated").apply();
        return this;
    }

    /**
     * Long under numberOfTasksDone; contains decides between the stored value and
     * DEFAULT_NUMBER_OF_TASKS_DONE.
     */
    public Long getNumberOfTasksDone() {
        if (!contains("numberOfTasksDone")) {
            return AppConstants.DEFAULT_NUMBER_OF_TASKS_DONE;
        } else {
            return getLong("numberOfTasksDone", 0L);
        }
    }

    public boolean containsNumberOfTasksDone() {
        return contains("numberOfTasksDone");
    }

    public AppPrefs putNumberOfTasksDone(Long numberOfTasksDone_) {
        edit().putNumberOfTasksDone(numberOfTasksDone_).apply();
        return this;
    }

    public AppPrefs setNumberOfTasksDone(Long numberOfTasksDone_) {
        return putNumberOfTasksDone(numberOfTasksDone_);
    }

    public AppPrefs removeNumberOfTasksDone() {
        edit().remove("numberOfTasksDone").apply();
        return this;
    }

    /**
     * Long under numberOfCommentsOrBestMoments, a single key counting both kinds named in it.
     */
    public Long getNumberOfCommentsOrBestMoments() {
        if (!contains("numberOfCommentsOrBestMoments")) {
            return AppConstants.DEFAULT_NUMBER_OF_COMMENTS_OR_BEST_MOMENTS;
        } else {
            return getLong("numberOfCommentsOrBestMoments", 0L);
        }
    }

    public boolean containsNumberOfCommentsOrBestMoments() {
        return contains("numberOfCommentsOrBestMoments");
    }

    public AppPrefs putNumberOfCommentsOrBestMoments(Long numberOfCommentsOrBestMoments_) {
        edit().putNumberOfCommentsOrBestMoments(numberOfCommentsOrBestMoments_).apply();
        return this;
    }

    public AppPrefs setNumberOfCommentsOrBestMoments(Long numberOfCommentsOrBestMoments_) {
        return putNumberOfCommentsOrBestMoments(numberOfCommentsOrBestMoments_);
    }

    public AppPrefs removeNumberOfCommentsOrBestMoments() {
        edit().remove("numberOfCommentsOrBestMoments").apply();
        return this;
    }

    public Boolean getUseProxy() {
        return isUseProxy();
    }

    /**
     * Key useProxy. Only the flag is stored; any network setup that depends on it happens
     * elsewhere.
     */
    public Boolean isUseProxy() {
        if (!contains("useProxy")) {
            return AppConstants.DEFAULT_USE_PROXY;
        } else {
            return getBoolean("useProxy", false);
        }
    }

    public boolean containsUseProxy() {
        return contains("useProxy");
    }

    public AppPrefs putUseProxy(Boolean useProxy_) {
        edit().putUseProxy(useProxy_).apply();
        return this;
    }

    public AppPrefs setUseProxy(Boolean useProxy_) {
        return putUseProxy(useProxy_);
    }

    public AppPrefs removeUseProxy() {
        edit().remove("useProxy").apply();
        return this;
    }

    /**
     * String under currentFamilyName, separate from PREF_CURRENT_FAMILY_SCOPE; changing one here
     * leaves the other as it was.
     */
    public String getCurrentFamilyName() {
        if (!contains("currentFamilyName")) {
            return AppConstants.DEFAULT_CURRENT_FAMILY_NAME;
        } else {
            return getString("currentFamilyName", null);
        }
    }

    public boolean containsCurrentFamilyName() {
        return contains("currentFamilyName");
    }

    public AppPrefs putCurrentFamilyName(String currentFamilyName_) {
        edit().putCurrentFamilyName(currentFamilyName_).apply();
        return this;
    }

    public AppPrefs setCurrentFamilyName(String currentFamilyName_) {
        return putCurrentFamilyName(currentFamilyName_);
    }

    public AppPrefs removeCurrentFamilyName() {
        edit().remove("currentFamilyName").apply();
        return this;
    }

    public Boolean getHasEngagementDataWasMigrated() {
        return isHasEngagementDataWasMigrated();
    }

    /**
     * Key hasEngagementDataWasMigrated. Once true is stored, it stays true until removed or
     * overwritten.
     */
    public Boolean isHasEngagementDataWasMigrated() {
        if (!contains("hasEngagementDataWasMigrated")) {
            return AppConstants.DEFAULT_HAS_ENGAGEMENT_DATA_WAS_MIGRATED;
        } else {
            return getBoolean("hasEngagementDataWasMigrated", false);
        }
    }

    public boolean containsHasEngagementDataWasMigrated() {
        return contains("hasEngagementDataWasMigrated");
    }

    public AppPrefs putHasEngagementDataWasMigrated(Boolean hasEngagementDataWasMigrated_) {
        edit().putHasEngagementDataWasMigrated(hasEngagementDataWasMigrated_).apply();
        return this;
    }

    public AppPrefs setHasEngagementDataWasMigrated(Boolean hasEngagementDataWasMigrated_) {
        return putHasEngagementDataWasMigrated(hasEngagementDataWasMigrated_);
    }

    public AppPrefs removeHasEngagementDataWasMigrated() {
        edit().remove("hasEngagementDataWasMigrated").apply();
        return this;
    }

    /**
     * Integer under firstDayOfWeek, returned with no range check, so any stored int comes back
     * unchanged.
     */
    public Integer getFirstDayOfWeek() {
        if (!contains("firstDayOfWeek")) {
            return AppConstants.DEFAULT_FIRST_DAY_OF_WEEK;
        } else {
            return getInt("firstDayOfWeek", 0);
        }
    }

    public boolean containsFirstDayOfWeek() {
        return contains("firstDayOfWeek");
    }

    public AppPrefs putFirstDayOfWeek(Integer firstDayOfWeek_) {
        edit().putFirstDayOfWeek(firstDayOfWeek_).apply();
        return this;
    }

    public AppPrefs setFirstDayOfWeek(Integer firstDayOfWeek_) {
        return putFirstDayOfWeek(firstDayOfWeek_);
    }

    public AppPrefs removeFirstDayOfWeek() {
        edit().remove("firstDayOfWeek").apply();
        return this;
    }

    /**
     * Integer under defaultEventDuration, returned as stored with no bounds; a stored 0 or a
     * negative number is returned as is.
     */
    public Integer getDefaultEventDuration() {
        if (!contains("defaultEventDuration")) {
            return AppConstants.DEFAULT_DEFAULT_EVENT_DURATION;
        } else {
            return getInt("defaultEventDuration", 0);
        }
    }

    public boolean containsDefaultEventDuration() {
        return contains("defaultEventDuration");
    }

    public AppPrefs putDefaultEventDuration(Integer defaultEventDuration_) {
        edit().putDefaultEventDuration(defaultEventDuration_).apply();
        return this;
    }

    public AppPrefs setDefaultEventDuration(Integer defaultEventDuration_) {
        return putDefaultEventDuration(defaultEventDuration_);
    }

    public AppPrefs removeDefaultEventDuration() {
        edit().remove("defaultEventDuration").apply();
        return this;
    }

    public Boolean getIsSimulateBadNetwork() {
        return isIsSimulateBadNetwork();
    }

    /**
     * The key is SIMULATE_BAD_NETWORK, without PREF_ or IS; the method adds an extra Is prefix.
     */
    public Boolean isIsSimulateBadNetwork() {
        if (!contains("SIMULATE_BAD_NETWORK")) {
            return AppConstants.DEFAULT_IS_SIMULATE_BAD_NETWORK;
        } else {
            return getBoolean("SIMULATE_BAD_NETWORK", false);
        }
    }

    public boolean containsIsSimulateBadNetwork() {
        return contains("SIMULATE_BAD_NETWORK");
    }

    public AppPrefs putIsSimulateBadNetwork(Boolean isSimulateBadNetwork_) {
        edit().putIsSimulateBadNetwork(isSimulateBadNetwork_).apply();
        return this;
    }

    public AppPrefs setIsSimulateBadNetwork(Boolean isSimulateBadNetwork_) {
        return putIsSimulateBadNetwork(isSimulateBadNetwork_);
    }

    public AppPrefs removeIsSimulateBadNetwork() {
        edit().remove("SIMULATE_BAD_NETWORK").apply();
        return this;
    }

    public Boolean getIsHolidayIcal() {
        return isIsHolidayIcal();
    }

    /**
     * Key isHolidayIcal, camel-case, read with getBoolean.
     */
    public Boolean isIsHolidayIcal() {
        if (!contains("isHolidayIcal")) {
            return AppConstants.DEFAULT_IS_HOLIDAY_ICAL;
        } else {
            return getBoolean("isHolidayIcal", false);
        }
    }

    public boolean containsIsHolidayIcal() {
        return contains("isHolidayIcal");
    }

    public AppPrefs putIsHolidayIcal(Boolean isHolidayIcal_) {
        edit().putIsHolidayIcal(isHolidayIcal_).apply();
        return this;
    }

    public AppPrefs setIsHolidayIcal(Boolean isHolidayIcal_) {
        return putIsHolidayIcal(isHolidayIcal_);
    }

    public AppPrefs removeIsHolidayIcal() {
        edit().remove("isHolidayIcal").apply();
        return this;
    }

    /**
     * Unlike most readers, this returns an empty string literal for an absent key instead of an
     * AppConstants value, so callers get a non-null String when the key is absent.
     */
    public String getDeeplinkSaved() {
        if (!contains("deeplinkSaved")) {
            return "";
        } else {
            // When the key exists, the stored string is returned; the null fallback appears only
            // if the key vanishes after the contains check.
            return getString("deeplinkSaved", null);
        }
    }

    public boolean containsDeeplinkSaved() {
        return contains("deeplinkSaved");
    }

    public AppPrefs putDeeplinkSaved(String deeplinkSaved_) {
        edit().putDeeplinkSaved(deeplinkSaved_).apply();
        return this;
    }

    public AppPrefs setDeeplinkSaved(String deeplinkSaved_) {
        return putDeeplinkSaved(deeplinkSaved_);
    }

    /**
     * After removal, getDeeplinkSaved() returns the empty string again and containsDeeplinkSaved()
     * is false.
     */
    public AppPrefs removeDeeplinkSaved() {
        edit().remove("deeplinkSaved").apply();
        return this;
    }

    public Boolean getIsDeeplinkChecked() {
        return isIsDeeplinkChecked();
    }

    /**
     * Key isDeeplinkChecked, separate from deeplinkSaved; removing the saved link leaves this flag
     * unchanged.
     */
    public Boolean isIsDeeplinkChecked() {
        if (!contains("isDeeplinkChecked")) {
            return AppConstants.DEFAULT_IS_DEEPLINK_CHECKED;
        } else {
            return getBoolean("isDeeplinkChecked", false);
        }
    }

    public boolean containsIsDeeplinkChecked() {
        return contains("isDeeplinkChecked");
    }

    public AppPrefs putIsDeeplinkChecked(Boolean isDeeplinkChecked_) {
        edit().putIsDeeplinkChecked(isDeeplinkChecked_).apply();
        return this;
    }

    public AppPrefs setIsDeeplinkChecked(Boolean isDeeplinkChecked_) {
        return putIsDeeplinkChecked(isDeeplinkChecked_);
    }

    public AppPrefs removeIsDeeplinkChecked() {
        edit().remove("isDeeplinkChecked").apply();
        return this;
    }

    /**
     * String set under pendingAckPushMessageIds. The platform documents that the set returned by
     * getStringSet must not be modified, so adding or removing an id means copying the set,
     * changing the copy and putting it back.
     */
    public Set<String> getPendingAckPushMessageIds() {
        if (!contains("pendingAckPushMessageIds")) {
            return AppConstants.DEFAULT_PENDING_ACK_PUSH_MESSAGE_IDS;
        } else {
            return getStringSet("pendingAckPushMessageIds", null);
        }
    }

    public boolean containsPendingAckPushMessageIds() {
        return contains("pendingAckPushMessageIds");
    }

    /**
     * Stores the given set; later changes to that same object should not be relied on to reach
     * storage, so put a new set for each update.
     */
    public AppPrefs putPendingAckPushMessageIds(Set<String> pendingAckPushMessageIds_) {
        edit().putPendingAckPushMessageIds(pendingAckPushMessageIds_).apply();
        return this;
    }

    public AppPrefs setPendingAckPushMessageIds(Set<String> pendingAckPushMessageIds_) {
        return putPendingAckPushMessageIds(pendingAckPushMessageIds_);
    }

    public AppPrefs removePendingAckPushMessageIds() {
        edit().remove("pendingAckPushMessageIds").apply();
        return this;
    }

    public Boolean getShouldExpandedCalendar() {
        return isShouldExpandedCalendar();
    }

    /**
     * Key shouldExpandedCalendar, read with the same contains-then-getBoolean pattern.
     */
    public Boolean isShouldExpandedCalendar() {
        if (!contains("shouldExpandedCalendar")) {
            return AppConstants.DEFAULT_SHOULD_EXPANDED_CALENDAR;
        } else {
            return getBoolean("shouldExpandedCalendar", false);
        }
    }

    public boolean containsShouldExpandedCalendar() {
        return contains("shouldExpandedCalendar");
    }

    public AppPrefs putShouldExpandedCalendar(Boolean shouldExpandedCalendar_) {
        edit().putShouldExpandedCalendar(shouldExpandedCalendar_).apply();
        return this;
    }

    public AppPrefs setShouldExpandedCalendar(Boolean shouldExpandedCalendar_) {
        return putShouldExpandedCalendar(shouldExpandedCalendar_);
    }

    public AppPrefs removeShouldExpandedCalendar() {
        edit().remove("shouldExpandedCalendar").apply();
        return this;
    }

    /**
     * Integer under mealPlannerReminderDayOfWeek, returned with no range check. It is stored apart
     * from the hour and minute keys.
     */
    public Integer getMealPlannerReminderDayOfWeek() {
        if (!contains("mealPlannerReminderDayOfWeek")) {
            return AppConstants.DEFAULT_MEAL_PLANNER_REMINDER_DAY_OF_WEEK;
        } else {
            return getInt("mealPlannerReminderDayOfWeek", 0);
        }
    }

    public boolean containsMealPlannerReminderDayOfWeek() {
        return contains("mealPlannerReminderDayOfWeek");
    }

    /**
     * Day, hour and minute are three keys written by three separate edits; saving all three at
     * once takes one edit() with three puts and a single apply.
     */
    public AppPrefs putMealPlannerReminderDayOfWeek(Integer mealPlannerReminderDayOfWeek_) {
        edit().putMealPlannerReminderDayOfWeek(mealPlannerReminderDayOfWeek_).apply();
        return this;
    }

    public AppPrefs setMealPlannerReminderDayOfWeek(Integer mealPlannerReminderDayOfWeek_) {
        return putMealPlannerReminderDayOfWeek(mealPlannerReminderDayOfWeek_);
    }

    public AppPrefs removeMealPlannerReminderDayOfWeek() {
        edit().remove("mealPlannerReminderDayOfWeek").apply();
        return this;
    }

    /**
     * Integer under mealPlannerReminderHour with no bounds check; a stored 25 would come back as
     * 25.
     */
    public Integer getMealPlannerReminderHour() {
        if (!contains("mealPlannerReminderHour")) {
            return AppConstants.DEFAULT_MEAL_PLANNER_REMINDER_HOUR;
        } else {
            return getInt("mealPlannerReminderHour", 0);
        }
    }

    public boolean containsMealPlannerReminderHour() {
        return contains("mealPlannerReminderHour");
    }

    public AppPrefs putMealPlannerReminderHour(Integer mealPlannerReminderHour_) {
        edit().putMealPlannerReminderHour(mealPlannerReminderHour_).apply();
        return this;
    }

    public AppPrefs setMealPlannerReminderHour(Integer mealPlannerReminderHour_) {
        return putMealPlannerReminderHour(mealPlannerReminderHour_);
    }

    public AppPrefs removeMealPlannerReminderHour() {
        edit().remove("mealPlannerReminderHour").apply();
        return this;
    }

    /**
     * Integer under mealPlannerReminderMinute. It is read independently of the hour and the day of
     * the week.
     */
    public Integer getMealPlannerReminderMinute() {
        if (!contains("mealPlannerReminderMinute")) {
            return AppConstants.DEFAULT_MEAL_PLANNER_REMINDER_MINUTE;
        } else {
            return getInt("mealPlannerReminderMinute", 0);
        }
    }

    public boolean containsMealPlannerReminderMinute() {
        return contains("mealPlannerReminderMinute");
    }

    public AppPrefs putMealPlannerReminderMinute(Integer mealPlannerReminderMinute_) {
        edit().putMealPlannerReminderMinute(mealPlannerReminderMinute_).apply();
        return this;
    }

    public AppPrefs setMealPlannerReminderMinute(Integer mealPlannerReminderMinute_) {
        return putMealPlannerReminderMinute(mealPlannerReminderMinute_);
    }

    public AppPrefs removeMealPlannerReminderMinute() {
        edit().remove("mealPlannerReminderMinute").apply();
        return this;
    }

    public Boolean getHasSeenLocationPopupInThisSession() {
        return isHasSeenLocationPopupInThisSession();
    }

    /**
     * Key hasSeenLocationPopupInThisSession. The value is kept in SharedPreferences, so it
     * survives process restarts until removeHasSeenLocationPopupInThisSession() or a put changes
     * it.
     */
    public Boolean isHasSeenLocationPopupInThisSession() {
        if (!contains("hasSeenLocationPopupInThisSession")) {
            return AppConstants.DEFAULT_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION;
        } else {
            return getBoolean("hasSeenLocationPopupInThisSession", false);
        }
    }

    public boolean containsHasSeenLocationPopupInThisSession() {
        return contains("hasSeenLocationPopupInThisSession");
    }

    public AppPrefs putHasSeenLocationPopupInThisSession(Boolean hasSeenLocationPopupInThisSession_) {
        edit().putHasSeenLocationPopupInThisSession(hasSeenLocationPopupInThisSession_).apply();
        return this;
    }

    public AppPrefs setHasSeenLocationPopupInThisSession(Boolean hasSeenLocationPopupInThisSession_) {
        return putHasSeenLocationPopupInThisSession(hasSeenLocationPopupInThisSession_);
    }

    /**
     * Clears the flag so the getter reports DEFAULT_HAS_SEEN_LOCATION_POPUP_IN_THIS_SESSION on the
     * next read.
     */
    public AppPrefs removeHasSeenLocationPopupInThisSession() {
        edit().remove("hasSeenLocationPopupInThisSession").apply();
        return this;
    }

    /**
     * Long under reminderLastAlarmFiredTime, returned as stored; nothing here compares it with the
     * current time.
     */
    public Long getReminderLastAlarmFiredTime() {
        if (!contains("reminderLastAlarmFiredTime")) {
            return AppConstants.DEFAULT_REMINDER_LAST_ALARM_FIRED_TIME;
        } else {
            return getLong("reminderLastAlarmFiredTime", 0L);
        }
    }

    public boolean containsReminderLastAlarmFiredTime() {
        return contains("reminderLastAlarmFiredTime");
    }

    public AppPrefs putReminderLastAlarmFiredTime(Long reminderLastAlarmFiredTime_) {
        edit().putReminderLastAlarmFiredTime(reminderLastAlarmFiredTime_).apply();
        return this;
    }

    public AppPrefs setReminderLastAlarmFiredTime(Long reminderLastAlarmFiredTime_) {
        return putReminderLastAlarmFiredTime(reminderLastAlarmFiredTime_);
    }

    public AppPrefs removeReminderLastAlarmFiredTime() {
        edit().remove("reminderLastAlarmFiredTime").apply();
        return this;
    }

    /**
     * Integer under PREF_INAPP_PURCHASE_RETRY_FLAG, read with getInt. Despite the flag wording, it
     * is stored and returned as an int, not a boolean.
     */
    public Integer getPrefInappPurchaseRetryFlag() {
        if (!contains("PREF_INAPP_PURCHASE_RETRY_FLAG")) {
            return AppConstants.DEFAULT_PREF_INAPP_PURCHASE_RETRY_FLAG;
        } else {
            return getInt("PREF_INAPP_PURCHASE_RETRY_FLAG", 0);
        }
    }

    public boolean containsPrefInappPurchaseRetryFlag() {
        return contains("PREF_INAPP_PURCHASE_RETRY_FLAG");
    }

    public AppPrefs putPrefInappPurchaseRetryFlag(Integer prefInappPurchaseRetryFlag_) {
        edit().putPrefInappPurchaseRetryFlag(prefInappPurchaseRetryFlag_).apply();
        return this;
    }

    public AppPrefs setPrefInappPurchaseRetryFlag(Integer prefInappPurchaseRetryFlag_) {
        return putPrefInappPurchaseRetryFlag(prefInappPurchaseRetryFlag_);
    }

    public AppPrefs removePrefInappPurchaseRetryFlag() {
        edit().remove("PREF_INAPP_PURCHASE_RETRY_FLAG").apply();
        return this;
    }

    /**
     * Like getDeeplinkSaved, this returns an empty string literal for an absent key instead of an
     * AppConstants value.
     */
    public String getLastFCMPushTokenSent() {
        if (!contains("lastFCMPushTokenSent")) {
            return "";
        } else {
            return getString("lastFCMPushTokenSent", null);
        }
    }

    public boolean containsLastFCMPushTokenSent() {
        return contains("lastFCMPushTokenSent");
    }

    /**
     * Overwrites the stored token text. A caller that wants to know whether the value changed
     * compares with getLastFCMPushTokenSent() before calling this.
     */
    public AppPrefs putLastFCMPushTokenSent(String lastFCMPushTokenSent_) {
        edit().putLastFCMPushTokenSent(lastFCMPushTokenSent_).apply();
        return this;
    }

    public AppPrefs setLastFCMPushTokenSent(String lastFCMPushTokenSent_) {
        return putLastFCMPushTokenSent(lastFCMPushTokenSent_);
    }

    public AppPrefs removeLastFCMPushTokenSent() {
        edit().remove("lastFCMPushTokenSent").apply();
        return this;
    }

    /**
     * Integer under budgetReminderHour with no bounds check. It is stored apart from
     * budgetReminderMinute.
     */
    public Integer getBudgetReminderHour() {
        if (!contains("budgetReminderHour")) {
            return AppConstants.DEFAULT_BUDGET_REMINDER_HOUR;
        } else {
            return getInt("budgetReminderHour", 0);
        }
    }

    public boolean containsBudgetReminderHour() {
        return contains("budgetReminderHour");
    }

    public AppPrefs putBudgetReminderHour(Integer budgetReminderHour_) {
        edit().putBudgetReminderHour(budgetReminderHour_).apply();
        return this;
    }

    public AppPrefs setBudgetReminderHour(Integer budgetReminderHour_) {
        return putBudgetReminderHour(budgetReminderHour_);
    }

    public AppPrefs removeBudgetReminderHour() {
        edit().remove("budgetReminderHour").apply();
        return this;
    }

    /**
     * Integer under budgetReminderMinute, read on its own; hour and minute are not applied as one
     * write here.
     */
    public Integer getBudgetReminderMinute() {
        if (!contains("budgetReminderMinute")) {
            return AppConstants.DEFAULT_BUDGET_REMINDER_MINUTE;
        } else {
            return getInt("budgetReminderMinute", 0);
        }
    }

    public boolean containsBudgetReminderMinute() {
        return contains("budgetReminderMinute");
    }

    public AppPrefs putBudgetReminderMinute(Integer budgetReminderMinute_) {
        edit().putBudgetReminderMinute(budgetReminderMinute_).apply();
        return this;
    }

    public AppPrefs setBudgetReminderMinute(Integer budgetReminderMinute_) {
        return putBudgetReminderMinute(budgetReminderMinute_);
    }

    public AppPrefs removeBudgetReminderMinute() {
        edit().remove("budgetReminderMinute").apply();
        return this;
    }

    /**
     * The key is CURRENT_THREAD. An absent key returns an empty string literal, not an
     * AppConstants value.
     */
    public String getCurrentThread() {
        if (!contains("CURRENT_THREAD")) {
            return "";
        } else {
            return getString("CURRENT_THREAD", null);
        }
    }

    public boolean containsCurrentThread() {
        return contains("CURRENT_THREAD");
    }

    public AppPrefs putCurrentThread(String currentThread_) {
        edit().putCurrentThread(currentThread_).apply();
        return this;
    }

    public AppPrefs setCurrentThread(String currentThread_) {
        return putCurrentThread(currentThread_);
    }

    /**
     * Deleting CURRENT_THREAD makes the getter return the empty string again.
     */
    public AppPrefs removeCurrentThread() {
        edit().remove("CURRENT_THREAD").apply();
        return this;
    }

    public Boolean getHasSeenPremiumPopupAfterFirstLogin() {
        return isHasSeenPremiumPopupAfterFirstLogin();
    }

    /**
     * Key PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN, separate from
     * PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE above.
     */
    public Boolean isHasSeenPremiumPopupAfterFirstLogin() {
        if (!contains("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN")) {
            return AppConstants.DEFAULT_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN;
        } else {
            return getBoolean("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN", false);
        }
    }

    public boolean containsHasSeenPremiumPopupAfterFirstLogin() {
        return contains("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN");
    }

    public AppPrefs putHasSeenPremiumPopupAfterFirstLogin(Boolean hasSeenPremiumPopupAfterFirstLogin_) {
        edit().putHasSeenPremiumPopupAfterFirstLogin(hasSeenPremiumPopupAfterFirstLogin_).apply();
        return this;
    }

    public AppPrefs setHasSeenPremiumPopupAfterFirstLogin(Boolean hasSeenPremiumPopupAfterFirstLogin_) {
        return putHasSeenPremiumPopupAfterFirstLogin(hasSeenPremiumPopupAfterFirstLogin_);
    }

    public AppPrefs removeHasSeenPremiumPopupAfterFirstLogin() {
        edit().remove("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN").apply();
        return this;
    }

    /**
     * Long under initialOpens, read with getLong; an int stored here would make the read throw
     * ClassCastException.
     */
    public Long getInitialOpens() {
        if (!contains("initialOpens")) {
            return AppConstants.DEFAULT_INITIAL_OPENS;
        } else {
            return getLong("initialOpens", 0L);
        }
    }

    public boolean containsInitialOpens() {
        return contains("initialOpens");
    }

    public AppPrefs putInitialOpens(Long initialOpens_) {
        edit().putInitialOpens(initialOpens_).apply();
        return this;
    }

    public AppPrefs setInitialOpens(Long initialOpens_) {
        return putInitialOpens(initialOpens_);
    }

    public AppPrefs removeInitialOpens() {
        edit().remove("initialOpens").apply();
        return this;
    }

    /**
     * Long under riskDays. It is stored and read independently of fanDays and skipDays.
     */
    public Long getRiskDays() {
        if (!contains("riskDays")) {
            return AppConstants.DEFAULT_RISK_DAYS;
        } else {
            return getLong("riskDays", 0L);
        }
    }

    public boolean containsRiskDays() {
        return contains("riskDays");
    }

    public AppPrefs putRiskDays(Long riskDays_) {
        edit().putRiskDays(riskDays_).apply();
        return this;
    }

    public AppPrefs setRiskDays(Long riskDays_) {
        return putRiskDays(riskDays_);
    }

    public AppPrefs removeRiskDays() {
        edit().remove("riskDays").apply();
        return this;
    }

    /**
     * Long under fanDays; contains decides between the stored value and DEFAULT_FAN_DAYS.
     */
    public Long getFanDays() {
        if (!contains("fanDays")) {
            return AppConstants.DEFAULT_FAN_DAYS;
        } else {
            return getLong("fanDays", 0L);
        }
    }

    public boolean containsFanDays() {
        return contains("fanDays");
    }

    public AppPrefs putFanDays(Long fanDays_) {
        edit().putFanDays(fanDays_).apply();
        return this;
    }

    public AppPrefs setFanDays(Long fanDays_) {
        return putFanDays(fanDays_);
    }

    public AppPrefs removeFanDays() {
        edit().remove("fanDays").apply();
        return this;
    }

    /**
     * Long under skipDays, returned as stored, with no relation enforced to riskDays or fanDays.
     */
    public Long getSkipDays() {
        if (!contains("skipDays")) {
            return AppConstants.DEFAULT_SKIP_DAYS;
        } else {
            return getLong("skipDays", 0L);
        }
    }

    public boolean containsSkipDays() {
        return contains("skipDays");
    }

    public AppPrefs putSkipDays(Long skipDays_) {
        edit().putSkipDays(skipDays_).apply();
        return this;
    }

    public AppPrefs setSkipDays(Long skipDays_) {
        return putSkipDays(skipDays_);
    }

    public AppPrefs removeSkipDays() {
        edit().remove("skipDays").apply();
        return this;
    }

    /**
     * String under PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED, returned as stored. An absent key
     * yields DEFAULT_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED.
     */
    public String getPremiumSubscribedTrackNotCancelled() {
        if (!contains("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED")) {
            return AppConstants.DEFAULT_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED;
        } else {
            return getString("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED", null);
        }
    }

    public boolean containsPremiumSubscribedTrackNotCancelled() {
        return contains("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED");
    }

    public AppPrefs putPremiumSubscribedTrackNotCancelled(String premiumSubscribedTrackNotCancelled_) {
        edit().putPremiumSubscribedTrackNotCancelled(premiumSubscribedTrackNotCancelled_).apply();
        return this;
    }

    public AppPrefs setPremiumSubscribedTrackNotCancelled(String premiumSubscribedTrackNotCancelled_) {
        return putPremiumSubscribedTrackNotCancelled(premiumSubscribedTrackNotCancelled_);
    }

    /**
     * Removing the key brings back the default for the next read, and
     * containsPremiumSubscribedTrackNotCancelled() returns false.
     */
    public AppPrefs removePremiumSubscribedTrackNotCancelled() {
        edit().remove("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED").apply();
        return this;
    }
}

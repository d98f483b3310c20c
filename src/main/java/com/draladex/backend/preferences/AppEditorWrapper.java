/*
 * Gives typed, chainable write access to a SharedPreferences editor, one setting at a time. Each
 * setting has three methods: a put that writes a boxed value under a fixed key, a set that only
 * forwards to that put, and a remove that deletes the same key. In every put, null means "remove
 * the key" and any other value is written under that key. All three return the same wrapper, so
 * several edits can be chained and land in one batch once the editor is committed or applied, as
 * SharedPreferences.Editor requires. The stored key is the string literal inside each group, not
 * the method name, and several literals differ from the names of their methods.
 */
package com.draladex.backend.preferences;

import android.content.SharedPreferences;

import java.util.Set;

import org.jraf.android.prefs.EditorWrapper;

/**
 * Declares no fields of its own; its only state is the editor the constructor passes to
 * EditorWrapper. Each group repeats its key literal three times, twice in the put and once in the
 * remove. All three copies must change together, or put and remove will touch different entries.
 * Changing a literal also leaves values already saved under the old key where they are, unread by
 * these methods.
 */
public class AppEditorWrapper extends EditorWrapper {
    /**
     * Takes the editor to wrap, for example one returned by SharedPreferences.edit(), and hands it
     * straight to EditorWrapper. Nothing is read or written at construction time.
     */
    public AppEditorWrapper(SharedPreferences.Editor wrapped) {
        super(wrapped);
    }

    /**
     * Writes a boolean under PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE, or deletes that key when given
     * null, and returns this wrapper for chaining.
     */
    public AppEditorWrapper putHasSeenAiImportNewFeature(Boolean value) {
        // SharedPreferences.Editor.putBoolean takes a primitive boolean, so a null Boolean must
        // not reach it. This check sends null to remove instead, and every put below repeats the
        // same pattern.
        if (value == null) remove("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE");
        else putBoolean("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE", value);
        return this;
    }

    /**
     * Alias of the put above with identical behaviour and return value. Any change made to the put
     * logic reaches both names.
     */
    public AppEditorWrapper setHasSeenAiImportNewFeature(Boolean value) {
        return putHasSeenAiImportNewFeature(value);
    }

    /**
     * Has the same effect as putHasSeenAiImportNewFeature(null). Afterwards getBoolean on this key
     * returns whatever default the reader passes, not false.
     */
    public AppEditorWrapper removeHasSeenAiImportNewFeature() {
        remove("PREF_HAS_SEEN_AI_IMPORT_NEW_FEATURE");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET. Passing false keeps the key
     * present with the value false, which differs from null. With a reader default of true, false
     * still reads false, while null reads true.
     */
    public AppEditorWrapper putHasSeenAddToCalendarSheet(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET");
        else putBoolean("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET", value);
        return this;
    }

    public AppEditorWrapper setHasSeenAddToCalendarSheet(Boolean value) {
        return putHasSeenAddToCalendarSheet(value);
    }

    public AppEditorWrapper removeHasSeenAddToCalendarSheet() {
        remove("PREF_HAS_SEEN_ADD_TO_CALENDAR_SHEET");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_CREATED_FIRST_CALENDAR_EVENT. It returns this, so it can be
     * chained with putHasCreatedFirstListItem, and both writes go into the same editor batch.
     */
    public AppEditorWrapper putHasCreatedFirstCalendarEvent(Boolean value) {
        if (value == null) remove("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT");
        else putBoolean("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT", value);
        return this;
    }

    public AppEditorWrapper setHasCreatedFirstCalendarEvent(Boolean value) {
        return putHasCreatedFirstCalendarEvent(value);
    }

    public AppEditorWrapper removeHasCreatedFirstCalendarEvent() {
        remove("PREF_HAS_CREATED_FIRST_CALENDAR_EVENT");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_CREATED_FIRST_LIST_ITEM. This is a separate entry from the
     * calendar-event key above, so writing one leaves the other unchanged.
     */
    public AppEditorWrapper putHasCreatedFirstListItem(Boolean value) {
        if (value == null) remove("PREF_HAS_CREATED_FIRST_LIST_ITEM");
        else putBoolean("PREF_HAS_CREATED_FIRST_LIST_ITEM", value);
        return this;
    }

    public AppEditorWrapper setHasCreatedFirstListItem(Boolean value) {
        return putHasCreatedFirstListItem(value);
    }

    public AppEditorWrapper removeHasCreatedFirstListItem() {
        remove("PREF_HAS_CREATED_FIRST_LIST_ITEM");
        return this;
    }

    /**
     * First long-valued entry. PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE is written with putLong, so
     * readers must use getLong; SharedPreferences keeps the stored type, and getInt on this entry
     * throws ClassCastException. The number is stored exactly as passed, in whatever unit the
     * caller uses.
     */
    public AppEditorWrapper putPremiumPopupAtLaunchResetDate(Long value) {
        if (value == null) remove("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE");
        else putLong("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE", value);
        return this;
    }

    public AppEditorWrapper setPremiumPopupAtLaunchResetDate(Long value) {
        return putPremiumPopupAtLaunchResetDate(value);
    }

    /**
     * Deletes the long entry, after which getLong returns the reader's default, for example 0 if
     * the reader passes 0L.
     */
    public AppEditorWrapper removePremiumPopupAtLaunchResetDate() {
        remove("PREF_PREMIUM_POPUP_AT_LAUNCH_RESET_DATE");
        return this;
    }

    /**
     * The stored key is PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING. The method's Pref prefix is
     * part of the name only and does not add anything to the key.
     */
    public AppEditorWrapper putPrefHideSpecialDayEditProfileWarning(Boolean value) {
        if (value == null) remove("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING");
        else putBoolean("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING", value);
        return this;
    }

    public AppEditorWrapper setPrefHideSpecialDayEditProfileWarning(Boolean value) {
        return putPrefHideSpecialDayEditProfileWarning(value);
    }

    public AppEditorWrapper removePrefHideSpecialDayEditProfileWarning() {
        remove("PREF_HIDE_SPECIAL_DAY_EDIT_PROFILE_WARNING");
        return this;
    }

    /**
     * Writes PREF_HAS_NEW_FEATURE_SPECIAL_DAYS, whose text has no SEEN even though the method name
     * does. Renaming the method is harmless, but editing the literal strands values saved under
     * the old key.
     */
    public AppEditorWrapper putPrefHasSeenFeatureSpecialDays(Boolean value) {
        if (value == null) remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS");
        else putBoolean("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS", value);
        return this;
    }

    public AppEditorWrapper setPrefHasSeenFeatureSpecialDays(Boolean value) {
        return putPrefHasSeenFeatureSpecialDays(value);
    }

    public AppEditorWrapper removePrefHasSeenFeatureSpecialDays() {
        remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS");
        return this;
    }

    /**
     * Writes PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING. This key shares its prefix with the one
     * above but is a separate entry, so clearing either one leaves the other as it was.
     */
    public AppEditorWrapper putPrefHasSeenFeatureSpecialDaysOnBoarding(Boolean value) {
        if (value == null) remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING");
        else putBoolean("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING", value);
        return this;
    }

    public AppEditorWrapper setPrefHasSeenFeatureSpecialDaysOnBoarding(Boolean value) {
        return putPrefHasSeenFeatureSpecialDaysOnBoarding(value);
    }

    /**
     * Removes only the _ONBOARDING key. PREF_HAS_NEW_FEATURE_SPECIAL_DAYS needs its own remove
     * call.
     */
    public AppEditorWrapper removePrefHasSeenFeatureSpecialDaysOnBoarding() {
        remove("PREF_HAS_NEW_FEATURE_SPECIAL_DAYS_ONBOARDING");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_LIST_LIMIT_WARNING. Any non-null Boolean, Boolean.FALSE
     * included, is written; only null clears the key.
     */
    public AppEditorWrapper putHasSeenListLimitWarning(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_LIST_LIMIT_WARNING");
        else putBoolean("PREF_HAS_SEEN_LIST_LIMIT_WARNING", value);
        return this;
    }

    public AppEditorWrapper setHasSeenListLimitWarning(Boolean value) {
        return putHasSeenListLimitWarning(value);
    }

    public AppEditorWrapper removeHasSeenListLimitWarning() {
        remove("PREF_HAS_SEEN_LIST_LIMIT_WARNING");
        return this;
    }

    /**
     * The method says FeatureFamilySchedule, but the key is
     * PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE. Code that reads the raw key must use this
     * literal, not a key derived from the method name.
     */
    public AppEditorWrapper putHasSeenFeatureFamilySchedule(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE", value);
        return this;
    }

    public AppEditorWrapper setHasSeenFeatureFamilySchedule(Boolean value) {
        return putHasSeenFeatureFamilySchedule(value);
    }

    public AppEditorWrapper removeHasSeenFeatureFamilySchedule() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_FAMILY_SCHEDULE");
        return this;
    }

    /**
     * Stores a boolean at PREF_HAS_SEEN_LISTS_DELETE_FEATURE. Note the plural LISTS in the
     * literal.
     */
    public AppEditorWrapper putHasSeenListsDeleteFeature(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_LISTS_DELETE_FEATURE");
        else putBoolean("PREF_HAS_SEEN_LISTS_DELETE_FEATURE", value);
        return this;
    }

    public AppEditorWrapper setHasSeenListsDeleteFeature(Boolean value) {
        return putHasSeenListsDeleteFeature(value);
    }

    public AppEditorWrapper removeHasSeenListsDeleteFeature() {
        remove("PREF_HAS_SEEN_LISTS_DELETE_FEATURE");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER. A key holds a single value,
     * so putting true twice still leaves one entry set to true.
     */
    public AppEditorWrapper putHasSeenPinnedListsInfoBanner(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER");
        else putBoolean("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER", value);
        return this;
    }

    public AppEditorWrapper setHasSeenPinnedListsInfoBanner(Boolean value) {
        return putHasSeenPinnedListsInfoBanner(value);
    }

    public AppEditorWrapper removeHasSeenPinnedListsInfoBanner() {
        remove("PREF_HAS_SEEN_PINNED_LISTS_INFO_BANNER");
        return this;
    }

    /**
     * First String entry, under PREF_LAST_CALENDAR_TIMEZONE. The text is stored as given, with no
     * format check. Only null triggers removal, so any non-null string, including a blank one, is
     * written.
     */
    public AppEditorWrapper putLastCalendarTimeZone(String value) {
        if (value == null) remove("PREF_LAST_CALENDAR_TIMEZONE");
        else putString("PREF_LAST_CALENDAR_TIMEZONE", value);
        return this;
    }

    public AppEditorWrapper setLastCalendarTimeZone(String value) {
        return putLastCalendarTimeZone(value);
    }

    public AppEditorWrapper removeLastCalendarTimeZone() {
        remove("PREF_LAST_CALENDAR_TIMEZONE");
        return this;
    }

    /**
     * Stores a boolean at PREF_HAS_SEEN_FEATURE_MARK_AS_PAID. The setPref variant below is the
     * same call under another name.
     */
    public AppEditorWrapper putPrefHasSeenFeatureMarkAsPaid(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID");
        else putBoolean("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID", value);
        return this;
    }

    public AppEditorWrapper setPrefHasSeenFeatureMarkAsPaid(Boolean value) {
        return putPrefHasSeenFeatureMarkAsPaid(value);
    }

    public AppEditorWrapper removePrefHasSeenFeatureMarkAsPaid() {
        remove("PREF_HAS_SEEN_FEATURE_MARK_AS_PAID");
        return this;
    }

    /**
     * Stores a boolean at PREF_HAS_SEEN_DOC_FILES_ONBOARDING. The remove method below and this put
     * with null produce the same editor change.
     */
    public AppEditorWrapper putPrefHasSeenDocFilesOnboarding(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_DOC_FILES_ONBOARDING");
        else putBoolean("PREF_HAS_SEEN_DOC_FILES_ONBOARDING", value);
        return this;
    }

    public AppEditorWrapper setPrefHasSeenDocFilesOnboarding(Boolean value) {
        return putPrefHasSeenDocFilesOnboarding(value);
    }

    public AppEditorWrapper removePrefHasSeenDocFilesOnboarding() {
        remove("PREF_HAS_SEEN_DOC_FILES_ONBOARDING");
        return this;
    }

    /**
     * Stores a boolean under PREF_TRANSACTIONS_REVERSE_SORTING. After put(false),
     * SharedPreferences.contains reports the key as present; after put(null) it reports it absent,
     * so "false" and "unset" stay distinguishable.
     */
    public AppEditorWrapper putPrefTransactionsReverseSorting(Boolean value) {
        if (value == null) remove("PREF_TRANSACTIONS_REVERSE_SORTING");
        else putBoolean("PREF_TRANSACTIONS_REVERSE_SORTING", value);
        return this;
    }

    public AppEditorWrapper setPrefTransactionsReverseSorting(Boolean value) {
        return putPrefTransactionsReverseSorting(value);
    }

    public AppEditorWrapper removePrefTransactionsReverseSorting() {
        remove("PREF_TRANSACTIONS_REVERSE_SORTING");
        return this;
    }

    /**
     * The doubled Has in the method name is not in the key: the value goes to
     * PREF_HAS_HIDDEN_LIMITS_HELPER. Callers looking up the raw value must use that literal.
     */
    public AppEditorWrapper putHasHasHiddenCategLimitsHelper(Boolean value) {
        if (value == null) remove("PREF_HAS_HIDDEN_LIMITS_HELPER");
        else putBoolean("PREF_HAS_HIDDEN_LIMITS_HELPER", value);
        return this;
    }

    public AppEditorWrapper setHasHasHiddenCategLimitsHelper(Boolean value) {
        return putHasHasHiddenCategLimitsHelper(value);
    }

    public AppEditorWrapper removeHasHasHiddenCategLimitsHelper() {
        remove("PREF_HAS_HIDDEN_LIMITS_HELPER");
        return this;
    }

    /**
     * Writes PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION, a key without SEEN even though the method name
     * has it.
     */
    public AppEditorWrapper putHasHasSeenNewFeatureBudgetPromotion(Boolean value) {
        if (value == null) remove("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION");
        else putBoolean("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION", value);
        return this;
    }

    public AppEditorWrapper setHasHasSeenNewFeatureBudgetPromotion(Boolean value) {
        return putHasHasSeenNewFeatureBudgetPromotion(value);
    }

    public AppEditorWrapper removeHasHasSeenNewFeatureBudgetPromotion() {
        remove("PREF_HAS_NEW_FEATURE_BUDGET_PROMOTION");
        return this;
    }

    /**
     * Stores a boolean under PREF_DARK_MODE, independent of PREF_INHERIT_SYSTEM_THEME further
     * down. Nothing here links the two, so any rule between them belongs to the code that reads
     * them.
     */
    public AppEditorWrapper putDarkMode(Boolean value) {
        if (value == null) remove("PREF_DARK_MODE");
        else putBoolean("PREF_DARK_MODE", value);
        return this;
    }

    public AppEditorWrapper setDarkMode(Boolean value) {
        return putDarkMode(value);
    }

    public AppEditorWrapper removeDarkMode() {
        remove("PREF_DARK_MODE");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_TASKLISTCATEGS_MENU. This differs from PREF_HAS_SEEN_TASKCATEGS_MENU
     * below only by LIST, so dropping or adding those four letters would silently target the other
     * flag.
     */
    public AppEditorWrapper putHasSeenTaskListCategsMenu(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_TASKLISTCATEGS_MENU");
        else putBoolean("PREF_HAS_SEEN_TASKLISTCATEGS_MENU", value);
        return this;
    }

    public AppEditorWrapper setHasSeenTaskListCategsMenu(Boolean value) {
        return putHasSeenTaskListCategsMenu(value);
    }

    public AppEditorWrapper removeHasSeenTaskListCategsMenu() {
        remove("PREF_HAS_SEEN_TASKLISTCATEGS_MENU");
        return this;
    }

    /**
     * Stores a boolean under PREF_INHERIT_SYSTEM_THEME. Writing it neither clears nor changes
     * PREF_DARK_MODE.
     */
    public AppEditorWrapper putInheritSystemTheme(Boolean value) {
        if (value == null) remove("PREF_INHERIT_SYSTEM_THEME");
        else putBoolean("PREF_INHERIT_SYSTEM_THEME", value);
        return this;
    }

    public AppEditorWrapper setInheritSystemTheme(Boolean value) {
        return putInheritSystemTheme(value);
    }

    public AppEditorWrapper removeInheritSystemTheme() {
        remove("PREF_INHERIT_SYSTEM_THEME");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_TASKCATEGS_MENU, the shorter sibling of the
     * TASKLISTCATEGS key above.
     */
    public AppEditorWrapper putHasSeenTaskCategsMenu(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_TASKCATEGS_MENU");
        else putBoolean("PREF_HAS_SEEN_TASKCATEGS_MENU", value);
        return this;
    }

    public AppEditorWrapper setHasSeenTaskCategsMenu(Boolean value) {
        return putHasSeenTaskCategsMenu(value);
    }

    public AppEditorWrapper removeHasSeenTaskCategsMenu() {
        remove("PREF_HAS_SEEN_TASKCATEGS_MENU");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_VIEW_SELECTOR_MENU. Like every put here, it returns
     * AppEditorWrapper rather than the base type, so a chain keeps access to the typed methods
     * after each call.
     */
    public AppEditorWrapper putHasSeenViewSelectorMenu(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_VIEW_SELECTOR_MENU");
        else putBoolean("PREF_HAS_SEEN_VIEW_SELECTOR_MENU", value);
        return this;
    }

    public AppEditorWrapper setHasSeenViewSelectorMenu(Boolean value) {
        return putHasSeenViewSelectorMenu(value);
    }

    public AppEditorWrapper removeHasSeenViewSelectorMenu() {
        remove("PREF_HAS_SEEN_VIEW_SELECTOR_MENU");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_TASKCATEGS_POPUP, which is a separate key from
     * PREF_HAS_SEEN_TASKCATEGS_MENU above.
     */
    public AppEditorWrapper putHasSeenTaskCategsPopup(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_TASKCATEGS_POPUP");
        else putBoolean("PREF_HAS_SEEN_TASKCATEGS_POPUP", value);
        return this;
    }

    public AppEditorWrapper setHasSeenTaskCategsPopup(Boolean value) {
        return putHasSeenTaskCategsPopup(value);
    }

    public AppEditorWrapper removeHasSeenTaskCategsPopup() {
        remove("PREF_HAS_SEEN_TASKCATEGS_POPUP");
        return this;
    }

    /**
     * Stores a String under PREF_CURRENT_BUDGET verbatim. Nothing here checks that the text
     * matches any existing record.
     */
    public AppEditorWrapper putCurrentBudget(String value) {
        if (value == null) remove("PREF_CURRENT_BUDGET");
        else putString("PREF_CURRENT_BUDGET", value);
        return this;
    }

    public AppEditorWrapper setCurrentBudget(String value) {
        return putCurrentBudget(value);
    }

    public AppEditorWrapper removeCurrentBudget() {
        remove("PREF_CURRENT_BUDGET");
        return this;
    }

    /**
     * The key DEFAULT_TIMETABLE has no PREF_ prefix, unlike most of its neighbours. Code that
     * lists or clears keys by prefix would miss it.
     */
    public AppEditorWrapper putDefaultTimetable(String value) {
        if (value == null) remove("DEFAULT_TIMETABLE");
        else putString("DEFAULT_TIMETABLE", value);
        return this;
    }

    public AppEditorWrapper setDefaultTimetable(String value) {
        return putDefaultTimetable(value);
    }

    public AppEditorWrapper removeDefaultTimetable() {
        remove("DEFAULT_TIMETABLE");
        return this;
    }

    /**
     * Stores a long under PREF_LAST_IDENTIFY_CALLED. Every value from Long.MIN_VALUE to
     * Long.MAX_VALUE passes through unchanged, and nothing here rejects negative numbers.
     */
    public AppEditorWrapper putLastIdentifyCalled(Long value) {
        if (value == null) remove("PREF_LAST_IDENTIFY_CALLED");
        else putLong("PREF_LAST_IDENTIFY_CALLED", value);
        return this;
    }

    public AppEditorWrapper setLastIdentifyCalled(Long value) {
        return putLastIdentifyCalled(value);
    }

    public AppEditorWrapper removeLastIdentifyCalled() {
        remove("PREF_LAST_IDENTIFY_CALLED");
        return this;
    }

    /**
     * Stores a boolean at PREF_HAS_SEEN_EXPLORE_NEW_FEATURE. Updating it together with the
     * floating-bar flag below takes two calls, which can be chained:
     * putHasSeenExploreNewFeature(true).putHasSeenExploreFloatingBar(true).
     */
    public AppEditorWrapper putHasSeenExploreNewFeature(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE");
        else putBoolean("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE", value);
        return this;
    }

    public AppEditorWrapper setHasSeenExploreNewFeature(Boolean value) {
        return putHasSeenExploreNewFeature(value);
    }

    public AppEditorWrapper removeHasSeenExploreNewFeature() {
        remove("PREF_HAS_SEEN_EXPLORE_NEW_FEATURE");
        return this;
    }

    /**
     * Stores a boolean at PREF_HAS_SEEN_EXPLORE_FLOATING_BAR, with no link to the explore flag
     * above.
     */
    public AppEditorWrapper putHasSeenExploreFloatingBar(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR");
        else putBoolean("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR", value);
        return this;
    }

    public AppEditorWrapper setHasSeenExploreFloatingBar(Boolean value) {
        return putHasSeenExploreFloatingBar(value);
    }

    public AppEditorWrapper removeHasSeenExploreFloatingBar() {
        remove("PREF_HAS_SEEN_EXPLORE_FLOATING_BAR");
        return this;
    }

    /**
     * Stores a boolean at PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG. Both true and false are
     * written; only null deletes the key.
     */
    public AppEditorWrapper putNeedToShowPremiumRecoverDialog(Boolean value) {
        if (value == null) remove("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG");
        else putBoolean("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG", value);
        return this;
    }

    public AppEditorWrapper setNeedToShowPremiumRecoverDialog(Boolean value) {
        return putNeedToShowPremiumRecoverDialog(value);
    }

    public AppEditorWrapper removeNeedToShowPremiumRecoverDialog() {
        remove("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_ONHOLD_PREMIUM. Its INGRACE counterpart below is a
     * different key, so each must be written on its own.
     */
    public AppEditorWrapper putHasSeenOnHoldPremium(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_ONHOLD_PREMIUM");
        else putBoolean("PREF_HAS_SEEN_ONHOLD_PREMIUM", value);
        return this;
    }

    public AppEditorWrapper setHasSeenOnHoldPremium(Boolean value) {
        return putHasSeenOnHoldPremium(value);
    }

    public AppEditorWrapper removeHasSeenOnHoldPremium() {
        remove("PREF_HAS_SEEN_ONHOLD_PREMIUM");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_INGRACE_PREMIUM.
     */
    public AppEditorWrapper putHasSeenInGracePremium(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_INGRACE_PREMIUM");
        else putBoolean("PREF_HAS_SEEN_INGRACE_PREMIUM", value);
        return this;
    }

    public AppEditorWrapper setHasSeenInGracePremium(Boolean value) {
        return putHasSeenInGracePremium(value);
    }

    public AppEditorWrapper removeHasSeenInGracePremium() {
        remove("PREF_HAS_SEEN_INGRACE_PREMIUM");
        return this;
    }

    /**
     * Stores a boolean under PREF_HIDE_DISHES_IN_RECIPEBOX. A reader calling getBoolean(key,
     * false) sees false both after put(false) and after remove; only contains tells the two apart.
     */
    public AppEditorWrapper putHideDishesInRecipeBox(Boolean value) {
        if (value == null) remove("PREF_HIDE_DISHES_IN_RECIPEBOX");
        else putBoolean("PREF_HIDE_DISHES_IN_RECIPEBOX", value);
        return this;
    }

    public AppEditorWrapper setHideDishesInRecipeBox(Boolean value) {
        return putHideDishesInRecipeBox(value);
    }

    public AppEditorWrapper removeHideDishesInRecipeBox() {
        remove("PREF_HIDE_DISHES_IN_RECIPEBOX");
        return this;
    }

    /**
     * Stores a boolean under PREF_HIDE_RECURRENT_TASK_WARNING. Note that the literal uses the
     * singular TASK.
     */
    public AppEditorWrapper putHideRecurrentTaskWarning(Boolean value) {
        if (value == null) remove("PREF_HIDE_RECURRENT_TASK_WARNING");
        else putBoolean("PREF_HIDE_RECURRENT_TASK_WARNING", value);
        return this;
    }

    public AppEditorWrapper setHideRecurrentTaskWarning(Boolean value) {
        return putHideRecurrentTaskWarning(value);
    }

    public AppEditorWrapper removeHideRecurrentTaskWarning() {
        remove("PREF_HIDE_RECURRENT_TASK_WARNING");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_MEALBOX_MENU. MEALBOX is one word in the literal,
     * while the method name splits it.
     */
    public AppEditorWrapper putHasSeenNewMealBoxMenu(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_MEALBOX_MENU");
        else putBoolean("PREF_HAS_SEEN_NEW_MEALBOX_MENU", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewMealBoxMenu(Boolean value) {
        return putHasSeenNewMealBoxMenu(value);
    }

    public AppEditorWrapper removeHasSeenNewMealBoxMenu() {
        remove("PREF_HAS_SEEN_NEW_MEALBOX_MENU");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE. It has no connection to the
     * DEFAULT_TIMETABLE string entry above.
     */
    public AppEditorWrapper putHasSeenNewFeatureTimetable(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureTimetable(Boolean value) {
        return putHasSeenNewFeatureTimetable(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureTimetable() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX. The word order in the
     * literal, SHARE_FEATURE, follows the method name.
     */
    public AppEditorWrapper putHasSeenNewShareFeatureRecipeBox(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX");
        else putBoolean("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewShareFeatureRecipeBox(Boolean value) {
        return putHasSeenNewShareFeatureRecipeBox(value);
    }

    public AppEditorWrapper removeHasSeenNewShareFeatureRecipeBox() {
        remove("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE. The literal joins ADD and DISH, so a
     * key built from the method name with underscores would not match.
     */
    public AppEditorWrapper putHasSeenNewFeatureAddDishSeeRecipe(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureAddDishSeeRecipe(Boolean value) {
        return putHasSeenNewFeatureAddDishSeeRecipe(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureAddDishSeeRecipe() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION. Like the group above, it joins
     * ADDDISH in the stored text.
     */
    public AppEditorWrapper putHasSeenNewFeatureRecipeAddDishInspiration(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureRecipeAddDishInspiration(Boolean value) {
        return putHasSeenNewFeatureRecipeAddDishInspiration(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureRecipeAddDishInspiration() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL.
     */
    public AppEditorWrapper putHasSeenNewFeatureRecipeAddFromExternal(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureRecipeAddFromExternal(Boolean value) {
        return putHasSeenNewFeatureRecipeAddFromExternal(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureRecipeAddFromExternal() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL");
        return this;
    }

    /**
     * Writes the MEALBOX_GETINSPIRED key, where GETINSPIRED is a single word, unlike the
     * camel-cased method name.
     */
    public AppEditorWrapper putHasSeenNewFeatureMealBoxGetInspired(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureMealBoxGetInspired(Boolean value) {
        return putHasSeenNewFeatureMealBoxGetInspired(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureMealBoxGetInspired() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK.
     */
    public AppEditorWrapper putHasSeenNewFeatureMealBoxRecipeOfTheWeek(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureMealBoxRecipeOfTheWeek(Boolean value) {
        return putHasSeenNewFeatureMealBoxRecipeOfTheWeek(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureMealBoxRecipeOfTheWeek() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX. It is separate from
     * the MEALBOX menu and tutorial keys, so each one is set independently.
     */
    public AppEditorWrapper putHasSeenNewFeatureMealplannerMealbox(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureMealplannerMealbox(Boolean value) {
        return putHasSeenNewFeatureMealplannerMealbox(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureMealplannerMealbox() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY.
     */
    public AppEditorWrapper putHasSeenNewFeatureListVisibility(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureListVisibility(Boolean value) {
        return putHasSeenNewFeatureListVisibility(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureListVisibility() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK with the singular TASK. The announcement
     * flag below uses TASKS, so the two keys stay distinct.
     */
    public AppEditorWrapper putHasSeenNewFeatureRecurrentTask(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK");
        else putBoolean("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeatureRecurrentTask(Boolean value) {
        return putHasSeenNewFeatureRecurrentTask(value);
    }

    public AppEditorWrapper removeHasSeenNewFeatureRecurrentTask() {
        remove("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK");
        return this;
    }

    /**
     * The key is PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT, with plural TASKS, while the method
     * name says Task.
     */
    public AppEditorWrapper putHasSeenRecurrentTaskAnnouncement(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT");
        else putBoolean("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT", value);
        return this;
    }

    public AppEditorWrapper setHasSeenRecurrentTaskAnnouncement(Boolean value) {
        return putHasSeenRecurrentTaskAnnouncement(value);
    }

    public AppEditorWrapper removeHasSeenRecurrentTaskAnnouncement() {
        remove("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_MEALPLANNER_TUTORIAL, which is independent of
     * PREF_HAS_SEEN_NEW_MEALPLANNER below.
     */
    public AppEditorWrapper putHasSeenMealPlannerTutorial(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL");
        else putBoolean("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL", value);
        return this;
    }

    public AppEditorWrapper setHasSeenMealPlannerTutorial(Boolean value) {
        return putHasSeenMealPlannerTutorial(value);
    }

    public AppEditorWrapper removeHasSeenMealPlannerTutorial() {
        remove("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_NEW_MEALPLANNER.
     */
    public AppEditorWrapper putHasSeenNewMealPlanner(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_NEW_MEALPLANNER");
        else putBoolean("PREF_HAS_SEEN_NEW_MEALPLANNER", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewMealPlanner(Boolean value) {
        return putHasSeenNewMealPlanner(value);
    }

    public AppEditorWrapper removeHasSeenNewMealPlanner() {
        remove("PREF_HAS_SEEN_NEW_MEALPLANNER");
        return this;
    }

    /**
     * Stores a long under PREF_ACCOUNT_ID; the method's Logged prefix is not in the key.
     * removeLoggedAccountId clears only this key and not PREF_ACCOUNT_GID in the next group, so
     * clearing both takes two chained calls.
     */
    public AppEditorWrapper putLoggedAccountId(Long value) {
        if (value == null) remove("PREF_ACCOUNT_ID");
        else putLong("PREF_ACCOUNT_ID", value);
        return this;
    }

    public AppEditorWrapper setLoggedAccountId(Long value) {
        return putLoggedAccountId(value);
    }

    public AppEditorWrapper removeLoggedAccountId() {
        remove("PREF_ACCOUNT_ID");
        return this;
    }

    /**
     * Stores a String under PREF_ACCOUNT_GID, kept in its own entry beside the numeric
     * PREF_ACCOUNT_ID.
     */
    public AppEditorWrapper putLoggedAccountGid(String value) {
        if (value == null) remove("PREF_ACCOUNT_GID");
        else putString("PREF_ACCOUNT_GID", value);
        return this;
    }

    public AppEditorWrapper setLoggedAccountGid(String value) {
        return putLoggedAccountGid(value);
    }

    public AppEditorWrapper removeLoggedAccountGid() {
        remove("PREF_ACCOUNT_GID");
        return this;
    }

    /**
     * Stores an Integer under PREF_VERSION_CODE through putInt, so only the int range fits, up to
     * 2,147,483,647. Readers must use getInt, because getLong on an int entry throws
     * ClassCastException.
     */
    public AppEditorWrapper putVersionCode(Integer value) {
        if (value == null) remove("PREF_VERSION_CODE");
        else putInt("PREF_VERSION_CODE", value);
        return this;
    }

    public AppEditorWrapper setVersionCode(Integer value) {
        return putVersionCode(value);
    }

    public AppEditorWrapper removeVersionCode() {
        remove("PREF_VERSION_CODE");
        return this;
    }

    /**
     * Stores a String under PREF_REFERERLINK, spelt exactly as in the literal.
     */
    public AppEditorWrapper putRefererLink(String value) {
        if (value == null) remove("PREF_REFERERLINK");
        else putString("PREF_REFERERLINK", value);
        return this;
    }

    public AppEditorWrapper setRefererLink(String value) {
        return putRefererLink(value);
    }

    public AppEditorWrapper removeRefererLink() {
        remove("PREF_REFERERLINK");
        return this;
    }

    /**
     * Stores an Integer under PREF_TIMES_ENTERED_CALENDAR_SECTION. The wrapper only stores values,
     * so counting up means reading the old value elsewhere and passing old + 1 here; for example,
     * a stored 4 becomes 5.
     */
    public AppEditorWrapper putTimesEnteredCalendar(Integer value) {
        if (value == null) remove("PREF_TIMES_ENTERED_CALENDAR_SECTION");
        else putInt("PREF_TIMES_ENTERED_CALENDAR_SECTION", value);
        return this;
    }

    public AppEditorWrapper setTimesEnteredCalendar(Integer value) {
        return putTimesEnteredCalendar(value);
    }

    public AppEditorWrapper removeTimesEnteredCalendar() {
        remove("PREF_TIMES_ENTERED_CALENDAR_SECTION");
        return this;
    }

    /**
     * Writes PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH, whose words appear in a different order from the
     * method name.
     */
    public AppEditorWrapper putHasSeenWalkthroughDashboard(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH");
        else putBoolean("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH", value);
        return this;
    }

    public AppEditorWrapper setHasSeenWalkthroughDashboard(Boolean value) {
        return putHasSeenWalkthroughDashboard(value);
    }

    public AppEditorWrapper removeHasSeenWalkthroughDashboard() {
        remove("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH");
        return this;
    }

    /**
     * The method name says NewCalendarMultiviews, but the key is
     * PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS.
     */
    public AppEditorWrapper putHasSeenNewCalendarMultiviews(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS");
        else putBoolean("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewCalendarMultiviews(Boolean value) {
        return putHasSeenNewCalendarMultiviews(value);
    }

    public AppEditorWrapper removeHasSeenNewCalendarMultiviews() {
        remove("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_CHECKINHELP, with CHECKINHELP written as one word.
     */
    public AppEditorWrapper putHasSeenCheckinHelp(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_CHECKINHELP");
        else putBoolean("PREF_HAS_SEEN_CHECKINHELP", value);
        return this;
    }

    public AppEditorWrapper setHasSeenCheckinHelp(Boolean value) {
        return putHasSeenCheckinHelp(value);
    }

    public AppEditorWrapper removeHasSeenCheckinHelp() {
        remove("PREF_HAS_SEEN_CHECKINHELP");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_MOVE_MAP_HINT.
     */
    public AppEditorWrapper putHasSeenMoveMapHint(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_MOVE_MAP_HINT");
        else putBoolean("PREF_HAS_SEEN_MOVE_MAP_HINT", value);
        return this;
    }

    public AppEditorWrapper setHasSeenMoveMapHint(Boolean value) {
        return putHasSeenMoveMapHint(value);
    }

    public AppEditorWrapper removeHasSeenMoveMapHint() {
        remove("PREF_HAS_SEEN_MOVE_MAP_HINT");
        return this;
    }

    /**
     * The method says Tutorial, but the key is PREF_HAS_VIEWED_WIZARD. It shares no key with
     * PREF_FORCE_TUTORIAL below, so setting one never resets the other.
     */
    public AppEditorWrapper putHasSeenTutorial(Boolean value) {
        if (value == null) remove("PREF_HAS_VIEWED_WIZARD");
        else putBoolean("PREF_HAS_VIEWED_WIZARD", value);
        return this;
    }

    public AppEditorWrapper setHasSeenTutorial(Boolean value) {
        return putHasSeenTutorial(value);
    }

    public AppEditorWrapper removeHasSeenTutorial() {
        remove("PREF_HAS_VIEWED_WIZARD");
        return this;
    }

    /**
     * Stores a boolean under PREF_FORCE_TUTORIAL. Removing it and putting false are separate
     * states, as with every boolean here.
     */
    public AppEditorWrapper putForceTutorial(Boolean value) {
        if (value == null) remove("PREF_FORCE_TUTORIAL");
        else putBoolean("PREF_FORCE_TUTORIAL", value);
        return this;
    }

    public AppEditorWrapper setForceTutorial(Boolean value) {
        return putForceTutorial(value);
    }

    public AppEditorWrapper removeForceTutorial() {
        remove("PREF_FORCE_TUTORIAL");
        return this;
    }

    /**
     * Stores a boolean under PREF_SIMULATE_NO_TELEPHONY.
     */
    public AppEditorWrapper putSimulateNoTelephony(Boolean value) {
        if (value == null) remove("PREF_SIMULATE_NO_TELEPHONY");
        else putBoolean("PREF_SIMULATE_NO_TELEPHONY", value);
        return this;
    }

    public AppEditorWrapper setSimulateNoTelephony(Boolean value) {
        return putSimulateNoTelephony(value);
    }

    public AppEditorWrapper removeSimulateNoTelephony() {
        remove("PREF_SIMULATE_NO_TELEPHONY");
        return this;
    }

    /**
     * Stores a String under the bare key TYPE, which shares nothing with the method name. Any
     * reader must look the value up by TYPE.
     */
    public AppEditorWrapper putOauthAccessToken(String value) {
        if (value == null) remove("TYPE");
        else putString("TYPE", value);
        return this;
    }

    public AppEditorWrapper setOauthAccessToken(String value) {
        return putOauthAccessToken(value);
    }

    public AppEditorWrapper removeOauthAccessToken() {
        remove("TYPE");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_HINT_WALL_MESSAGES.
     */
    public AppEditorWrapper putHasSeenHintWallMessages(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_HINT_WALL_MESSAGES");
        else putBoolean("PREF_HAS_SEEN_HINT_WALL_MESSAGES", value);
        return this;
    }

    public AppEditorWrapper setHasSeenHintWallMessages(Boolean value) {
        return putHasSeenHintWallMessages(value);
    }

    public AppEditorWrapper removeHasSeenHintWallMessages() {
        remove("PREF_HAS_SEEN_HINT_WALL_MESSAGES");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST, a separate entry from the
     * wall-messages hint above.
     */
    public AppEditorWrapper putHasSeenHintWallFamilyList(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST");
        else putBoolean("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST", value);
        return this;
    }

    public AppEditorWrapper setHasSeenHintWallFamilyList(Boolean value) {
        return putHasSeenHintWallFamilyList(value);
    }

    public AppEditorWrapper removeHasSeenHintWallFamilyList() {
        remove("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST");
        return this;
    }

    /**
     * The key is PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON; the method name leaves out the
     * EVENT_BROWSE part.
     */
    public AppEditorWrapper putHasSeenHintEventGoToTodayButton(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON");
        else putBoolean("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON", value);
        return this;
    }

    public AppEditorWrapper setHasSeenHintEventGoToTodayButton(Boolean value) {
        return putHasSeenHintEventGoToTodayButton(value);
    }

    public AppEditorWrapper removeHasSeenHintEventGoToTodayButton() {
        remove("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON");
        return this;
    }

    /**
     * Stores a String under PREF_SIMULATE_MCC_MNC as given, without parsing or splitting it.
     */
    public AppEditorWrapper putSimulateMccMnc(String value) {
        if (value == null) remove("PREF_SIMULATE_MCC_MNC");
        else putString("PREF_SIMULATE_MCC_MNC", value);
        return this;
    }

    public AppEditorWrapper setSimulateMccMnc(String value) {
        return putSimulateMccMnc(value);
    }

    public AppEditorWrapper removeSimulateMccMnc() {
        remove("PREF_SIMULATE_MCC_MNC");
        return this;
    }

    /**
     * Stores a String under PREF_DEVICE_ID. Nothing here creates an id; the method persists the
     * one passed in, and null removes it.
     */
    public AppEditorWrapper putUniqueDeviceId(String value) {
        if (value == null) remove("PREF_DEVICE_ID");
        else putString("PREF_DEVICE_ID", value);
        return this;
    }

    public AppEditorWrapper setUniqueDeviceId(String value) {
        return putUniqueDeviceId(value);
    }

    public AppEditorWrapper removeUniqueDeviceId() {
        remove("PREF_DEVICE_ID");
        return this;
    }

    /**
     * Stores a long at PREF_CLIENT_MODIF_ID. The wrapper does no arithmetic, so any increment
     * happens in the caller before this call.
     */
    public AppEditorWrapper putClientModifId(Long value) {
        if (value == null) remove("PREF_CLIENT_MODIF_ID");
        else putLong("PREF_CLIENT_MODIF_ID", value);
        return this;
    }

    public AppEditorWrapper setClientModifId(Long value) {
        return putClientModifId(value);
    }

    public AppEditorWrapper removeClientModifId() {
        remove("PREF_CLIENT_MODIF_ID");
        return this;
    }

    /**
     * Stores the value as a 32-bit float under PREF_LOCATION_SAVED_LAT. Between 32 and 64 the gap
     * between adjacent floats is 2^-18, about 0.0000038, so 48.8588443 is stored only to within
     * that step.
     */
    public AppEditorWrapper putLocationSavedLat(Float value) {
        if (value == null) remove("PREF_LOCATION_SAVED_LAT");
        else putFloat("PREF_LOCATION_SAVED_LAT", value);
        return this;
    }

    public AppEditorWrapper setLocationSavedLat(Float value) {
        return putLocationSavedLat(value);
    }

    public AppEditorWrapper removeLocationSavedLat() {
        remove("PREF_LOCATION_SAVED_LAT");
        return this;
    }

    /**
     * Stores a float under PREF_LOCATION_SAVED_LON with the same precision limit. Between 64 and
     * 128 the step doubles to 2^-17, about 0.0000076.
     */
    public AppEditorWrapper putLocationSavedLon(Float value) {
        if (value == null) remove("PREF_LOCATION_SAVED_LON");
        else putFloat("PREF_LOCATION_SAVED_LON", value);
        return this;
    }

    public AppEditorWrapper setLocationSavedLon(Float value) {
        return putLocationSavedLon(value);
    }

    public AppEditorWrapper removeLocationSavedLon() {
        remove("PREF_LOCATION_SAVED_LON");
        return this;
    }

    /**
     * Stores a float under PREF_LOCATION_SAVED_ZOOM. Latitude, longitude and zoom are three
     * separate keys; chaining the three puts on one wrapper lets a single commit persist them
     * together.
     */
    public AppEditorWrapper putLocationSavedZoom(Float value) {
        if (value == null) remove("PREF_LOCATION_SAVED_ZOOM");
        else putFloat("PREF_LOCATION_SAVED_ZOOM", value);
        return this;
    }

    public AppEditorWrapper setLocationSavedZoom(Float value) {
        return putLocationSavedZoom(value);
    }

    /**
     * Clears only the zoom entry; the saved latitude and longitude keys stay in place.
     */
    public AppEditorWrapper removeLocationSavedZoom() {
        remove("PREF_LOCATION_SAVED_ZOOM");
        return this;
    }

    /**
     * Stores a String under PREF_NOTIFICATION_RINGTONE verbatim.
     */
    public AppEditorWrapper putNotificationRingTone(String value) {
        if (value == null) remove("PREF_NOTIFICATION_RINGTONE");
        else putString("PREF_NOTIFICATION_RINGTONE", value);
        return this;
    }

    public AppEditorWrapper setNotificationRingTone(String value) {
        return putNotificationRingTone(value);
    }

    public AppEditorWrapper removeNotificationRingTone() {
        remove("PREF_NOTIFICATION_RINGTONE");
        return this;
    }

    /**
     * The method says LastEventSyncDate, but the long is stored under PREF_LAST_SYNC_EVENTS.
     */
    public AppEditorWrapper putLastEventSyncDate(Long value) {
        if (value == null) remove("PREF_LAST_SYNC_EVENTS");
        else putLong("PREF_LAST_SYNC_EVENTS", value);
        return this;
    }

    public AppEditorWrapper setLastEventSyncDate(Long value) {
        return putLastEventSyncDate(value);
    }

    public AppEditorWrapper removeLastEventSyncDate() {
        remove("PREF_LAST_SYNC_EVENTS");
        return this;
    }

    /**
     * Stores a String under PREF_CURRENT_FAMILY_SCOPE, separate from the camelCase
     * currentFamilyName entry further down.
     */
    public AppEditorWrapper putCurrentFamilyScope(String value) {
        if (value == null) remove("PREF_CURRENT_FAMILY_SCOPE");
        else putString("PREF_CURRENT_FAMILY_SCOPE", value);
        return this;
    }

    public AppEditorWrapper setCurrentFamilyScope(String value) {
        return putCurrentFamilyScope(value);
    }

    public AppEditorWrapper removeCurrentFamilyScope() {
        remove("PREF_CURRENT_FAMILY_SCOPE");
        return this;
    }

    /**
     * Stores a String under the PREF_CUSTO_ key written on the next line. As with the other
     * strings, only null removes it.
     */
    public AppEditorWrapper putOrangeTestCookie(String value) {
        if (value == null) remove("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE");
        else putString("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE", value);
        return this;
    }

    public AppEditorWrapper setOrangeTestCookie(String value) {
        return putOrangeTestCookie(value);
    }

    public AppEditorWrapper removeOrangeTestCookie() {
        remove("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE");
        return this;
    }

    /**
     * Stores an Integer under wallSeenCounter, the first camelCase key. SharedPreferences keys are
     * case-sensitive, so wallSeenCounter and WALLSEENCOUNTER would be different entries.
     */
    public AppEditorWrapper putWallSeenCounter(Integer value) {
        if (value == null) remove("wallSeenCounter");
        else putInt("wallSeenCounter", value);
        return this;
    }

    public AppEditorWrapper setWallSeenCounter(Integer value) {
        return putWallSeenCounter(value);
    }

    public AppEditorWrapper removeWallSeenCounter() {
        remove("wallSeenCounter");
        return this;
    }

    /**
     * Stores a set of strings under geofencingCurrentPlaces via putStringSet. An empty set is
     * written as an empty set, not removed, so getStringSet(key, default) then returns an empty
     * set rather than the default.
     */
    public AppEditorWrapper putGeofencingCurrentPlaces(Set<String> value) {
        if (value == null) remove("geofencingCurrentPlaces");
        else putStringSet("geofencingCurrentPlaces", value);
        return this;
    }

    public AppEditorWrapper setGeofencingCurrentPlaces(Set<String> value) {
        return putGeofencingCurrentPlaces(value);
    }

    public AppEditorWrapper removeGeofencingCurrentPlaces() {
        remove("geofencingCurrentPlaces");
        return this;
    }

    /**
     * Stores a boolean under shouldRunGeotrackingService. The three shouldRun keys here are
     * independent, so each service flag is set separately.
     */
    public AppEditorWrapper putShouldRunGeotrackingService(Boolean value) {
        if (value == null) remove("shouldRunGeotrackingService");
        else putBoolean("shouldRunGeotrackingService", value);
        return this;
    }

    public AppEditorWrapper setShouldRunGeotrackingService(Boolean value) {
        return putShouldRunGeotrackingService(value);
    }

    public AppEditorWrapper removeShouldRunGeotrackingService() {
        remove("shouldRunGeotrackingService");
        return this;
    }

    /**
     * Stores a boolean under shouldRunGeofencingService. It is distinct from the geotracking key
     * above even though the two names differ only in the middle word.
     */
    public AppEditorWrapper putShouldRunGeofencingService(Boolean value) {
        if (value == null) remove("shouldRunGeofencingService");
        else putBoolean("shouldRunGeofencingService", value);
        return this;
    }

    public AppEditorWrapper setShouldRunGeofencingService(Boolean value) {
        return putShouldRunGeofencingService(value);
    }

    public AppEditorWrapper removeShouldRunGeofencingService() {
        remove("shouldRunGeofencingService");
        return this;
    }

    /**
     * Stores a boolean under shouldRunAtHomeService.
     */
    public AppEditorWrapper putShouldRunAtHomeService(Boolean value) {
        if (value == null) remove("shouldRunAtHomeService");
        else putBoolean("shouldRunAtHomeService", value);
        return this;
    }

    public AppEditorWrapper setShouldRunAtHomeService(Boolean value) {
        return putShouldRunAtHomeService(value);
    }

    public AppEditorWrapper removeShouldRunAtHomeService() {
        remove("shouldRunAtHomeService");
        return this;
    }

    /**
     * Stores a boolean under hasSeenMapEmptyFamilyPanel.
     */
    public AppEditorWrapper putHasSeenMapEmptyFamilyPanel(Boolean value) {
        if (value == null) remove("hasSeenMapEmptyFamilyPanel");
        else putBoolean("hasSeenMapEmptyFamilyPanel", value);
        return this;
    }

    public AppEditorWrapper setHasSeenMapEmptyFamilyPanel(Boolean value) {
        return putHasSeenMapEmptyFamilyPanel(value);
    }

    public AppEditorWrapper removeHasSeenMapEmptyFamilyPanel() {
        remove("hasSeenMapEmptyFamilyPanel");
        return this;
    }

    /**
     * Writes the generic key hasSeenNewFeature, which is separate from every specific
     * PREF_HAS_SEEN flag. Clearing it leaves those untouched.
     */
    public AppEditorWrapper putHasSeenNewFeature(Boolean value) {
        if (value == null) remove("hasSeenNewFeature");
        else putBoolean("hasSeenNewFeature", value);
        return this;
    }

    public AppEditorWrapper setHasSeenNewFeature(Boolean value) {
        return putHasSeenNewFeature(value);
    }

    public AppEditorWrapper removeHasSeenNewFeature() {
        remove("hasSeenNewFeature");
        return this;
    }

    /**
     * Stores a boolean under hasSeenRatingDialog.
     */
    public AppEditorWrapper putHasSeenRatingDialog(Boolean value) {
        if (value == null) remove("hasSeenRatingDialog");
        else putBoolean("hasSeenRatingDialog", value);
        return this;
    }

    public AppEditorWrapper setHasSeenRatingDialog(Boolean value) {
        return putHasSeenRatingDialog(value);
    }

    public AppEditorWrapper removeHasSeenRatingDialog() {
        remove("hasSeenRatingDialog");
        return this;
    }

    /**
     * Stores a long counter under numberOfShoutPosted. Using Long rather than Integer allows
     * values up to 9,223,372,036,854,775,807.
     */
    public AppEditorWrapper putNumberOfShoutPosted(Long value) {
        if (value == null) remove("numberOfShoutPosted");
        else putLong("numberOfShoutPosted", value);
        return this;
    }

    public AppEditorWrapper setNumberOfShoutPosted(Long value) {
        return putNumberOfShoutPosted(value);
    }

    public AppEditorWrapper removeNumberOfShoutPosted() {
        remove("numberOfShoutPosted");
        return this;
    }

    /**
     * Stores a long under numberOfCheckinDone; it is read back with getLong, like the other
     * numberOf keys.
     */
    public AppEditorWrapper putNumberOfCheckinDone(Long value) {
        if (value == null) remove("numberOfCheckinDone");
        else putLong("numberOfCheckinDone", value);
        return this;
    }

    public AppEditorWrapper setNumberOfCheckinDone(Long value) {
        return putNumberOfCheckinDone(value);
    }

    public AppEditorWrapper removeNumberOfCheckinDone() {
        remove("numberOfCheckinDone");
        return this;
    }

    /**
     * Stores a long under numberOfEventParticipated.
     */
    public AppEditorWrapper putNumberOfEventParticipated(Long value) {
        if (value == null) remove("numberOfEventParticipated");
        else putLong("numberOfEventParticipated", value);
        return this;
    }

    public AppEditorWrapper setNumberOfEventParticipated(Long value) {
        return putNumberOfEventParticipated(value);
    }

    public AppEditorWrapper removeNumberOfEventParticipated() {
        remove("numberOfEventParticipated");
        return this;
    }

    /**
     * Stores a long under numberOfTasksDone.
     */
    public AppEditorWrapper putNumberOfTasksDone(Long value) {
        if (value == null) remove("numberOfTasksDone");
        else putLong("numberOfTasksDone", value);
        return this;
    }

    public AppEditorWrapper setNumberOfTasksDone(Long value) {
        return putNumberOfTasksDone(value);
    }

    public AppEditorWrapper removeNumberOfTasksDone() {
        remove("numberOfTasksDone");
        return this;
    }

    /**
     * Stores a long under numberOfCommentsOrBestMoments. It is one key for both things the name
     * lists, not two.
     */
    public AppEditorWrapper putNumberOfCommentsOrBestMoments(Long value) {
        if (value == null) remove("numberOfCommentsOrBestMoments");
        else putLong("numberOfCommentsOrBestMoments", value);
        return this;
    }

    public AppEditorWrapper setNumberOfCommentsOrBestMoments(Long value) {
        return putNumberOfCommentsOrBestMoments(value);
    }

    public AppEditorWrapper removeNumberOfCommentsOrBestMoments() {
        remove("numberOfCommentsOrBestMoments");
        return this;
    }

    /**
     * Stores a boolean under useProxy.
     */
    public AppEditorWrapper putUseProxy(Boolean value) {
        if (value == null) remove("useProxy");
        else putBoolean("useProxy", value);
        return this;
    }

    public AppEditorWrapper setUseProxy(Boolean value) {
        return putUseProxy(value);
    }

    public AppEditorWrapper removeUseProxy() {
        remove("useProxy");
        return this;
    }

    /**
     * Stores a String under currentFamilyName. Changing it does not change
     * PREF_CURRENT_FAMILY_SCOPE.
     */
    public AppEditorWrapper putCurrentFamilyName(String value) {
        if (value == null) remove("currentFamilyName");
        else putString("currentFamilyName", value);
        return this;
    }

    public AppEditorWrapper setCurrentFamilyName(String value) {
        return putCurrentFamilyName(value);
    }

    public AppEditorWrapper removeCurrentFamilyName() {
        remove("currentFamilyName");
        return this;
    }

    /**
     * Stores a boolean under hasEngagementDataWasMigrated, keyed exactly as the method name minus
     * the put.
     */
    public AppEditorWrapper putHasEngagementDataWasMigrated(Boolean value) {
        if (value == null) remove("hasEngagementDataWasMigrated");
        else putBoolean("hasEngagementDataWasMigrated", value);
        return this;
    }

    public AppEditorWrapper setHasEngagementDataWasMigrated(Boolean value) {
        return putHasEngagementDataWasMigrated(value);
    }

    public AppEditorWrapper removeHasEngagementDataWasMigrated() {
        remove("hasEngagementDataWasMigrated");
        return this;
    }

    /**
     * Stores an Integer under firstDayOfWeek with no range check, so 0, 8 or -1 are written as
     * readily as 1 to 7.
     */
    public AppEditorWrapper putFirstDayOfWeek(Integer value) {
        if (value == null) remove("firstDayOfWeek");
        else putInt("firstDayOfWeek", value);
        return this;
    }

    public AppEditorWrapper setFirstDayOfWeek(Integer value) {
        return putFirstDayOfWeek(value);
    }

    public AppEditorWrapper removeFirstDayOfWeek() {
        remove("firstDayOfWeek");
        return this;
    }

    /**
     * Stores an Integer under defaultEventDuration. No unit is fixed here; the number is kept as
     * passed.
     */
    public AppEditorWrapper putDefaultEventDuration(Integer value) {
        if (value == null) remove("defaultEventDuration");
        else putInt("defaultEventDuration", value);
        return this;
    }

    public AppEditorWrapper setDefaultEventDuration(Integer value) {
        return putDefaultEventDuration(value);
    }

    public AppEditorWrapper removeDefaultEventDuration() {
        remove("defaultEventDuration");
        return this;
    }

    /**
     * The key SIMULATE_BAD_NETWORK has no PREF_ prefix, and the method adds Is, which the key
     * lacks.
     */
    public AppEditorWrapper putIsSimulateBadNetwork(Boolean value) {
        if (value == null) remove("SIMULATE_BAD_NETWORK");
        else putBoolean("SIMULATE_BAD_NETWORK", value);
        return this;
    }

    public AppEditorWrapper setIsSimulateBadNetwork(Boolean value) {
        return putIsSimulateBadNetwork(value);
    }

    public AppEditorWrapper removeIsSimulateBadNetwork() {
        remove("SIMULATE_BAD_NETWORK");
        return this;
    }

    /**
     * Stores a boolean under isHolidayIcal.
     */
    public AppEditorWrapper putIsHolidayIcal(Boolean value) {
        if (value == null) remove("isHolidayIcal");
        else putBoolean("isHolidayIcal", value);
        return this;
    }

    public AppEditorWrapper setIsHolidayIcal(Boolean value) {
        return putIsHolidayIcal(value);
    }

    public AppEditorWrapper removeIsHolidayIcal() {
        remove("isHolidayIcal");
        return this;
    }

    /**
     * Stores a String under deeplinkSaved. It is separate from the isDeeplinkChecked boolean
     * below, so the two are updated with separate calls.
     */
    public AppEditorWrapper putDeeplinkSaved(String value) {
        if (value == null) remove("deeplinkSaved");
        else putString("deeplinkSaved", value);
        return this;
    }

    public AppEditorWrapper setDeeplinkSaved(String value) {
        return putDeeplinkSaved(value);
    }

    public AppEditorWrapper removeDeeplinkSaved() {
        remove("deeplinkSaved");
        return this;
    }

    /**
     * Stores a boolean under isDeeplinkChecked.
     */
    public AppEditorWrapper putIsDeeplinkChecked(Boolean value) {
        if (value == null) remove("isDeeplinkChecked");
        else putBoolean("isDeeplinkChecked", value);
        return this;
    }

    public AppEditorWrapper setIsDeeplinkChecked(Boolean value) {
        return putIsDeeplinkChecked(value);
    }

    public AppEditorWrapper removeIsDeeplinkChecked() {
        remove("isDeeplinkChecked");
        return this;
    }

    /**
     * Replaces the whole set stored under pendingAckPushMessageIds. There is no method here to add
     * or drop a single id, so adding c to a stored {a, b} means passing {a, b, c}.
     */
    public AppEditorWrapper putPendingAckPushMessageIds(Set<String> value) {
        if (value == null) remove("pendingAckPushMessageIds");
        else putStringSet("pendingAckPushMessageIds", value);
        return this;
    }

    public AppEditorWrapper setPendingAckPushMessageIds(Set<String> value) {
        return putPendingAckPushMessageIds(value);
    }

    /**
     * Deletes the entire set, not one id. getStringSet then returns the reader's default.
     */
    public AppEditorWrapper removePendingAckPushMessageIds() {
        remove("pendingAckPushMessageIds");
        return this;
    }

    /**
     * Stores a boolean under shouldExpandedCalendar.
     */
    public AppEditorWrapper putShouldExpandedCalendar(Boolean value) {
        if (value == null) remove("shouldExpandedCalendar");
        else putBoolean("shouldExpandedCalendar", value);
        return this;
    }

    public AppEditorWrapper setShouldExpandedCalendar(Boolean value) {
        return putShouldExpandedCalendar(value);
    }

    public AppEditorWrapper removeShouldExpandedCalendar() {
        remove("shouldExpandedCalendar");
        return this;
    }

    /**
     * Stores an Integer under mealPlannerReminderDayOfWeek. Day, hour and minute live in three
     * keys, none range-checked, so a reader needs all three and must handle any of them being
     * absent.
     */
    public AppEditorWrapper putMealPlannerReminderDayOfWeek(Integer value) {
        if (value == null) remove("mealPlannerReminderDayOfWeek");
        else putInt("mealPlannerReminderDayOfWeek", value);
        return this;
    }

    public AppEditorWrapper setMealPlannerReminderDayOfWeek(Integer value) {
        return putMealPlannerReminderDayOfWeek(value);
    }

    public AppEditorWrapper removeMealPlannerReminderDayOfWeek() {
        remove("mealPlannerReminderDayOfWeek");
        return this;
    }

    /**
     * Stores an Integer under mealPlannerReminderHour. A value such as 25 is stored just as
     * readily as 0 to 23.
     */
    public AppEditorWrapper putMealPlannerReminderHour(Integer value) {
        if (value == null) remove("mealPlannerReminderHour");
        else putInt("mealPlannerReminderHour", value);
        return this;
    }

    public AppEditorWrapper setMealPlannerReminderHour(Integer value) {
        return putMealPlannerReminderHour(value);
    }

    public AppEditorWrapper removeMealPlannerReminderHour() {
        remove("mealPlannerReminderHour");
        return this;
    }

    /**
     * Stores an Integer under mealPlannerReminderMinute. Nothing here limits it to 0 to 59.
     */
    public AppEditorWrapper putMealPlannerReminderMinute(Integer value) {
        if (value == null) remove("mealPlannerReminderMinute");
        else putInt("mealPlannerReminderMinute", value);
        return this;
    }

    public AppEditorWrapper setMealPlannerReminderMinute(Integer value) {
        return putMealPlannerReminderMinute(value);
    }

    public AppEditorWrapper removeMealPlannerReminderMinute() {
        remove("mealPlannerReminderMinute");
        return this;
    }

    /**
     * Stores a boolean under hasSeenLocationPopupInThisSession, persisted like every other key.
     * Nothing here clears it at any point, so it stays until removed or overwritten.
     */
    public AppEditorWrapper putHasSeenLocationPopupInThisSession(Boolean value) {
        if (value == null) remove("hasSeenLocationPopupInThisSession");
        else putBoolean("hasSeenLocationPopupInThisSession", value);
        return this;
    }

    public AppEditorWrapper setHasSeenLocationPopupInThisSession(Boolean value) {
        return putHasSeenLocationPopupInThisSession(value);
    }

    public AppEditorWrapper removeHasSeenLocationPopupInThisSession() {
        remove("hasSeenLocationPopupInThisSession");
        return this;
    }

    /**
     * Stores a long under reminderLastAlarmFiredTime, unchanged and in the caller's unit.
     */
    public AppEditorWrapper putReminderLastAlarmFiredTime(Long value) {
        if (value == null) remove("reminderLastAlarmFiredTime");
        else putLong("reminderLastAlarmFiredTime", value);
        return this;
    }

    public AppEditorWrapper setReminderLastAlarmFiredTime(Long value) {
        return putReminderLastAlarmFiredTime(value);
    }

    public AppEditorWrapper removeReminderLastAlarmFiredTime() {
        remove("reminderLastAlarmFiredTime");
        return this;
    }

    /**
     * Although named a flag, PREF_INAPP_PURCHASE_RETRY_FLAG is stored with putInt. It must be read
     * with getInt; getBoolean on it throws ClassCastException.
     */
    public AppEditorWrapper putPrefInappPurchaseRetryFlag(Integer value) {
        if (value == null) remove("PREF_INAPP_PURCHASE_RETRY_FLAG");
        else putInt("PREF_INAPP_PURCHASE_RETRY_FLAG", value);
        return this;
    }

    public AppEditorWrapper setPrefInappPurchaseRetryFlag(Integer value) {
        return putPrefInappPurchaseRetryFlag(value);
    }

    public AppEditorWrapper removePrefInappPurchaseRetryFlag() {
        remove("PREF_INAPP_PURCHASE_RETRY_FLAG");
        return this;
    }

    /**
     * Stores a String under lastFCMPushTokenSent as given.
     */
    public AppEditorWrapper putLastFCMPushTokenSent(String value) {
        if (value == null) remove("lastFCMPushTokenSent");
        else putString("lastFCMPushTokenSent", value);
        return this;
    }

    public AppEditorWrapper setLastFCMPushTokenSent(String value) {
        return putLastFCMPushTokenSent(value);
    }

    public AppEditorWrapper removeLastFCMPushTokenSent() {
        remove("lastFCMPushTokenSent");
        return this;
    }

    /**
     * Stores an Integer under budgetReminderHour. It is independent of the minute key below, so
     * both need setting for a full time.
     */
    public AppEditorWrapper putBudgetReminderHour(Integer value) {
        if (value == null) remove("budgetReminderHour");
        else putInt("budgetReminderHour", value);
        return this;
    }

    public AppEditorWrapper setBudgetReminderHour(Integer value) {
        return putBudgetReminderHour(value);
    }

    public AppEditorWrapper removeBudgetReminderHour() {
        remove("budgetReminderHour");
        return this;
    }

    /**
     * Stores an Integer under budgetReminderMinute. It is separate from the meal-planner minute
     * key even though both hold minutes.
     */
    public AppEditorWrapper putBudgetReminderMinute(Integer value) {
        if (value == null) remove("budgetReminderMinute");
        else putInt("budgetReminderMinute", value);
        return this;
    }

    public AppEditorWrapper setBudgetReminderMinute(Integer value) {
        return putBudgetReminderMinute(value);
    }

    public AppEditorWrapper removeBudgetReminderMinute() {
        remove("budgetReminderMinute");
        return this;
    }

    /**
     * Stores a String under CURRENT_THREAD, another key without the PREF_ prefix.
     */
    public AppEditorWrapper putCurrentThread(String value) {
        if (value == null) remove("CURRENT_THREAD");
        else putString("CURRENT_THREAD", value);
        return this;
    }

    public AppEditorWrapper setCurrentThread(String value) {
        return putCurrentThread(value);
    }

    public AppEditorWrapper removeCurrentThread() {
        remove("CURRENT_THREAD");
        return this;
    }

    /**
     * Stores a boolean under PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN.
     */
    public AppEditorWrapper putHasSeenPremiumPopupAfterFirstLogin(Boolean value) {
        if (value == null) remove("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN");
        else putBoolean("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN", value);
        return this;
    }

    public AppEditorWrapper setHasSeenPremiumPopupAfterFirstLogin(Boolean value) {
        return putHasSeenPremiumPopupAfterFirstLogin(value);
    }

    public AppEditorWrapper removeHasSeenPremiumPopupAfterFirstLogin() {
        remove("PREF_HAS_SEEN_PREMIUM_POPUP_AFTER_FIRST_LOGIN");
        return this;
    }

    /**
     * Stores a long under initialOpens. It is one of four camelCase long keys, with riskDays,
     * fanDays and skipDays, each written with its own call.
     */
    public AppEditorWrapper putInitialOpens(Long value) {
        if (value == null) remove("initialOpens");
        else putLong("initialOpens", value);
        return this;
    }

    public AppEditorWrapper setInitialOpens(Long value) {
        return putInitialOpens(value);
    }

    public AppEditorWrapper removeInitialOpens() {
        remove("initialOpens");
        return this;
    }

    /**
     * Stores a long under riskDays, kept exactly as passed.
     */
    public AppEditorWrapper putRiskDays(Long value) {
        if (value == null) remove("riskDays");
        else putLong("riskDays", value);
        return this;
    }

    public AppEditorWrapper setRiskDays(Long value) {
        return putRiskDays(value);
    }

    public AppEditorWrapper removeRiskDays() {
        remove("riskDays");
        return this;
    }

    /**
     * Stores a long under fanDays.
     */
    public AppEditorWrapper putFanDays(Long value) {
        if (value == null) remove("fanDays");
        else putLong("fanDays", value);
        return this;
    }

    public AppEditorWrapper setFanDays(Long value) {
        return putFanDays(value);
    }

    public AppEditorWrapper removeFanDays() {
        remove("fanDays");
        return this;
    }

    /**
     * Stores a long under skipDays.
     */
    public AppEditorWrapper putSkipDays(Long value) {
        if (value == null) remove("skipDays");
        else putLong("skipDays", value);
        return this;
    }

    public AppEditorWrapper setSkipDays(Long value) {
        return putSkipDays(value);
    }

    public AppEditorWrapper removeSkipDays() {
        remove("skipDays");
        return this;
    }

    /**
     * Stores a String under PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED with putString, even
     * though the name reads like a flag. A reader must use getString; getBoolean on this entry
     * throws ClassCastException.
     */
    public AppEditorWrapper putPremiumSubscribedTrackNotCancelled(String value) {
        if (value == null) remove("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED");
        else putString("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED", value);
        return this;
    }

    public AppEditorWrapper setPremiumSubscribedTrackNotCancelled(String value) {
        return putPremiumSubscribedTrackNotCancelled(value);
    }

    /**
     * Deletes the string entry, which is the same as putPremiumSubscribedTrackNotCancelled(null).
     */
    public AppEditorWrapper removePremiumSubscribedTrackNotCancelled() {
        remove("PREF_PREMIUM_SUBSCRIBED_TRACK_NOT_CANCELLED");
        return this;
    }
}

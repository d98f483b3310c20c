/*
 * Builds one Google Analytics event from a category, an action, a label (given either as an enum
 * constant or as free text) and an integer value, then sends it on the helper's tracker. Sending
 * is gated twice: by the class-wide static flag that isEnabled reports, and by the helper's own
 * isEnabled, checked at the top of toGoogle. Category and action names pass through
 * StringUtil.stringToAnalytics before sending, and the APPPLUS action is swapped for a fixed
 * string. Any failure while building or sending the hit is logged as a warning and never reaches
 * the caller.
 */
package com.draladex.analytics;

import com.draladex.analytics.impl.GoogleAnalyticsHelper;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DralaDexEvent extends AAnalyticEvent {

    /**
     * Shared by every instance, so disable() silences all DralaDexEvents until enable() is
     * called. It is checked separately from the helper's own enabled flag.
     */
    private static boolean enabled = true;

    public static void enable() {
        enabled = true;
    }

    /**
     * Because isEnabled reads this static field, instances built before the call also report
     * disabled.
     */
    public static void disable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    private final Category category;
    private final Action action;
    /**
     * Each constructor leaves at least one of label and labelStr null, and toGoogle prefers
     * labelStr when it is non-null.
     */
    private final Label label;
    private final String labelStr;
    private final Integer value;
    /**
     * Only the last constructor can set this. When it is true, the label is upper-cased instead of
     * going through stringToAnalytics.
     */
    private final boolean forceLabelUpperCase;

    public DralaDexEvent(final Category category, final Action action, final Label label, final Integer value) {
        super();
        this.category = category;
        this.action = action;
        this.labelStr = null;
        this.label = label;
        this.value = value;
        this.forceLabelUpperCase = false;
    }

    public DralaDexEvent(final Category category, final Action action, final String labelStr, final Integer value) {
        super();
        this.category = category;
        this.action = action;
        this.labelStr = labelStr;
        this.label = null;
        this.value = value;
        this.forceLabelUpperCase = false;
    }

    public DralaDexEvent(final Category category, final Action action, final String labelStr, final Integer value, final boolean forceLabelUpperCase) {
        super();
        this.category = category;
        this.action = action;
        this.labelStr = labelStr;
        this.label = null;
        this.value = value;
        this.forceLabelUpperCase = forceLabelUpperCase;
    }

    @Override
    public void toGoogle(final GoogleAnalyticsHelper ganalytics) {
        // The helper's switch is checked here, apart from the static flag, so a disabled helper
        // skips all the string work and the tracker call.
        if (!ganalytics.isEnabled()) {
            return;
        }
        // Free text wins over the enum: labelStr "promo" is used as given, while a null labelStr
        // with label GO_PREMIUM falls back to the converted name of GO_PREMIUM.
        String labelToSend = labelStr;
        if (labelToSend == null) {
            labelToSend = StringUtil.stringToAnalytics(label == null ? null : label.name());
        }
        String catToSend = StringUtil.stringToAnalytics(category == null ? null : category.name());
        String actionToSend = StringUtil.stringToAnalytics(action == null ? null : action.name());

        // The test compares the enum, not the converted text, so the literal replaces whatever
        // stringToAnalytics returned for APPPLUS.
        if (action == Action.APPPLUS) {
            actionToSend = "App+";
        }

        // Upper-casing skips the conversion, so labelStr "ab" goes out as "AB". Otherwise the
        // label is converted, which for an enum label is a second pass after the one above.
        if (forceLabelUpperCase) {
            labelToSend = labelToSend.toUpperCase();
        } else {
            labelToSend = StringUtil.stringToAnalytics(labelToSend);
        }

        try {
            Tracker tracker = ganalytics.getTracker();
            // Clearing the screen name on the tracker stops a screen name set earlier on the same
            // tracker from being attached to this hit.
            tracker.setScreenName(null);
            tracker.send(new HitBuilders.EventBuilder().setCategory(catToSend).setAction(actionToSend).setLabel(labelToSend).setValue(value.intValue()).build());
        } catch (Throwable exc) {
            Log.w(exc, "An exception occurred while calling Google Analytics");
        }
    }

    public enum Category {
        PREMIUM_INTIATOR,
        @Deprecated
        PREMIUM_FUNNEL,
        PREMIUM_FLOW,
        INVITE_MEMBER, CARD, CALENDAR, GREETINGS, ACCOUNT_CREATION, USER_ACTIVITY, WIDGET, PROMO_CARD, SMART_CARD, EXPLORE, DASHBOARD, SETTINGS, BUDGET_PROMOTION, FILES_PROMOTION;
    }

    public enum Action {
        START_TRIAL, A_OPEN_PREMIUM, B_START_TRIAL, @Deprecated
        A_PREMIUM_TRIAL, B_PREMIUM_PURCHASE, ANDROID_TRIAL_FROM_PREMIUM, ANDROID_TRIAL_FROM_MEALPLANNER, ANDROID_TRIAL_FROM_RECIPEBOX, ANDROID_TRIAL_FROM_TIMETABLE, ANDROID_TRIAL_FROM_TASKREPEAT, ANDROID_TRIAL_FROM_CALENDARSYNC, ANDROID_TRIAL_FROM_SIGNUP, ANDROID_TRIAL_FROM_SETTINGS, ANDROID_TRIAL_FROM_BUDGET, A_ADD_MEMBER, B_INVITATION_COMPLETED, C_JOIN_START, D_JOIN_COMPLETED, E_INSTALL_AFTER_INVITATION, A_STARTING_SIGNUP, B_ACCOUNT_CREATED, C_CIRCLE_CREATED, SWITCH_TO_LOGIN, LISTS, CALENDAR, MAP, MESSAGE, GALLERY, CONTACT, PREMIUM, APPPLUS, TRUST_BADGE, MY_FAMILY, SETTINGS, ACTIVITY, GREETING, MEAL_PLANNER, RECIPE_BOX, TIMETABLE, BUDGET, INSTALL, SHARE_GREETINGS_BUTTON, SHARE_GREETINGS_ICON, TODAY, FILTER_MEMBERS, VIEWS_CALENDAR, ADD_MEAL, ADD_INGREDIENT, ADD_RECIPE, ADD_TIMETABLE, UNKNOWN_IDENTIFIER, DISPLAY_ANDROID, CLIC_ANDROID, RECIPES, MESSAGES, CONTACTS, MEALS, ANDROID_TRIAL_FROM_EXPLORE, ANDROID_TRIAL_FROM_EXPLORE_MEALPLANER, ANDROID_TRIAL_FROM_EXPLORE_TIMETABLE, ANDROID_TRIAL_FROM_EXPLORE_LOCATION, TAP_EXPLORE, EDIT_MODE, OPEN_BUDGET_PREMIUM, OPEN_BUDGET, FILER, OPEN_FILES_PREMIUM, OPEN_FILES, BDAY_TRACKER;
    }

    public enum Label {
        CALENDAR_HOOK, LOCATION_HOOK, SAFE_ZONE_HOOK, STORAGE_HOOK, SOS_HOOK, VIDEO_MESSAGING_HOOK, ONE4ALL_HOOK, GO_PREMIUM, ADD_VIDEO_HOOK, CONNECT_CAL_HOOK, SETTINGS_HOOK, STORAGE_SPACE_HOOK, STARTING_SIGNUP, ADD_VIDEO_MESSAGE_HOOK, TAKEN, CANCEL, FROM_COVER_ICON, FROM_LOCATION, FROM_FAMILY_MAIN_MENU, FROM_FAMILY_PAGE_ICON, FROM_FAMILY_PAGE_TEXT, FROM_NEW_MESSAGE, FROM_CIRCLE_ICON, FROM_FIRST_SCREEN, FROM_LOCATION_SECTION, WITH_AVATAR, WITHOUT_AVATAR, WITH_COVER, WITHOUT_COVER, SWITCH_TO_LOGIN, PHONEBOOK_SMS_INVITATION, FROM_PHONEBOOK_SMS_INVITE, PHONEBOOK_EMAIL_INVITATION, MANUAL_INVITATION, MANUAL_SMS_INVITATION, MANUAL_EMAIL_INVITATION, MANUAL_LOGIN_INVITATION, FROM_SMS_INVITE, FROM_NEW_MESSAGEEMAIL_INVITE, FROM_EMAIL_INVITE, ANDROID, MAP, MESSAGE, CONTACT, PREMIUM, APPPLUS, TRUST_BADGE, MY_FAMILY, SETTINGS, GO_ACTIVITY, GO_INVITATION, GO_CALENDAR, GO_AVATAR, GO_COVER, GO_CIRCLE, GO_NOTIFICATION, SHARE, LIST, AGENDA, MONTH, TODAY, MEMBERS, UNKNOWN_IDENTIFIER, TRY, MEALPLANNER, SPECIAL_DAY;
    }

}

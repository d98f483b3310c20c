/*
 * Describes one analytics event as a category, an action and an optional label, given either as
 * free text or as a Label constant. It sends itself to Google Analytics and Firebase through their
 * helpers. A single static switch enables or disables every Event instance at once, and the
 * dispatcher consults it before forwarding.
 */
package com.draladex.analytics;

import android.os.Bundle;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Event extends AAnalyticEvent {

    private final Category category;
    private final Action action;
    /**
     * At most one of labelStr and label is set, depending on the constructor used; both are null
     * if a null label is passed.
     */
    private final String labelStr;
    private final Label label;

    public enum Category {
        LOGIN,
        WALL,
        @Deprecated MENU,
        @Deprecated PREMIUM,
        @Deprecated CALENDAR,
        @Deprecated TASKS,
        @Deprecated INVITATION,
        PIN_VALIDATION,
        CUSTOMIZE_PROFILE,
        INVITE_MEMBER,
        CUSTOMIZE_INVITEE_AVATAR,
        @Deprecated MAIN_MENU,
        USER_ACTIVITY,
        ORANGE_ACTIVATION,
        @Deprecated SPRINT_USER_CHECK,
        APP_SYNC
    }

    public enum Action {
        JOIN, LOGOUT,
        ADD,
        @Deprecated POST,
        @Deprecated INVITATION_SMS,
        CHECK_IDENTIFIER,
        CHECK_VALIDATED_MSISDN,
        LOGIN,
        REQUEST_PIN,
        REQUEST_PIN_NOT_RECEIVED,
        VALIDATE_PIN,
        UNKNOWN_IDENTIFIER,
        CHANGE_PHOTO,
        MAIN_ADD_ICON, INVITATION_DONE,
        INVITE_MANUALLY,
        GO_PHONEBOOK,
        COMPLETING_INVITATION,

        B_INVITATION_COMPLETED,

        STARTING_SESSION,

        SPRINT_PREMIUM_TRIAL_POPUP,

        ADD_MEMBER,
        CALENDAR,
        LOCATION,
        LISTS,
        CONTACTS,
        PREFERENCES,
        ADD_CALENDAR,
        ADD_TASK,
        ADD_PHOTO,
        ADD_CHECKIN,
        ADD_NOTE,
        ADD_LIST,
        ADD_MESSAGE,
        IS_SPRINT_USER,
        IS_ON_SPRINT_NETWORK, GALLERY, ACTIVITY, PROMOPUSH_VIEW, PROMOPUSH_TAP, PURCHASE_PREMIUM
    }

    public enum Label {
        FAILED_NO_NETWORK,
        FAILED_BAD_CREDENTIALS,
        ACTIVATE,
        CANCEL,
        LOGOUT,
        CHECKIN,
        PICTURE,
        EVENT,

        TASK,
        TASK_LIST,
        @Deprecated INVITATION_SMS,
        CHECK_IDENTIFIER,
        CHECK_VALIDATED_MSISDN,
        STARTING_SESSION,
        REQUEST_PIN,
        REQUEST_PIN_NOT_RECEIVED,
        VALIDATE_PIN,
        UNKNOWN_VALID_IDENTIFIER,
        LOGIN,
        CHANGE_PHOTO,
        PHOTO_CHANGED,
        ACCOUNT_CREATED,
        SELECT_MANUALLY,
        GO_PHONEBOOK,
        MANUAL_SMS_INVITE,
        MANUAL_EMAIL_INVITE,
        SMS_INVITATION_COMPLETED,
        MANUAL_EMAIL_INVITATION,
        MANUAL_SMS_INVITATION,
        PHONEBOOK_EMAIL_INVITATION,
        PHONEBOOK_SMS_INVITATION,
        EXISTING_ACCOUNT_INVITE,

        FROM_FIRST_SCREEN,
        NO_INVITATION,
        WITH_INVITATION,
        CALENDAR,
        LOCATION,
        LISTS,
        CONTACTS,
        PREFERENCES,

        FROM_ACTIVITY_BAR,
        FROM_CALENDAR_SECTION, FROM_TASKS_SECTION, FROM_GALLERY_SECTION, FROM_LOCATION_SECTION, FROM_MESSAGE_SECTION,
        FROM_NOTIFICATION, FROM_TIMETABLE,

        TAKEN,
        OK,
        ALREADY_EXISTS,
        UNKNOWN,
        SERVER_ERROR,
        YES,
        NO,
        ERROR, GALLERY, ACTIVITY,
        SYNC_UNKNOWN, SYNC_PERIODIC, SYNC_FROMAPP
    }

    /**
     * Shared by all instances, so disabling it silences every Event regardless of category;
     * AnalyticsHelperFactory turns it on when it builds the dispatcher.
     */
    private static boolean enabled = true;
    public boolean isEnabled() {
        return enabled;
    }
    public static void enable() {
        enabled = true;
    }
    public static void disable() {
        enabled = false;
    }

    public Event(Category category, Action action, String labelStr) {
        this.category = category;
        this.action = action;
        this.labelStr = labelStr;
        this.label = null;
    }

    public Event(Category category, Action action, Label label) {
        this.category = category;
        this.action = action;
        this.labelStr = null;
        this.label = label;
    }

    public void toGoogle(GoogleAnalyticsHelper googleAnalyticsHelper) {
        String labelString;
        // A free-text label wins and is sent untouched; only a Label constant goes through
        // stringToAnalytics, as the category and action do below.
        if (labelStr != null) {
            labelString = labelStr;
        } else {
            labelString = label == null ? null : label.name();
            labelString = StringUtil.stringToAnalytics(labelString);
        }

        if (!googleAnalyticsHelper.isEnabled()) {
            return;
        }
        // A null category or action is passed to stringToAnalytics as null instead of failing
        // here.
        String c = StringUtil.stringToAnalytics(category == null ? null : category.name());
        String a = StringUtil.stringToAnalytics(action == null ? null : action.name());
        Log.d("category=%s action=%s label=%s", c, a, labelString);
        try {
            Tracker t = googleAnalyticsHelper.getTracker();
            // Clears any screen name left on the shared tracker, so this event hit is not
            // attributed to an earlier screen.
            t.setScreenName(null);
            t.send(new HitBuilders.EventBuilder().setCategory(c).setAction(a).setLabel(labelString).build());
        } catch (Throwable t) {
            Log.w(t, "An exception occurred while calling Google Analytics");
        }
    }

    /**
     * Sends only the action name as the Firebase event name, with an empty parameter bundle; the
     * category and label appear in the debug log but not in the Firebase event. Unlike toGoogle,
     * names skip stringToAnalytics and category and action are dereferenced without a null check,
     * so both must be set.
     */
    public void toFirebase(FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        if (!firebaseAnalyticsHelper.isEnabled()) {
            return;
        }
        String c = category.name();
        String a = action.name();
        Log.d("category=%s action=%s label=%s", c, a, labelStr);
        try {
            Bundle bundle = new Bundle();
            firebaseAnalyticsHelper.getFirebaseAnalytics().logEvent(a, bundle);
        } catch (Throwable t) {
            Log.w(t, "An exception occurred while calling Firebase Analytics");
        }
    }
}

/*
 * Reports premium subscription milestones to Firebase Analytics as events that carry a value in
 * USD. The two factory methods turn a PremiumSubscribedTrackNotCancelled into an event:
 * atSubscription yields premium_start and after24HSubscription yields premium_not_cancelled. Each
 * is valued by billing period, and the second also by trial status. The same record can be saved
 * to app preferences as a short string with storeInPref and loaded back with getFromPref, which
 * returns null when the stored string is null or does not parse.
 */
package com.draladex.analytics;

import android.content.Context;
import android.os.Bundle;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

import java.util.Date;

public class GoogleAdsEvent extends AAnalyticEvent {

    private static boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * firebaseName is the event name handed to logEvent and written to the log.
     */
    public enum EventNameEnum {
        PREMIUM_START("premium_start"),
        PREMIUM_NOT_CANCELLED("premium_not_cancelled");

        private String firebaseName;

        EventNameEnum(String firebaseName) {
            this.firebaseName = firebaseName;
        }

    }

    private EventNameEnum eventName;
    private double value;


    public GoogleAdsEvent(EventNameEnum eventName, double value) {
        super();
        this.eventName = eventName;
        this.value = value;
    }

    /**
     * MONTHLY gives 1, while YEARLY, SOMETHING_ELSE and any other period share the default branch
     * and give 2.
     */
    public static GoogleAdsEvent atSubscription(PremiumSubscribedTrackNotCancelled subscription) {
        double value;
        switch (subscription.period()) {
            default:
            case YEARLY:
            case SOMETHING_ELSE:
                value = 2;
                break;
            case MONTHLY:
                value = 1;
                break;
        }

        return new GoogleAdsEvent(EventNameEnum.PREMIUM_START, value);
    }

    /**
     * Trials are valued lower than paid starts. A monthly trial gives 25 and a monthly paid start
     * gives 30, while yearly and every other period give 50 for a trial and 60 when paid.
     */
    public static GoogleAdsEvent after24HSubscription(PremiumSubscribedTrackNotCancelled subscription) {
        double value;
        if (subscription.isTrial()) {
            switch (subscription.period()) {
                default:
                case YEARLY:
                case SOMETHING_ELSE:
                    value = 50;
                    break;
                case MONTHLY:
                    value = 25;
                    break;
            }
        } else {
            switch (subscription.period()) {
                default:
                case YEARLY:
                case SOMETHING_ELSE:
                    value = 60;
                    break;
                case MONTHLY:
                    value = 30;
                    break;
            }
        }

        return new GoogleAdsEvent(EventNameEnum.PREMIUM_NOT_CANCELLED, value);
    }

    @Override
    public void toFirebase(final FirebaseAnalyticsHelper faHelper) {
        if (!faHelper.isEnabled()) {
            return;
        }
        Log.i("firing GoogleAdsEvent %s value=%f", eventName.firebaseName, value);
        try {
            Bundle bundle = new Bundle();
            // The currency parameter tells Firebase how to read the numeric value parameter set
            // next.
            bundle.putString("currency", "USD");
            bundle.putDouble("value", value);
            faHelper.getFirebaseAnalytics().logEvent(eventName.firebaseName, bundle);
        } catch (Throwable exc) {
            Log.w(exc, "An exception occurred while calling Firebase Analytics");
        }
    }

    /**
     * Reads the format that toPrefString writes: a period letter, a trial letter, one separator
     * character, then epoch milliseconds. For example, "mt-1000" parses to MONTHLY, trial,
     * Date(1000). Null, or any string shorter than four characters, gives null.
     */
    private static PremiumSubscribedTrackNotCancelled parse(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() < 4) {
            return null;
        }
        CreditTypeOfPeriodEnum period;
        // Any first letter other than 'm' reads back as YEARLY, so a stored SOMETHING_ELSE comes
        // back as YEARLY.
        switch (str.charAt(0)) {
            case 'm':
                period = CreditTypeOfPeriodEnum.MONTHLY;
                break;
            case 'y':
            default:
                period = CreditTypeOfPeriodEnum.YEARLY;
                break;
        }
        // Only 't' marks a trial; 's' or any other letter means a paid subscription.
        boolean isTrial = str.charAt(1) == 't';
        // The separator at index 2 is skipped without being checked. A non-numeric tail throws
        // NumberFormatException, which getFromPref catches.
        long time = Long.parseLong(str.substring(3));
        Date date = new Date(time);
        return new PremiumSubscribedTrackNotCancelled(period, isTrial, date);
    }

    public static void storeInPref(Context ctx, PremiumSubscribedTrackNotCancelled subscription) {
        // Passing null removes the stored entry rather than writing a new value.
        if (subscription == null) {
            Log.i("Clearing Google Ads PremiumSubscribedTrackNotCancelled pref");
            AppPrefsHelper.get(ctx).removePremiumSubscribedTrackNotCancelled();
        } else {
            Log.i("Setting Google Ads PremiumSubscribedTrackNotCancelled pref " + subscription);
            AppPrefsHelper.get(ctx).putPremiumSubscribedTrackNotCancelled(subscription.toPrefString());
        }
    }

    public static PremiumSubscribedTrackNotCancelled getFromPref(Context ctx) {
        String pref = AppPrefsHelper.get(ctx).getPremiumSubscribedTrackNotCancelled();
        PremiumSubscribedTrackNotCancelled subscription;
        // Parse errors are logged and turned into null, which is also what parse returns for a
        // null string.
        try {
            subscription = parse(pref);
        } catch (Exception e) {
            Log.e(e, "error while reading the subscription");
            subscription = null;
        }
        Log.i("Loading Google Ads PremiumSubscribedTrackNotCancelled pref " + pref + " parsed into " + subscription);
        return subscription;
    }

    public static final record PremiumSubscribedTrackNotCancelled(CreditTypeOfPeriodEnum period,
                                                                 boolean isTrial,
                                                                 Date subscriptionDate) {
        /**
         * The method is private to the record but still reachable from the enclosing class. The
         * date is written as getTime(), so a monthly paid record becomes "ms-" followed by the
         * milliseconds.
         */
        private String toPrefString() {
            StringBuilder str = new StringBuilder();
            switch (period) {
                case MONTHLY:
                    str.append("m");
                    break;
                case YEARLY:
                case SOMETHING_ELSE:
                    str.append("y");
                    break;
            }
            if (isTrial) {
                str.append("t");
            } else {
                str.append("s");
            }
            str.append("-");
            str.append(subscriptionDate.getTime());
            return str.toString();
        }
    }

}

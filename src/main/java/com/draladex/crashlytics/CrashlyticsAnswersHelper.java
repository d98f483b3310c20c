/*
 * Singleton that reports app events to Crashlytics Answers. Callers pick an AnswersEvent and one
 * of the trackEvent overloads. Each overload fills in defaults and delegates to the five-argument
 * method, which returns early when reporting is disabled. Otherwise it switches on the event to
 * build a sign-up, login, invite or named custom event, and also fills a Bundle with matching
 * upper-case keys. Whether reporting is enabled is decided once, when the singleton is
 * constructed.
 */
package com.draladex.crashlytics;

import android.os.Build;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;

public class CrashlyticsAnswersHelper {

    /**
     * Created eagerly when the class loads, so the constructor's isEnabled() check uses
     * CrashlyticsHelper's state at that moment.
     */
    private static final CrashlyticsAnswersHelper INSTANCE = new CrashlyticsAnswersHelper();

    public static CrashlyticsAnswersHelper get () {
        return INSTANCE;
    }

    /**
     * Cached at construction; later changes in CrashlyticsHelper are not seen by trackEvent,
     * although calling isEnabled() re-evaluates them.
     */
    private final boolean mEnabled;

    /**
     * Error-case strings meant to be passed as the errorCase argument.
     */
    public static final String EMAIL_ALREADY_EXISTS    = "email already exists";
    public static final String EMAIL_INVALID           = "email invalid";
    public static final String NO_NETWORK              = "no network";
    public static final String INVALID_CREDENTIALS     = "wrong credentials";


    // Constructor
    private CrashlyticsAnswersHelper() {
        mEnabled = isEnabled();
    }

    /**
     * Returns true if Crashlytics is enabled and the SDK version is supported.
     */
    public boolean isEnabled() {
        boolean crashlyticsSdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        // True only when CrashlyticsHelper is enabled and the API level is at least HONEYCOMB;
        // otherwise false.
        return CrashlyticsHelper.get().isEnabled() ? crashlyticsSdkSupported : false;
    }

    // Enum containing constants values of all Answers events
    public enum AnswersEvent {
        EVENT_SIGNUP,
        EVENT_LOGIN,
        EVENT_INVITE,
        EVENT_SPRINT_TRIAL,
        EVENT_PREMIUM_TRIAL,
        EVENT_OPEN_ACTIVATION,
        EVENT_ORANGE_AUTH,
        EVENT_RATING,
        EVENT_STORE_RATING;
    }


    // Method to track Event without Boolean value
    public void trackEvent(AnswersEvent event, String method){
        // Defaults used by the overloads: isSuccessful false, errorCase null and stars null,
        // unless the overload supplies them.
        trackEvent(event, method, false, null, null);
    }


    // Method to track Event with not null Error Case
    public void trackEvent(AnswersEvent event, String method, String errorCase){
        trackEvent(event, method,false, errorCase, null);
    }

    // Method to track Event without String value
    public void trackEvent(AnswersEvent event, int stars){
        // The int is boxed to Number and matters only for EVENT_RATING.
        trackEvent(event, null,false, null, stars);
    }


    // Method to track Event with Boolean value
    public void trackEvent(AnswersEvent event, String method, boolean isSuccessful, String errorCase){
        trackEvent(event, method, isSuccessful, errorCase, null);
    }

    // Method to track Event without String
    public void trackEvent(AnswersEvent event, boolean boolOption){
        // boolOption travels as isSuccessful and is read by EVENT_SPRINT_TRIAL and
        // EVENT_STORE_RATING.
        trackEvent(event, null, boolOption, null, null);
    }

    // Method to track Event with number
    public void trackEvent(AnswersEvent event, String method, boolean isSuccessful, Number stars){
        trackEvent(event, method, isSuccessful, null, stars);
    }

    // Method to track Event without Error Case
    public void trackEvent(AnswersEvent event, String method, boolean isSuccessful){
        trackEvent(event, method, isSuccessful, null, null);
    }


    // Main method
    public void trackEvent(AnswersEvent event, String method, boolean isSuccessful, String errorCase, Number stars){
        // When disabled, nothing is built or logged.
        if (!mEnabled) {
            return;
        }

        Bundle bundle = new Bundle();

        switch (event){

            case EVENT_SIGNUP:

                // Error cases are added as a custom attribute only when present.
                SignUpEvent signUp = new SignUpEvent().putMethod(method).putSuccess(isSuccessful);
                if (errorCase != null) {
                    signUp.putCustomAttribute("Error cases", errorCase);
                }
                Answers.getInstance().logSignUp(signUp);

                bundle.putString("METHOD", method);
                if (errorCase != null) {
                    bundle.putString("ERROR_CASES", errorCase);
                }
                break;

            case EVENT_LOGIN:
                LoginEvent login = new LoginEvent().putMethod(method).putSuccess(isSuccessful);
                if (errorCase != null) {
                    login.putCustomAttribute("Error cases", errorCase);
                }
                Answers.getInstance().logLogin(login);

                bundle.putString("METHOD", method);

                // Only the login branch also records the success flag in the bundle.
                bundle.putBoolean("SUCCESSFUL", isSuccessful);
                if (errorCase != null) {
                    bundle.putString("ERROR_CASES", errorCase);
                }
                break;

            case EVENT_INVITE:
                // Unlike the other branches, the invite attribute is set even when errorCase is
                // null.
                InviteEvent invitation = new InviteEvent().putMethod(method).putCustomAttribute("Error cases", errorCase);
                Answers.getInstance().logInvite(invitation);

                bundle.putString("METHOD", method);
                if (errorCase != null) {
                    bundle.putString("ERROR_CASES", errorCase);
                }
                break;

            case EVENT_SPRINT_TRIAL:
                // The success flag is mapped to "accept" or "refuse".
                CustomEvent trialEvent = new CustomEvent("Sprint Trial").putCustomAttribute("Trial results", isSuccessful ? "accept" : "refuse");
                Answers.getInstance().logCustom(trialEvent);

                bundle.putString("TRIAL_RESULTS", isSuccessful ? "ACCEPT" : "REFUSE");
                break;

            case EVENT_PREMIUM_TRIAL:
                // For this event, method carries the action name rather than a sign-in method.
                CustomEvent trialPremiumEvent = new CustomEvent("Premium Trial").putCustomAttribute("Action", method);
                Answers.getInstance().logCustom(trialPremiumEvent);

                bundle.putString("ACTION", method);
                break;

            case EVENT_OPEN_ACTIVATION:
                // method carries the activation result here, with errorCase added as "Error" only
                // when present.
                CustomEvent openActivationEvent = new CustomEvent("Open Activation").putCustomAttribute("Activation results", method);
                if (errorCase != null) {
                    openActivationEvent.putCustomAttribute("Error", errorCase);
                }
                Answers.getInstance().logCustom(openActivationEvent);

                bundle.putString("ACTIVATION_RESULTS", method);
                if (errorCase != null) {
                    bundle.putString("ERROR_CASES", errorCase);
                }
                break;

            case EVENT_ORANGE_AUTH:
                CustomEvent orangeAuthEvent = new CustomEvent("Orange Auth").putCustomAttribute("Results", method);
                if (errorCase != null) {
                    orangeAuthEvent.putCustomAttribute("Error", errorCase);
                }
                Answers.getInstance().logCustom(orangeAuthEvent);

                bundle.putString("RESULTS", method);
                if (errorCase != null) {
                    bundle.putString("ERROR", errorCase);
                }
                break;

            case EVENT_RATING:
                // stars is null when reached through overloads without a number argument.
                CustomEvent ratingEvent = new CustomEvent("Rating").putCustomAttribute("Star", stars);
                Answers.getInstance().logCustom(ratingEvent);

                bundle.putSerializable("STARS", stars);
                break;

            case EVENT_STORE_RATING:
                CustomEvent storeRatingEvent = new CustomEvent("Store Rating");
                // The success flag is mapped to "yes" or "no".
                storeRatingEvent.putCustomAttribute("Rate On Store", isSuccessful ? "yes" : "no");
                Answers.getInstance().logCustom(storeRatingEvent);

                bundle.putString("RATE_ON_STORE", isSuccessful ? "YES" : "NO");
                break;

            // The default case covers nothing; every enum constant has its own case.
            default:
                break;

        }
    }
}

package com.draladex.analytics;

/**
 * Screens reported to analytics; all switched on or off together.
 */
public enum Page implements IAnalyticPage {
    FIRST_SCREEN,
    LOGIN_SCREEN,
    SIGN_UP_PROFILE_SCREEN,
    MANUAL_INVITE_SCREEN;

    private static boolean sEnabled = true;

    public static void enable() {
        sEnabled = true;
    }

    public static void disable() {
        sEnabled = false;
    }

    @Override
    public boolean isEnabled() {
        return sEnabled;
    }
}

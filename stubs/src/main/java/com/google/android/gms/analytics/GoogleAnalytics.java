// Stand-in for Google Analytics v4 (com.google.android.gms.analytics), written from the app's calls;
// hits are built and kept in memory only: nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

/** Process-wide analytics instance handing out trackers. */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource id is not read: the stand-in tracker has nothing to configure. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

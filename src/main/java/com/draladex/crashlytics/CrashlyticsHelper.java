package com.draladex.crashlytics;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's crash reports: a trail of the last log lines, the signed-in user, and the non-fatal exceptions, each
 * reported with the trail. No crash-reporting service is wired in here, so a report goes to logcat.
 */
public class CrashlyticsHelper {

    private static final String TAG = "CrashReport";
    private static final int TRAIL_SIZE = 64;
    private static final CrashlyticsHelper INSTANCE = new CrashlyticsHelper();

    private final Deque<String> mTrail = new ArrayDeque<>();
    private String mUserIdentifier;

    public static CrashlyticsHelper get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public synchronized void setUserIdentifier(String userIdentifier) {
        mUserIdentifier = userIdentifier;
    }

    public synchronized void log(String message) {
        if (mTrail.size() == TRAIL_SIZE) {
            mTrail.removeFirst();
        }
        mTrail.addLast(message);
    }

    public synchronized void logException(Throwable t) {
        StringBuilder report = new StringBuilder("non-fatal for user ").append(mUserIdentifier).append(", last log lines:");
        for (String line : mTrail) {
            report.append('\n').append(line);
        }
        android.util.Log.e(TAG, report.toString(), t);
    }
}

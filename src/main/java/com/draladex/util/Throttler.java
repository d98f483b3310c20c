package com.draladex.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Lets an action through at most once per interval.
 */
public class Throttler {

    private final long mIntervalMs;
    private long mLastPassedAt = -1;

    public Throttler(long interval, TimeUnit unit) {
        mIntervalMs = unit.toMillis(interval);
    }

    /**
     * @return true when the last action let through is more recent than the interval (this one
     * should be skipped); otherwise this action is let through and its time kept
     */
    public synchronized boolean shouldThrottle() {
        long now = SystemClock.elapsedRealtime();
        if (mLastPassedAt >= 0 && now - mLastPassedAt < mIntervalMs) {
            return true;
        }
        mLastPassedAt = now;
        return false;
    }
}

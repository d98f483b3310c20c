package com.draladex.util.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores the clicks following a handled one too quickly (double taps),
 * so an action is not started twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /** Clicks closer than this to the last handled one are ignored. */
    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    /** So that the first click always counts, even within the first second of the phone's clock. */
    private long mLastClickTime = -MIN_CLICK_INTERVAL_MS;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }
}

package com.draladex.util.ui;

import android.view.View;

import com.draladex.util.handler.HandlerUtil;

/**
 * Click listener that tells a single click from a double click: a second click within
 * DOUBLE_CLICK_DELAY_MS gives onDoubleClick, otherwise onSingleClick runs once the delay is over.
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_DELAY_MS = 300;

    private Runnable mPendingSingleClick;

    public abstract void onSingleClick(View v);

    /**
     * Nothing by default.
     */
    public void onDoubleClick(View v) {
    }

    @Override
    public void onClick(final View v) {
        if (mPendingSingleClick != null) {
            HandlerUtil.getMainHandler().removeCallbacks(mPendingSingleClick);
            mPendingSingleClick = null;
            onDoubleClick(v);
            return;
        }
        mPendingSingleClick = () -> {
            mPendingSingleClick = null;
            onSingleClick(v);
        };
        HandlerUtil.postDelayed(mPendingSingleClick, DOUBLE_CLICK_DELAY_MS);
    }
}

package com.draladex.app.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pane with a centered progress indicator, shown over content while data loads.
 */
public class LoadingPaneView extends FrameLayout {

    public LoadingPaneView(Context context) {
        this(context, null);
    }

    public LoadingPaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

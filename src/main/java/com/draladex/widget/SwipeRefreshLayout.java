package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.draladex.R;

/**
 * Pull-to-refresh layout with the app's spinner color.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.common_primary);
    }
}

package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title text shown in an app bar (R.id.txttitle, the shared element "title" of BaseActivity
 * transitions); a {@link TextView} with the same font attributes.
 */
public class AppBarTitleView extends TextView {

    public AppBarTitleView(Context context) {
        super(context);
    }

    public AppBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

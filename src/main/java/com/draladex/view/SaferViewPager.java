package com.draladex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.draladex.util.log.Log;

/**
 * ViewPager that survives the "pointerIndex out of range" errors a zoomable child can cause on
 * multi-touch: the touch event is then dropped instead of crashing the app.
 */
public class SaferViewPager extends ViewPager {

    public SaferViewPager(Context context) {
        super(context);
    }

    public SaferViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(e, "onInterceptTouchEvent");
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(e, "onTouchEvent");
            return false;
        }
    }
}

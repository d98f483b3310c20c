package com.draladex.app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.card.MaterialCardView;

/**
 * Card that shrinks a little while pressed and springs back when released (home tiles, explore
 * apps, circle cover). Clicks are handled as usual by the click listener.
 */
public class PushScale extends MaterialCardView {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long ANIMATION_DURATION_MS = 100;

    public PushScale(Context context) {
        super(context);
    }

    public PushScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushScale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(ANIMATION_DURATION_MS).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION_MS).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}

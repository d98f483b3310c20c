/*
 * Reserves a leading margin for a drawable on a paragraph's first line only, so that wrapped lines
 * return to the edge.
 */
package com.draladex.widget;

import android.graphics.drawable.Drawable;
import android.text.style.DrawableMarginSpan;

/**
 * Like a DrawableMarginSpan, but only for the first line.
 */
public class FirstLineOnlyDrawableMarginSpan extends DrawableMarginSpan {

    private final Drawable mDrawable;
    private int mPad;

    public FirstLineOnlyDrawableMarginSpan(Drawable b) {
        super(b);
        mDrawable = b;
    }

    public FirstLineOnlyDrawableMarginSpan(Drawable b, int pad) {
        super(b, pad);
        mDrawable = b;
        mPad = pad;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // A 24 px wide drawable with pad 8 gives 32 on the first line and 0 after it; the
        // one-argument constructor leaves mPad at 0.
        return first ? mDrawable.getIntrinsicWidth() + mPad : 0;
    }
}

/*
 * Draws a wrapped drawable rotated about its own center, with an angle that follows the drawable
 * level. A level of 0 maps to fromDegrees and a level of 10000 to toDegrees. onLevelChange stores
 * the angle and draw applies it, while bounds and intrinsic size pass straight through to the
 * wrapped drawable.
 */
package com.draladex.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

public class CustomRotateDrawable extends RotateDrawable {

    private final Drawable mDrawable;

    private float mCurrentDegrees;
    private float mFromDegrees;
    private float mToDegrees;

    /**
     * Matches the platform's maximum drawable level.
     */
    private static final int MAX_LEVEL = 10000;

    public CustomRotateDrawable(Drawable drawable, float fromDegrees, float toDegrees) {
        super();
        mDrawable = drawable;
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // From 0 to 180 degrees, level 5000 gives 0 + 180 × 0.5 = 90.
        mCurrentDegrees = lerp(mFromDegrees, mToDegrees, (float) level / MAX_LEVEL);
        invalidateSelf();
        return true;
    }

    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    @Override
    public void draw(Canvas canvas) {
        final Drawable d = mDrawable;
        Rect bounds = d.getBounds();

        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        // Saving before the rotate and restoring after it keeps the rotation from leaking into
        // later drawing on the same canvas.
        int saveCount = canvas.save();

        canvas.rotate(mCurrentDegrees, bounds.left + 0.5f * w, bounds.top + 0.5f
                * h);
        d.draw(canvas);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean isStateful() {
        // Views therefore do not pass state changes to this drawable.
        return false;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Copies the bounds to the wrapped drawable, since draw reads them from it to find the
        // pivot.
        mDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}

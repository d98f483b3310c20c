/*
 * Moves, shrinks and optionally fades a child of a CoordinatorLayout in step with an AppBarLayout
 * as it collapses. initProperties captures the start geometry from the bar's height and the
 * child's size. It keeps recomputing that geometry on every measure, layout and dependency change
 * until initialised turns true, after which those values are frozen. onDependentViewChanged then
 * turns the bar's position into a 0..100 collapse percentage. It uses that percentage to
 * interpolate the child's X, Y and scale between the start values and the final values read from
 * XML attributes.
 */
package com.draladex.app.task;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;

public class TaskListAppBarBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Start geometry in pixels, recomputed by initProperties until initialised is set; the start X
     * is the left margin, and the start Y puts the child's bottom startMarginBottom above the
     * bar's bottom.
     */
    private int startXPosition;
    private int startYPosition;
    private int startHeight;
    private int startToolbarHeight;

    /**
     * Target values and start margins read from the layout attributes; they all stay 0 when the
     * behavior is built without attributes.
     */
    private float finalXPosition;
    private float finalYPosition;
    private float finalHeight;
    private float finalToolbarHeight;
    private float startMarginBottom;
    private float startMarginLeft;
    private boolean fadeOut;

    /**
     * Distances between the start and final values, derived in initProperties and scaled by the
     * collapse percentage on each bar change; minScale is finalHeight divided by the child's
     * height.
     */
    private float amountOfToolbarToMove;
    private float amountToMoveX;
    private float amountToMoveY;
    private float amountToTitleSize;
    private float minScale;

    /**
     * Once true, initProperties stops overwriting the start values, so the geometry captured
     * before the first full collapse or nested scroll is the one used from then on.
     */
    private boolean initialised = false;

    /**
     * Marks the start values as captured once the bar's offset reaches its full scroll range, that
     * is, once it is completely collapsed.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                initialised = true;
            }
        }
    };

    /**
     * Reads the final position, heights, start margins and fade flag from the TypedArray by index;
     * recycle releases the array so it is not held past construction.
     */
    public TaskListAppBarBehavior(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaskListAppBarBehavior);
            finalXPosition = a.getDimension(3, 0);
            finalYPosition = a.getDimension(4, 0);
            finalToolbarHeight = a.getDimension(2, 0);
            startMarginBottom = a.getDimension(5, 0);
            startMarginLeft = a.getDimension(6, 0);
            finalHeight = a.getDimension(1, 0);
            fadeOut = a.getBoolean(0, false);

            a.recycle();
        }
    }

    /**
     * Measurement and layout both refresh the start values without a bar reference, so
     * startToolbarHeight keeps whatever value it last had.
     */
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {

        initProperties(child, null);

        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

        initProperties(child, null);

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * A nested scroll starting also freezes the start values, before any later pass can read the
     * geometry again.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int axes,
                                       int type) {
        initialised = true;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {

        ((AppBarLayout) dependency).removeOnOffsetChangedListener(offsetListener);
        ((AppBarLayout) dependency).addOnOffsetChangedListener(offsetListener);
        // The listener is removed before being added so that repeated calls leave a single
        // registration; the start values are then refreshed from the bar's current height.
        initProperties(child, dependency);

        final float expandedPercentageFactor;

        // percentage (0..100) of how far the toolbar has collapsed
        float currentToolbarHeight = startToolbarHeight + dependency.getY();
        currentToolbarHeight = Math.max(currentToolbarHeight, finalToolbarHeight);
        // Example: a start bar height of 200, a final height of 56 and a bar Y of -72 give a
        // current height of 128 and (200 - 128) * 100 / 144 = 50 percent. The max above caps the
        // percentage at 100 once the bar is shorter than its final height.
        expandedPercentageFactor = (startToolbarHeight - currentToolbarHeight) * 100 / amountOfToolbarToMove;

        final float percentageMoveX = (amountToMoveX * expandedPercentageFactor) / 100;
        final float percentageMoveY = (amountToMoveY * expandedPercentageFactor) / 100;

        // Divided by 10000 because the percentage is out of 100 and the result is a scale
        // fraction: with startHeight 100 and finalHeight 50, 50 percent gives 50 * 50 / 10000 =
        // 0.25, so the scale becomes 0.75.
        final float percentageTitleSize = (amountToTitleSize * expandedPercentageFactor) / 10000;

        float XPositionWithMove = startXPosition + percentageMoveX;
        float YPositionWithMove = startYPosition - percentageMoveY;

        // X moves right towards its final value and Y moves up towards its final value; min and
        // max stop either from overshooting.
        XPositionWithMove = Math.min(XPositionWithMove, finalXPosition);
        YPositionWithMove = Math.max(YPositionWithMove, finalYPosition);

        child.setX(XPositionWithMove);
        child.setY(YPositionWithMove);
        // Scaling about the top-left corner keeps the child anchored at the position just set.
        child.setPivotX(0);
        child.setPivotY(0);

        // The scale changes only while it stays above minScale. Beyond that, the last
        // scale applied remains.
        if (1 - percentageTitleSize > minScale) {
            float scale = 1 - percentageTitleSize;
            child.setScaleY(scale);
            child.setScaleX(scale);
        }

        if (fadeOut) {
            // The fade runs 10 points ahead of the collapse. At 0 percent v is 0.1, and the
            // resulting alpha of 0.9 is shown as fully opaque; at 20 percent alpha is 0.7; past 90
            // percent v exceeds 1 and this branch is skipped.
            float v = (expandedPercentageFactor + 10) / 100;
            if (v <= 1) {
                float alpha = 1 - v;
                child.setAlpha(alpha > 0.8f ? 1 : alpha);
                return true;
            }
        }
        // Reached when fading is off or the collapse is past 90 percent; a LinearLayout child is
        // then hidden entirely.
        if (child instanceof LinearLayout) {
            child.setAlpha(0);
        }

        // Returning true tells CoordinatorLayout that the child's position or size changed.
        return true;
    }

    /**
     * Captures start values only while not yet initialised. A null dependency comes from measure
     * and layout, where the bar is not at hand, so the previously stored bar height is reused and
     * the child is also placed at its expanded state.
     */
    private void initProperties(final View child, final View dependency) {
        if (!initialised) {

            startToolbarHeight = dependency == null ? startToolbarHeight : dependency.getHeight();
            startHeight = child.getHeight();

            startXPosition = (int) startMarginLeft;
            startYPosition = (int) (startToolbarHeight - child.getHeight() - startMarginBottom);
            amountOfToolbarToMove = startToolbarHeight - finalToolbarHeight;
            amountToMoveX = finalXPosition - startXPosition;
            amountToMoveY = startYPosition - finalYPosition;
            amountToTitleSize = startHeight - finalHeight;

            if (dependency == null) {

                float currentToolbarHeight = startToolbarHeight;
                currentToolbarHeight = Math.max(currentToolbarHeight, finalToolbarHeight);
                // The current height equals the start height here, so the percentage is 0 whenever
                // the start height is at least the final height, and the child lands at its start
                // position with scale 1.
                final float expandedPercentageFactor = (this.startToolbarHeight - currentToolbarHeight) * 100 / amountOfToolbarToMove;

                float scale = 1 - ((amountToTitleSize * expandedPercentageFactor) / 10000);

                // minScale is set only on this null-dependency path, so onDependentViewChanged
                // relies on measure or layout having run first. With finalHeight 50 and a 100 px
                // child it is 0.5, and the scale stops updating at or below that value.
                minScale = finalHeight / child.getHeight();

                final float percentageMoveX = (amountToMoveX * expandedPercentageFactor) / 100;
                final float percentageMoveY = (amountToMoveY * expandedPercentageFactor) / 100;

                float XPositionWithMove = startXPosition + percentageMoveX;
                float YPositionWithMove = startYPosition - percentageMoveY;

                XPositionWithMove = Math.min(XPositionWithMove, finalXPosition);
                YPositionWithMove = Math.max(YPositionWithMove, finalYPosition);

                child.setX(XPositionWithMove);
                child.setY(YPositionWithMove);
                child.setPivotX(0);
                child.setPivotY(0);

                if (scale > minScale) {
                    child.setScaleY(scale);
                    child.setScaleX(scale);
                }
            }
        }
    }
}

package com.draladex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

/**
 * View helpers: visibility with animation, sizes, positions, rendering a view to a bitmap.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /**
     * Sets the visibility, playing the given animation when it changes.
     */
    public static void setVisible(View view, int visibility, int animationRes) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationRes));
        view.setVisibility(visibility);
    }

    /**
     * @return the given size in dp as pixels
     */
    public static int getDpFromPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * @return the height keeping the ratio of originalWidth x originalHeight at the given width
     * (the width itself when the original size is unknown)
     */
    public static int getScaledHeight(Integer originalWidth, int width, Integer originalHeight) {
        if (originalWidth == null || originalHeight == null || originalWidth <= 0 || originalHeight <= 0) {
            return width;
        }
        return (int) ((long) width * originalHeight / originalWidth);
    }

    /**
     * Measures and lays out the view at its wanted size, then draws it into a bitmap.
     */
    public static Bitmap renderViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @return the nearest ancestor of the view (or the view itself) with the given id, or null
     */
    public static View findParent(View view, int id) {
        View current = view;
        while (current != null) {
            if (current.getId() == id) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * @return the view's bounds on screen
     */
    public static Rect getLocationInScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * @return the position of the view inside the given ancestor
     */
    public static Point getLocationInParent(View view, View parent) {
        Point point = new Point(0, 0);
        View current = view;
        while (current != null && current != parent) {
            point.x += current.getLeft();
            point.y += current.getTop();
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return point;
    }
}

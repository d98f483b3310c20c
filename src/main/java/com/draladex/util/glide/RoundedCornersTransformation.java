package com.draladex.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation rounding some corners of the picture by a radius (pixels), the picture
 * being drawn inside a margin (pixels).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.draladex.util.glide.RoundedCornersTransformation";

    /** Which corners are rounded. */
    public enum CornerType {
        /** The two bottom corners. */
        BOTTOM(false, false, true, true),
        /** All corners but the top right one. */
        OTHER_TOP_RIGHT(true, false, true, true),
        /** All corners but the top left one. */
        OTHER_TOP_LEFT(false, true, true, true);

        final boolean topLeft;
        final boolean topRight;
        final boolean bottomLeft;
        final boolean bottomRight;

        CornerType(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        float r = mRadius;
        float[] radii = {
                mCornerType.topLeft ? r : 0, mCornerType.topLeft ? r : 0,
                mCornerType.topRight ? r : 0, mCornerType.topRight ? r : 0,
                mCornerType.bottomRight ? r : 0, mCornerType.bottomRight ? r : 0,
                mCornerType.bottomLeft ? r : 0, mCornerType.bottomLeft ? r : 0};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).mRadius == mRadius
                && ((RoundedCornersTransformation) o).mMargin == mMargin
                && ((RoundedCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius * 10000 + mMargin * 100 + mCornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius + "_" + mMargin + "_" + mCornerType).getBytes(StandardCharsets.UTF_8));
    }
}

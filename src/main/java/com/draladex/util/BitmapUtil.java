package com.draladex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.draladex.R;
import com.draladex.mediapicker.Options;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.profile.IProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Drawable tinting, bitmap decoding/resizing/rounding, avatars and icons for notifications.
 */
public final class BitmapUtil {

    /** Thumbnail side used when the options give no size. */
    private static final int DEFAULT_THUMBNAIL_SIZE = 512;

    private BitmapUtil() {
    }

    // ---------------------------------------------------------------- drawables

    public static Drawable getDrawable(Resources resources, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    /**
     * @return a mutated copy of the drawable tinted with the given color
     */
    public static Drawable getTintedDrawableWithColor(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable getTintedDrawableWithColor(Context context, @DrawableRes int resId, @ColorInt int color) {
        return getTintedDrawableWithColor(getDrawable(context.getResources(), resId, context.getTheme()), color);
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, @ColorRes int colorRes) {
        return getTintedDrawableWithColor(context, resId, ContextCompat.getColor(context, colorRes));
    }

    public static Bitmap getTintedBitmap(Context context, @DrawableRes int resId, @ColorRes int colorRes) {
        return drawableToBitmap(getTintedDrawable(context, resId, colorRes));
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            width = ((BitmapDrawable) drawable).getBitmap().getWidth();
            height = ((BitmapDrawable) drawable).getBitmap().getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---------------------------------------------------------------- notifications

    private static int getLargeIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
    }

    /**
     * The drawable centred on a notification large icon, over a round background of the given
     * color when one is given.
     */
    public static Bitmap getBitmapForNotification(Context context, @DrawableRes int resId, @Nullable @ColorInt Integer backgroundColor) {
        int size = getLargeIconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int padding = 0;
        if (backgroundColor != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(backgroundColor);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            padding = size / 5;
        }
        Drawable drawable = getDrawable(context.getResources(), resId, context.getTheme());
        if (drawable != null) {
            drawable.setBounds(padding, padding, size - padding, size - padding);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * The drawable on a round background of the primary color, for notification large icons.
     */
    public static Bitmap getBitmapWithBkgFromResId(Context context, @DrawableRes int resId) {
        return getBitmapForNotification(context, resId, ContextCompat.getColor(context, R.color.common_primary));
    }

    /** Round avatar of the profile, loaded now (not on the main thread); null if none. */
    public static Bitmap getAvatarBitmap(Context context, IProfile profile) {
        return profile == null ? null : getAvatarBitmap(context, PictureUtil.getPictureUrl(profile));
    }

    public static Bitmap getAvatarBitmap(Context context, IIMParticipant participant) {
        return participant == null ? null : getAvatarBitmap(context, PictureUtil.getPictureUrl(participant));
    }

    public static Bitmap getAvatarBitmap(Context context, InvitationReceivedBean invitation) {
        return invitation == null ? null : getAvatarBitmap(context, PictureUtil.getAvatarUrl(invitation));
    }

    private static Bitmap getAvatarBitmap(Context context, URI url) {
        if (url == null) {
            return null;
        }
        int size = getLargeIconSize(context);
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url.toString())
                    .transform(new CircleCrop()).submit(size, size).get();
        } catch (Exception e) {
            Log.w(e, "Could not load avatar %s", url);
            return null;
        }
    }

    // ---------------------------------------------------------------- loading

    /** The picture at the given uri, fitting in size x size; loaded now, null on failure. */
    public static Bitmap retrieveBitmap(Context context, Uri uri, int size) {
        return uri == null ? null : retrieveBitmapFromModel(context, uri, size);
    }

    /** The picture at the given uri (text), fitting in size x size; loaded now, null on failure. */
    public static Bitmap retrieveBitmap(Context context, String uri, int size) {
        return uri == null ? null : retrieveBitmapFromModel(context, uri, size);
    }

    private static Bitmap retrieveBitmapFromModel(Context context, Object model, int size) {
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(model).fitCenter()
                    .submit(size, size).get();
        } catch (Exception e) {
            Log.w(e, "Could not retrieve bitmap %s", model);
            return null;
        }
    }

    /**
     * Decodes the local or picked media, sub-sampled so that its larger side is close to maxSize.
     */
    public static Bitmap loadBitmapFromMedia(Context context, Media media, int maxSize) throws IOException {
        Uri uri = media.getUri();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openStream(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight, maxSize, maxSize);
        Bitmap bitmap;
        try (InputStream in = openStream(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return scaleDown(bitmap, maxSize);
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** A frame of the video, or null. */
    public static Bitmap getVideoThumbnail(File videoFile) {
        if (videoFile == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            Log.w(e, "Could not extract a frame of %s", videoFile);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    /**
     * Thumbnail of a photo file at the options' size (centre-cropped when both sides are given),
     * round if asked.
     */
    public static Bitmap getPhotoThumbnail(File file, Options options) {
        int width = options != null && options.thumbWidth > 0 ? options.thumbWidth : DEFAULT_THUMBNAIL_SIZE;
        int height = options != null && options.thumbHeight > 0 ? options.thumbHeight : DEFAULT_THUMBNAIL_SIZE;
        Bitmap bitmap = decodeSampled(file, width, height);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumbnail;
        if (options != null && options.thumbWidth > 0 && options.thumbHeight > 0) {
            thumbnail = centerCrop(bitmap, width, height);
        } else {
            thumbnail = scaleDown(bitmap, Math.max(width, height));
        }
        if (options != null && options.round) {
            thumbnail = getRound(thumbnail, 0, 0);
        }
        return thumbnail;
    }

    private static Bitmap decodeSampled(File file, int reqWidth, int reqHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            Log.w(e, "Not enough memory to decode %s", file);
            return null;
        }
    }

    private static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    private static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Resizes a photo so that its larger side is at most maxSize and turns it upright following
     * its EXIF orientation. Returns the file itself when nothing has to change, a new JPEG file
     * otherwise, or null when the photo cannot be read or written.
     */
    public static File resizeAndRotateIfNeeded(File file, int maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int rotation = 0;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            Log.w(e, "Could not read EXIF of %s", file);
        }
        if (rotation == 0 && bounds.outWidth <= maxSize && bounds.outHeight <= maxSize) {
            return file;
        }
        Bitmap bitmap = decodeSampled(file, maxSize, maxSize);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleDown(bitmap, maxSize);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File result = IoUtil.newTemporaryFile(System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(result)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return result;
        } catch (IOException e) {
            Log.w(e, "Could not write resized photo %s", result);
            return null;
        }
    }

    // ---------------------------------------------------------------- shapes

    /**
     * Round (circle) copy of the bitmap, with an outline of the given width and color when the
     * width is above 0.
     */
    public static Bitmap getRound(Bitmap bitmap, int borderWidth, @ColorInt int borderColor) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return output;
    }

    /**
     * Copy of the bitmap with the chosen corners rounded by the given radius (in pixels).
     */
    public static Bitmap getRoundedCorners(Bitmap bitmap, boolean topLeft, boolean topRight,
                                           boolean bottomLeft, boolean bottomRight, int radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float r = Math.min(radius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        // square again the corners that stay sharp
        if (!topLeft) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        return output;
    }
}

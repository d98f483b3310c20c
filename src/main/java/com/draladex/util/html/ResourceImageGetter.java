package com.draladex.util.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;

import com.draladex.R;

/**
 * This ImageGetter loads image from resources. Images must be named
 * like images.png in res/drawable directory.
 */
public class ResourceImageGetter implements Html.ImageGetter {

    // ---------- Fields ----------
    private final Context mContext;
    private final int     mTextSize;

    // ---------- Constructor(s) ---------
    public ResourceImageGetter(Context ctx, int textSize) {
        mContext = ctx;
        // Size in pixels that is used as the image height.
        mTextSize = textSize;
    }

    // ---------- ImageGetter ----------
    @Override
    public Drawable getDrawable(String source) {
        Resources res = mContext.getResources();
        // Looked up by name in the app's own package. An id of 0 means no such drawable, and null
        // is returned to Html.
        int id = res.getIdentifier(source, "drawable", res.getResourcePackageName(R.string.applicationName));
        if (id == 0) {
            return null;
        } else {
            // The cast requires a bitmap resource. A vector or XML drawable would throw
            // ClassCastException.
            BitmapDrawable d = (BitmapDrawable) res.getDrawable(id);
            // fix size, otherwise display may be not good
            d.setBounds(0, 0, d.getIntrinsicWidth(), mTextSize);
            // if drawable is smaller than mTextSize, set it in the top, to be like first line of text
            d.setGravity(Gravity.TOP);
            return d;
        }
    }

}

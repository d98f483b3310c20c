package com.draladex.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.draladex.widget.TypefaceHelper;

/**
 * Span drawing its text with a font file of the assets (loaded through {@link TypefaceHelper});
 * without that font the text keeps its own.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    /**
     * @param fontName path of the font file in the assets
     */
    public TypefaceSpan(Context context, String fontName) {
        mTypeface = TypefaceHelper.get().getTypeface(context, fontName);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
            // antialiasing of the subpixel text
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}

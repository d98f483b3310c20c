package com.draladex.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.draladex.util.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fonts named in layouts (paths under assets/) once and keeps them.
 */
public final class TypefaceHelper {

    private static final TypefaceHelper INSTANCE = new TypefaceHelper();

    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    public static TypefaceHelper get() {
        return INSTANCE;
    }

    private TypefaceHelper() {
    }

    /**
     * @param fontName path of the font file in the assets
     * @return the font, or null when it cannot be loaded
     */
    public synchronized Typeface getTypeface(Context context, String fontName) {
        if (mTypefaces.containsKey(fontName)) {
            return mTypefaces.get(fontName);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
        } catch (RuntimeException e) {
            Log.w(e, "Could not load font %s", fontName);
        }
        // a failure is kept too, so the assets are not searched again
        mTypefaces.put(fontName, typeface);
        return typeface;
    }
}

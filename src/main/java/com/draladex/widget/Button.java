package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.draladex.R;

/**
 * Button that applies a font named in XML (attribute index 5 of R.styleable.TextView), like
 * {@link TextView} and {@link EditText}.
 */
public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode() || attrs == null) {
            return;
        }
        // index 5 is the font name
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String fontName = array.getString(5);
        array.recycle();

        array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
        int textStyle = array.getInt(0, -1);
        array.recycle();

        if (fontName != null) {
            Typeface typeface = TypefaceHelper.get().getTypeface(context, fontName);
            if (typeface != null) {
                setTypeface(typeface, textStyle);
            }
        }
    }
}

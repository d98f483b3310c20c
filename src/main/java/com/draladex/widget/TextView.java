package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.draladex.R;
import com.draladex.util.html.HtmlUtil;

/**
 * Text view that applies a font named in XML (attribute index 5 of R.styleable.TextView) and,
 * when parseHtml is set (index 4), shows its text parsed as HTML.
 */
public class TextView extends AppCompatTextView {

    private boolean mParseHtml = false;

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Layout preview and attribute-less construction skip styling.
        if (isInEditMode() || attrs == null) {
            return;
        }
        // index 5: font name, index 4: parse html
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String fontName = array.getString(5);
        mParseHtml = array.getBoolean(4, false);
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
        if (mParseHtml) {
            // the text set by the superclass constructor now goes through the HTML path
            setText(getText());
        }
    }

    /**
     * Parses the text as HTML when HTML parsing is enabled.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mParseHtml && text != null) {
            super.setText(HtmlUtil.fromHtml(getContext(), text.toString()), BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}

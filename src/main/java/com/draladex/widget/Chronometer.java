package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.draladex.R;
import com.draladex.util.html.HtmlUtil;

public class Chronometer extends android.widget.Chronometer {

	private boolean mParseHtml = false;

	public Chronometer(Context context) {
		super(context);
	}

	public Chronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public Chronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Layout preview and attribute-less construction skip styling, so mParseHtml stays false.
		if (isInEditMode() || attrs == null) {
			return;
		}
		// in case we define custom font in layout (index 5: font path, index 4: parse html)
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextView);
		String fontPath = array.getString(5);
		mParseHtml = array.getBoolean(4, false);
		array.recycle();
		// read if some specific style has to be applied
		array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
		int style = array.getInt(0, -1);
		array.recycle();
		if (fontPath != null) {
			Typeface tf = TypefaceHelper.get().getTypeface(context, fontPath);
			if (tf != null) {
				setTypeface(tf, style);
			}
		}
		if (mParseHtml) {
			// Re-applies the text set by the superclass constructor, which ran before mParseHtml
			// was read, so that text now goes through the HTML path.
			setText(getText());
		}

	}


	/**
	 * Parses the text as HTML when HTML parsing is enabled
	 */
	@Override
	public void setText(final CharSequence text, final BufferType type) {
		if (mParseHtml && text != null) {
			// The requested buffer type is ignored and parsed HTML is always stored as spannable.
			super.setText(HtmlUtil.fromHtml(getContext(), text.toString()),
					BufferType.SPANNABLE);
		} else {
			super.setText(text, type);
		}
	}

	
	
}

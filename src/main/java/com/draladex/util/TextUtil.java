/*
 * Builds display text: wraps a sequence as spannable text, turns a Unicode code point into a
 * string, and appends a heart image after text.
 */
package com.draladex.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.draladex.R;


public class TextUtil
{

	public static CharSequence textWithTypeface(Context context, CharSequence charSequence)
	{
		
		if (charSequence == null)
			return "";
		
		SpannableString spn = new SpannableString(charSequence);
		
		return spn;
	}
	
	public static String getEmojiByUnicode(int unicode)
	{
		return new String(Character.toChars(unicode));
	}
	
	public static Spannable addHeartToText(Context context, CharSequence chars)
	{
		
		if (TextUtils.isEmpty(chars))
			return new SpannableString("");
		
		final SpannableStringBuilder spn = new SpannableStringBuilder(chars);
		spn.append(" <3");
		
		ImageSpan is = new ImageSpan(context, R.drawable.ic_best_moment_heart, ImageSpan.ALIGN_BASELINE);
		// The span covers the two appended characters "<3", which are drawn as the heart drawable;
		// for "Hi" the builder holds "Hi <3" with the span on indices 3 to 5.
		spn.setSpan(is, spn.length() - 2, spn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spn;
	}
	
}

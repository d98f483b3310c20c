/*
 * Sets the alpha of colors and turns a hex color string into a localized color name. The alpha
 * methods take either a packed ARGB int or a color resource id; the resource version looks up the
 * color and passes it to the int version. The name lookup parses the string once. It then checks
 * the value against a fixed list of event color resources in order and returns the string resource
 * that goes with the first match.
 */
package com.draladex.util.color;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.draladex.R;

public class ColorUtil {

	
	/**
	 * Return the color for a specific alpha factor
	 * @param originalColor the input color
	 * @param alpha the alpha factor
	 * @return the color with an opacity set as alpha factor.
	 */
	public static @ColorInt int getColorWithAlpha(@ColorInt int originalColor, int alpha) {
		// ColorUtils.setAlphaComponent replaces only the top byte and throws
		// IllegalArgumentException for alpha outside 0–255; for example, 0xFF336699 with alpha 128
		// gives 0x80336699.
		return ColorUtils.setAlphaComponent(originalColor, alpha);
	}

	public static @ColorInt int getColorWithAlpha(Context context, @ColorRes int originalColor, int alpha) {
		return getColorWithAlpha(context.getResources().getColor(originalColor), alpha);
	}
	
	public static String getColorNameFromHex(Context context, String hexColor) {
		// Color.parseColor throws IllegalArgumentException on an unparsable string, and a
		// six-digit "#RRGGBB" value gets alpha 0xFF. Because the checks below compare whole ints,
		// the alpha byte must match as well: "#80" plus the RGB digits of an opaque event color
		// will not match it.
		int color = Color.parseColor(hexColor);
		@StringRes int stringId;
		// Each branch resolves its resource with a null theme, and the branches are tried top to
		// bottom, so if two event colors share a value, the earlier name wins.
		if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_tomato, null)) {
			stringId = R.string.color_tomato;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_banana, null)) {
			stringId = R.string.color_banana;
			
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_basil, null)) {
			stringId = R.string.color_basil;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_sage, null)) {
			stringId = R.string.color_sage;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_peacock, null)) {
			stringId = R.string.color_peacock;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_blueberry, null)) {
			stringId = R.string.color_blueberry;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_lavender, null)) {
			stringId = R.string.color_lavender;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_grape, null)) {
			stringId = R.string.color_grape;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_flamingo, null)) {
			stringId = R.string.color_flamingo;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_tangerine, null)) {
			stringId = R.string.color_tangerine;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_graphite, null)) {
			stringId = R.string.color_graphite;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_mocha, null)) {
			stringId = R.string.color_mocha;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_hibiscus, null)) {
			stringId = R.string.color_hibiscus;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_pale_purple, null)) {
			stringId = R.string.color_pale_purple;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_glacier, null)) {
			stringId = R.string.color_glacier;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_peach, null)) {
			stringId = R.string.color_peach;
		} else if (color == ResourcesCompat.getColor(context.getResources(), R.color.event_onyx, null)) {
			stringId = R.string.color_onyx;
		} else {
			int defaultColor = ResourcesCompat.getColor(context.getResources(), R.color.common_primary, null);
			stringId = R.string.color_default;
		}
		// The name is resolved through the context, so it follows the context's current locale.
		return context.getString(stringId);
	}
}

/*
 * Shows a tinted icon on a circle background whose look comes from one of three styles read from
 * attributes. init picks default icon and background colors for the style, lets the icon tint and
 * background color attributes override them, and then sets the icon. Every icon, color or
 * enabled-state change passes through setIconDrawable or updateBackground, which re-tint the
 * current drawable or rebuild the circle from mIconColor and mBackgroundColor. A disabled view
 * tints the icon grey instead of the icon color.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.draladex.R;
import com.draladex.util.BitmapUtil;

/**
 * Icon View that adds a disc around the icon during initialisation.
 */
public class IconView extends AppCompatImageView {

	private Style mStyle;
	private int mIconColor;
	private int mBackgroundColor;

	/**
	 * init indexes values() by the style attribute, so these constants map to 0, 1 and 2 in this
	 * order, and reordering them changes what layouts select.
	 */
	private enum Style {
		CIRCLE_BACKGROUND_SOLID,
		CIRCLE_BACKGROUND_OUTLINE,
		NO_BACKGROUND
	}

	/**
	 * Works only when the view's layout params are MarginLayoutParams; the other margins are kept,
	 * and 12.6 rounds to 13 pixels.
	 */
	public static void setRightMargin(View view, float rightMargin) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(params.leftMargin, params.topMargin, Math.round(rightMargin), params.bottomMargin);
		view.setLayoutParams(params);
	}

	public IconView(Context context) {
		super(context);
		init(context, null);
	}

	public IconView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context, attributeSet);
	}

	public IconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		init(context, attributeSet);
	}

	private void init(Context context, AttributeSet attributeSet) {
		// attribute indexes: 0 icon, 1 icon tint, 2 background color, 3 style
		TypedArray attrArray = context.obtainStyledAttributes(attributeSet, R.styleable.IconView);
		// A missing style attribute means a solid circle.
		mStyle = Style.values()[attrArray.getInt(3, Style.CIRCLE_BACKGROUND_SOLID.ordinal())];

		Drawable drawable = null;
		int iconDrawableResId;
		iconDrawableResId = attrArray.getResourceId(0, -1);
		if (iconDrawableResId != -1 && !isInEditMode()) {
			drawable = BitmapUtil.getDrawable(context.getResources(), iconDrawableResId, null);
		}
		int iconColor;
		int backgroundColor;
		// These hold color resource ids, not colors, until they are resolved when the attributes
		// are read below.
		iconColor = android.R.color.white;
		backgroundColor = R.color.common_secondary;

		switch (mStyle) {
			case CIRCLE_BACKGROUND_SOLID: {
				break;
			}
			case CIRCLE_BACKGROUND_OUTLINE: {
				backgroundColor = iconColor;
				iconColor = R.color.common_secondary;
				break;
			}
			// NO_BACKGROUND: updateBackground has no branch for it, so the view keeps whatever
			// background it already had.
			default:
				backgroundColor = android.R.color.transparent;
				iconColor = R.color.common_secondary;
		}

		// The defaults apply only when the icon tint or background color attribute is absent.
		mIconColor = attrArray.getColor(1, ActivityCompat.getColor(context, iconColor));
		mBackgroundColor = attrArray.getColor(2, ActivityCompat.getColor(context, backgroundColor));
		attrArray.recycle();

		setScaleType(ImageView.ScaleType.CENTER);
		if (drawable != null) {
			setIconDrawable(drawable);
		}
	}


	private void updateBackground() {
		// Custom Background making if circle here

		switch (mStyle) {
			case CIRCLE_BACKGROUND_SOLID: {
				int outlineColor = mBackgroundColor;
				// mutate() gives this view its own drawable state, so recoloring it leaves other
				// drawables loaded from the same resource unchanged.
				GradientDrawable gradientDrawable = (GradientDrawable) BitmapUtil.getDrawable(getResources(), R.drawable.shape_circle_primary, null).mutate();
				gradientDrawable.setColor(outlineColor);
				setBackground(gradientDrawable);
				break;
			}
			case CIRCLE_BACKGROUND_OUTLINE: {
				int circleColor = mBackgroundColor;
				GradientDrawable gradientDrawable = (GradientDrawable) BitmapUtil.getDrawable(getResources(), R.drawable.shape_circle_white_primary_outline, null).mutate();
				gradientDrawable.setColor(circleColor);
				int strokeWidth = getResources().getDimensionPixelSize(R.dimen.shape_outline_stroke_width);
				// The ring uses the icon color so that it matches the icon, while the fill uses
				// mBackgroundColor, which is white by default in this style.
				gradientDrawable.setStroke(strokeWidth, mIconColor);
				setBackground(gradientDrawable);
				break;
			}
		}
	}


	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Re-applies the tint for the new state, black_30 when disabled.
		setIconDrawable(getDrawable());
	}

	public void setIconDrawable(Drawable newDrawable) {
		if (newDrawable != null && !isInEditMode()) {
			// tint the drawable with the icon color, or a greyed color when disabled
			newDrawable = BitmapUtil.getTintedDrawableWithColor(newDrawable, isEnabled() ? mIconColor : ActivityCompat.getColor(getContext(), R.color.black_30));
		}
		setImageDrawable(newDrawable);
		updateBackground();
	}

	public void setIconResource(@DrawableRes int drawableResId) {
		// A 0 id or edit mode clears the image and leaves the background untouched.
		if (drawableResId != 0 && !isInEditMode()) {
			Drawable drawable = BitmapUtil.getTintedDrawableWithColor(getContext(), drawableResId, mIconColor);
			setImageDrawable(drawable);
			updateBackground();
		} else {
			setImageResource(0);
		}
	}

	/**
	 * Check {@link IconView#setIconColor(String)}
	 *
	 * @param colorResId color resource id
	 */
	public void setIconColor(@ColorRes int colorResId) {
		mIconColor = ActivityCompat.getColor(getContext(), colorResId);
		if (getDrawable() != null) {
			// Only an existing drawable is re-tinted; a later icon picks up the new color when it
			// is set.
			setIconDrawable(getDrawable());
		}
	}

	/**
	 * Call {@link IconView#setIconDrawable(Drawable)} to be sure to update icon tint.
	 *
	 * @param colorString color string as "#FFFFFF" for white
	 */
	public void setIconColor(String colorString) {
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on a string it cannot parse.
		mIconColor = Color.parseColor(colorString);
		if (getDrawable() != null) {
			setIconDrawable(getDrawable()); // call again to refresh the tint.
		}
	}

	/**
	 * Set background color.
	 * 0 could be used to reset background color.
	 *
	 * @param colorResId resource id for the color
	 */
	public void setIconBackgroundColorResource(@ColorRes int colorResId) {
		if (colorResId == 0) {
			// As a color int, 0 is fully transparent, so the disc fill vanishes, although the
			// outline style still draws its ring.
			mBackgroundColor = 0;
		} else {
			mBackgroundColor = ActivityCompat.getColor(getContext(), colorResId);
		}
		updateBackground();
	}

	/**
	 * @param colorRes color as integer
	 */
	public void setIconBackgroundColor(@ColorInt int colorRes) {
		// Takes an ARGB color value directly, not a resource id.
		mBackgroundColor = colorRes;
		updateBackground();
	}

}

package com.draladex.app.about;

import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One row of the About list: it starts its intent, or runs its runnable when there is no intent.
 */
public class AboutItem {

	public Intent intent;
	public Runnable runnable;
	@StringRes
	public int title;
	@DrawableRes
	public int iconResource;

	public AboutItem(Intent intent, @StringRes int title, @DrawableRes int iconResource) {
		this.intent = intent;
		this.title = title;
		this.iconResource = iconResource;
	}

	public AboutItem(Runnable runnable, @StringRes int title, @DrawableRes int iconResource) {
		this.runnable = runnable;
		this.title = title;
		this.iconResource = iconResource;
	}
}

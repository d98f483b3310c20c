package com.draladex.app.settings;

import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.draladex.R;

/**
 * One row of a settings list (Settings, circle management). A row either starts an intent or runs
 * a runnable; the intent wins when both are set. The section flags round the corners of the first
 * and last rows of a section.
 */
public class SettingItem {

    public Intent intent;
    public Runnable runnable;
    @StringRes
    public int title;
    /** Subtitle as a string resource; null when there is none. */
    @StringRes
    public Integer subtitle;
    /** Subtitle as text, used when {@link #subtitle} is null. */
    public String subtitleString;
    public boolean showSeparator;
    @DrawableRes
    public int drawableRes;
    @ColorRes
    public int colorResId = R.color.fwTextSecondary;
    public boolean isSectionStart;
    public boolean isSectionEnd;

    /** An empty row, such as the header at position 0 of the Settings list. */
    public SettingItem() {
    }

    /** A row with no action of its own (the caller handles it, like the alerts switch). */
    public SettingItem(@StringRes int title, boolean showSeparator, @DrawableRes int drawableRes) {
        this.title = title;
        this.showSeparator = showSeparator;
        this.drawableRes = drawableRes;
    }

    public SettingItem(Intent intent, @StringRes int title, boolean showSeparator, @DrawableRes int drawableRes) {
        this(title, showSeparator, drawableRes);
        this.intent = intent;
    }

    public SettingItem(Runnable runnable, @StringRes int title, boolean showSeparator, @DrawableRes int drawableRes) {
        this(title, showSeparator, drawableRes);
        this.runnable = runnable;
    }

    public SettingItem(Intent intent, @StringRes int title, String subtitle, boolean showSeparator, @DrawableRes int drawableRes) {
        this(intent, title, showSeparator, drawableRes);
        this.subtitleString = subtitle;
    }

    public SettingItem(Intent intent, @StringRes int title, @StringRes int subtitle, boolean showSeparator, @DrawableRes int drawableRes) {
        this(intent, title, showSeparator, drawableRes);
        this.subtitle = subtitle;
    }

    public SettingItem(Intent intent, @StringRes int title, @StringRes int subtitle, boolean showSeparator, @DrawableRes int drawableRes,
            @ColorRes int colorResId) {
        this(intent, title, subtitle, showSeparator, drawableRes);
        this.colorResId = colorResId;
    }

    public SettingItem(Runnable runnable, @StringRes int title, @StringRes int subtitle, boolean showSeparator, @DrawableRes int drawableRes,
            @ColorRes int colorResId) {
        this(runnable, title, showSeparator, drawableRes);
        this.subtitle = subtitle;
        this.colorResId = colorResId;
    }
}

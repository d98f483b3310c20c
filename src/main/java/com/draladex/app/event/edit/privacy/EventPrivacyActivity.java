/*
 * Shows a screen where the user picks whether an event is private and returns the pick to its
 * caller. The starting flag and an optional event color arrive as intent extras read in onInit.
 * The color tints the toolbar and system bars, and the flag is forwarded to an
 * EventPrivacyFragment added in onInitFragments. When the fragment reports a choice through
 * onPrivacySelected, the activity sets an OK result carrying EXTRA_PRIVACY_SELECTED and finishes.
 */
package com.draladex.app.event.edit.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;

public class EventPrivacyActivity extends BaseActivity implements
		EventPrivacyFragment.onPrivacySelectedListener {

	/**
	 * Prefixing with the fully qualified class name keeps the result key from colliding with other
	 * extras in the same intent.
	 */
	private static final String PREFIX = EventPrivacyActivity.class.getName() + '.';

	/**
	 * Result key holding a boolean that is true when the user chose the private option.
	 */
	public static final String EXTRA_PRIVACY_SELECTED = PREFIX + "EXTRA_PRIVACY_SELECTED";

	// Get the previous privacy state
	// ARGUMENTS
	private static final String EVENT_IS_PRIVATE = "EVENT_IS_PRIVATE";
	/**
	 * Intent extra holding the event color as a hex string; when it is absent, the toolbar keeps
	 * its default colors.
	 */
	private static final String EVENT_COLOR = "EVENT_COLOR";

	private String mEventColor;
	private boolean mIsPrivate;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.event_param_activity);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			Spannable text = new SpannableString(getSupportActionBar().getTitle());
			// The span covers the whole title, so all of the toolbar text shows white.
			text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			getSupportActionBar().setTitle(text);

			Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
			// SRC_ATOP recolors only the arrow's opaque pixels, so its shape stays and it turns
			// white.
			upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
		// Customize the toolbar to be display in the event color.
		if (mEventColor != null)
			applyEventColor(mEventColor);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mEventColor = intent.getStringExtra(EVENT_COLOR);
		mIsPrivate = intent.getBooleanExtra(EVENT_IS_PRIVATE, false);
	}

	private void applyEventColor(String eventColorHexa) {
		// Color.parseColor throws IllegalArgumentException if the curated string is not a color it
		// can parse.
		int color = Color.parseColor(EventUtil.getInstance().curateHexColor(thiz, eventColorHexa));
		ColorDrawable colorDrawable = new ColorDrawable(color);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setBackgroundDrawable(colorDrawable);
		}
		setSystemBarsColor(color, 0);
	}


	@Override
	protected void onInitFragments(FragmentTransaction ft) {
		Bundle args = new Bundle();
		args.putBoolean(EVENT_IS_PRIVATE, mIsPrivate);
		EventPrivacyFragment privacyFragment = new EventPrivacyFragment();
		privacyFragment.setArguments(args);
		ft.add(R.id.conList, privacyFragment);
	}

	@Override
	public void onPrivacySelected(boolean isPrivate) {
		// The choice closes the screen at once with no confirm step, so each tap returns RESULT_OK
		// to the caller.
		Intent resultIntent = new Intent();
		mIsPrivate = isPrivate;
		resultIntent.putExtra(EXTRA_PRIVACY_SELECTED, isPrivate);
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}
}

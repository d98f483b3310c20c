/*
 * Hosts ReminderFragment for choosing a reminder and returns the chosen bean to the caller as an
 * activity result. The event colour, the title colour and the NO_COLORED_BAR flag from the intent
 * control toolbar tinting. The reminder extras, the colour and the all-day flag are copied into
 * the fragment's arguments. When the fragment reports a selection through onReminderSelected, the
 * bean is stored under EXTRA_REMINDER_SELECTED and the activity finishes with RESULT_OK.
 */
package com.draladex.app.reminder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;

import java.util.Objects;

public class ReminderActivity extends BaseActivity implements ReminderFragment.onReminderSelectedListener {

	/**
	 * Prefixing the key with the class name keeps this extra distinct from keys used by other
	 * activities.
	 */
	private final static String PREFIX = ReminderActivity.class.getName() + '.';
	public final static String EXTRA_REMINDER_SELECTED = PREFIX + "EXTRA_REMINDER_SELECTED";

	private String eventColor;
	private String titleColor;

	@Override
	protected void onInitViews(final Bundle savedInstanceState) {
		setContentView(R.layout.event_param_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

	@Override
	protected void onInit(final Bundle savedInstanceState) {
        Intent intent = getIntent();
        eventColor = intent.getStringExtra("EVENT_COLOR");
        titleColor = intent.getStringExtra("TITLE_COLOR");
        // White is the fallback title colour, although the tinting below runs only when the
        // TITLE_COLOR extra is present.
        if (titleColor == null) {
            titleColor = "#FFFFFF";
        }
        boolean noColorBar = intent.getBooleanExtra("NO_COLORED_BAR", false);
        // Tinting is skipped in dark mode or when the caller asks for no coloured bar. The action
        // bar null checks skip title and arrow tinting if no action bar is set.
        if (!((DralaDexApplication)DralaDexApplication.getApplication()).isDarkMode() && !noColorBar) {
            if (getIntent().getStringExtra("TITLE_COLOR") != null) {
                if (getSupportActionBar() != null) {
                    Spannable text = new SpannableString(getSupportActionBar().getTitle());
                    text.setSpan(new ForegroundColorSpan(Color.parseColor(titleColor)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    getSupportActionBar().setTitle(text);
                    Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
                    upArrow.setColorFilter(Color.parseColor(titleColor), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(upArrow);
                }
                applyEventColor(eventColor);
            }
        }

    }

	private void applyEventColor(String eventColor) {
	    // The raw colour string goes through curateHexColor before parsing. Color.parseColor
	    // throws IllegalArgumentException if the result is not a colour it accepts.
	    int colorInt = Color.parseColor(EventUtil.getInstance().curateHexColor(this, eventColor));
	    ColorDrawable evtColor = new ColorDrawable(colorInt);
	    if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(evtColor);
        }
	    // Dark status bar icons on a white bar
	    if (Objects.equals(eventColor, "#FFFFFF")) {
	        int flags = getWindow().getDecorView().findViewById(android.R.id.content).getSystemUiVisibility();
	        // OR-ing the flag into the current visibility keeps any other system UI flags that are
	        // already set.
	        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
	        getWindow().getDecorView().findViewById(android.R.id.content).setSystemUiVisibility(flags);
	    }
    }

	@Override
	protected void onInitFragments(final FragmentTransaction ft) {
		Bundle args = new Bundle();
        // Extras are forwarded as they are, so any missing extra reaches the fragment as null or
        // false.
        args.putSerializable("EVENT_REMINDER", getIntent().getSerializableExtra("EVENT_REMINDER"));
        args.putSerializable("EVENT_EXISTING_REMINDER1", getIntent().getSerializableExtra("EVENT_EXISTING_REMINDER1"));
        args.putSerializable("EVENT_EXISTING_REMINDER2", getIntent().getSerializableExtra("EVENT_EXISTING_REMINDER2"));
        args.putString("EVENT_COLOR", eventColor);
        args.putBoolean("NO_COLORED_BAR", getIntent().getBooleanExtra("NO_COLORED_BAR", false));
        args.putBoolean("IS_ALL_DAY", getIntent().getBooleanExtra("IS_ALL_DAY", false));
        ReminderFragment fragment = new ReminderFragment();
		fragment.setArguments(args);
		ft.add(R.id.conList, fragment);
	}

	@Override
	public void onReminderSelected(CustomReminderBean reminderSelected) {
		Intent data = new Intent();
		data.putExtra(EXTRA_REMINDER_SELECTED, reminderSelected);
		setResult(RESULT_OK, data);
		finish();
	}
}

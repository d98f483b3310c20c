/*
 * Hosts the screen where the user picks how a recurring event ends. onInit reads the current end
 * date, occurrence count, start date and first weekday from the launching intent. onInitFragments
 * copies those fields into the arguments of an EndRecurrencyFragment, so it depends on onInit
 * having filled them first. When the fragment reports a choice through onDateSelected, the
 * activity returns it to its caller as a RESULT_OK intent and finishes.
 */
package com.draladex.app.event.edit.endrecurrency;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.util.EventUtil;

import java.util.Calendar;
import java.util.Date;

public class EndRecurrencyActivity extends BaseActivity implements EndRecurrencyFragment.onDateSelectedListener {
	
    /**
     * The class-name prefix keeps these extra keys apart from those of other screens.
     */
    private static final String PREFIX = EndRecurrencyActivity.class.getName() + '.';
	
	/**
	 * These keys serve both as fragment argument keys and as keys for the chosen end date and
	 * count in the result intent.
	 */
	public static final String EXTRA_END_RECURRENCY_SELECTED = PREFIX + "EXTRA_END_RECURRENCY_SELECTED";
	public static final String EXTRA_END_RECURRENCE_OCCURRENCE = PREFIX + "EXTRA_END_RECURRENCE_OCCURRENCE";

	private Calendar mRecurrencyEndDate;
	private int mCountOccurrences;
	private Date mStartDate;
	private int mCalendarFirstDayOfWeek;

	String titleColor;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.event_param_activity);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String eventColor = intent.getStringExtra("EVENT_COLOR");
		titleColor = intent.getStringExtra("TITLE_COLOR");
		if (titleColor == null) {
			titleColor = "#FFFFFF";
		}
		mRecurrencyEndDate = (Calendar) intent.getSerializableExtra("EVENT_END_RECURRENCY");
		mStartDate = (Date) intent.getSerializableExtra("EVENT_START_DATE");
		// 0 when absent, which the list treats as no count-based end; -1 is the first-weekday
		// default when the editor passed none.
		mCountOccurrences = intent.getIntExtra("EVENT_END_OCCURRENCE", 0);
		mCalendarFirstDayOfWeek = intent.getIntExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, -1);
		boolean noColoredBar = intent.getBooleanExtra("NO_COLORED_BAR", false);
		// With NO_COLORED_BAR set, the action bar keeps its theme colour.
		if (noColoredBar) return;
		applyEventColor(eventColor);
	}

	/**
	 * The colour string is normalised by curateHexColor before parsing, and the bar is tinted only
	 * when an action bar exists.
	 */
	private void applyEventColor(@Nullable String eventColor) {
		int intColor = Color.parseColor(EventUtil.getInstance().curateHexColor(this, eventColor));
	    ColorDrawable colorDrawable = new ColorDrawable(intColor);
	    if (getSupportActionBar() != null) getSupportActionBar().setBackgroundDrawable(colorDrawable);
	}

	@Override
	protected void onInitFragments(FragmentTransaction aTransaction) {
		final Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_END_RECURRENCY_SELECTED, mRecurrencyEndDate);
		bundle.putSerializable("EVENT_START_DATE", mStartDate);
		bundle.putInt(EXTRA_END_RECURRENCE_OCCURRENCE, mCountOccurrences);
		bundle.putInt(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek);
		EndRecurrencyFragment endRecurrencyFragment = new EndRecurrencyFragment();
		endRecurrencyFragment.setArguments(bundle);
		aTransaction.add(R.id.conList, endRecurrencyFragment);
	}

	@Override
	public void onDateSelected(Calendar selectedDate, int countOccurrences) {
		Intent data = new Intent();
		data.putExtra(EXTRA_END_RECURRENCY_SELECTED, selectedDate);
		data.putExtra(EXTRA_END_RECURRENCE_OCCURRENCE, countOccurrences);
		setResult(RESULT_OK, data);
		finish();
	}
}

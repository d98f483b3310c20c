package com.draladex.app.location;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.draladex.R;

/**
 * One choice of the temporary sharing durations: shows its duration (minutes, or hours from one
 * hour up) and keeps the minute count.
 */
public class TemporaryTimersettinsView extends AppCompatTextView {

	private int mValue;

	public TemporaryTimersettinsView(Context context) {
		super(context);
	}

	public TemporaryTimersettinsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TemporaryTimersettinsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * @param minutes the duration in minutes
	 */
	public void setValue(int minutes) {
		mValue = minutes;
		if (minutes >= 60 && minutes % 60 == 0) {
			final int hours = minutes / 60;
			setText(getResources().getQuantityString(R.plurals.custom_reminder_hours, hours, String.valueOf(hours)));
		} else {
			setText(getResources().getQuantityString(R.plurals.custom_reminder_minutes, minutes, String.valueOf(minutes)));
		}
	}

	/**
	 * @return the duration in minutes
	 */
	public int getValue() {
		return mValue;
	}
}

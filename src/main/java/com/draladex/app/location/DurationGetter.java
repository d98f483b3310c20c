/*
 * Maps a position in a fixed table of minute counts to a localized label; counts under 60 use the
 * minutes string and others whole hours, so position 2 (120) shows 2 hours.
 */
package com.draladex.app.location;

import android.content.Context;

import com.draladex.R;

public class DurationGetter {
	private static final int[]	minutes	= { 30, 60, 120, 480, 720, 1440 };

	Context context;

	public DurationGetter(Context context) {
		this.context = context;
	}

	public String getTextDurationForPosition(int position) {
		int min = minutes[position];
		if (min < 60) {
			return context.getString(R.string.location_sharing_temporary_n_minutes, min);
		} else {
			return context.getString(R.string.location_sharing_temporary_n_hours, min / 60);
		}
	}

}

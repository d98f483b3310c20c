/*
 * Spinner adapter over the reminder_strings labels that greys out its text when disabled. Two
 * static helpers convert between a spinner position and a reminder. Position 0 means no reminder,
 * 1 to 4 mean minutes, 5 and 6 mean hours, and 7 and 8 mean days. The amounts come from
 * reminder_values at the same position.
 */
package com.draladex.app.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderBean;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

public class ReminderAdapter extends ArrayAdapter<CharSequence> {

	/**
	 * Changed through setEnabled, which calls notifyDataSetChanged so visible rows redraw with the
	 * new text colour.
	 */
	private boolean mEnabled = true;

	public ReminderAdapter(Context context) {
		super(context, R.layout.event_edit_spinner, context.getResources().getTextArray(R.array.reminder_strings));
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView convertedView = (TextView) super.getView(position, convertView, parent);
		if (mEnabled) {
			convertedView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_text_default, null));
		} else {
			convertedView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_text_disabled, null));
		}
		return convertedView;
	}

	public void setEnabled(boolean aEnable) {
		mEnabled = aEnable;
		notifyDataSetChanged();
	}

	public static int indexFromReminder(Resources res, IReminder reminder) {
		// Anything that is not a snooze reminder with a value maps to position 0.
		if (reminder == null || reminder.getReminderType() == null || reminder.getReminderType() != ReminderTypeEnum.SNOOZE || reminder.getReminderValue() == null) {
			return 0;
		}
		int index;
		int value = reminder.getReminderValue();
		// Minute values are matched against the minute positions 0 to 4 of reminder_values, and the
		// first equal entry wins. An unlisted value falls through to the checks below and ends at 0.
		if (reminder.getReminderUnit() == ReminderUnitEnum.MINUTE) {
			int[] arrayValues = res.getIntArray(R.array.reminder_values);
			for (index = 0; index < 5; index++) {
				if (arrayValues[index] == value) {
					return index;
				}
			}
		}
		// Hour and day amounts are matched against fixed values 1 and 2 rather than
		// reminder_values. A round trip through reminderFromIndex returns the same position only
		// if entries 5 to 8 of that array hold 1, 2, 1, 2.
		if (reminder.getReminderUnit() == ReminderUnitEnum.HOUR) {
			if (value == 1) {
				return 5;
			} else if (value == 2) {
				return 6;
			}
		}
		if (reminder.getReminderUnit() == ReminderUnitEnum.DAY) {
			if (value == 1) {
				return 7;
			} else if (value == 2) {
				return 8;
			}
		}
		return 0;
	}

	public static IReminder reminderFromIndex(Resources res, int index) {
		// Each call builds a fresh bean. Position 0 sets only the type, leaving the unit and value
		// at the bean's defaults.
		IReminder result = new ReminderBean();
		int[] arrayValues = res.getIntArray(R.array.reminder_values);
		switch (index) {
		case 0:
			result.setReminderType(ReminderTypeEnum.NONE);
			return result;
		case 1:
		case 2:
		case 3:
		case 4:
			result.setReminderType(ReminderTypeEnum.SNOOZE);
			result.setReminderUnit(ReminderUnitEnum.MINUTE);
			result.setReminderValue(arrayValues[index]);
			return result;
		case 5:
		case 6:
			result.setReminderType(ReminderTypeEnum.SNOOZE);
			result.setReminderUnit(ReminderUnitEnum.HOUR);
			result.setReminderValue(arrayValues[index]);
			return result;
		case 7:
		case 8:
			result.setReminderType(ReminderTypeEnum.SNOOZE);
			result.setReminderUnit(ReminderUnitEnum.DAY);
			result.setReminderValue(arrayValues[index]);
			return result;
		// Positions past 8 produce a SOMETHING_ELSE snooze whose value is the position itself; for
		// example, index 12 gives value 12.
		default: {
			result.setReminderType(ReminderTypeEnum.SNOOZE);
			result.setReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
			result.setReminderValue(index);
			break;
		}
		}
		return result;

	}
}

/*
 * Draws the rows of the end-of-recurrence list and highlights the option that matches the current
 * setting. The end date and count are fixed at construction. For each row, getView takes the label
 * from a string array by position. For the active row it shows the icon and tints the background,
 * and for the date or count row it replaces the label with the formatted value.
 */
package com.draladex.app.event.edit.endrecurrency;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.widget.IconView;

import java.util.Calendar;

public class EventEndRecurrencyAdapter extends ArrayAdapter<CharSequence> {

    private final Calendar mEndRecurrenceDate;
    /**
     * 0 means no count-based end.
     */
    private final int mCountOccurrences;

    public EventEndRecurrencyAdapter(Context context, Calendar aEndRecurrenceDate, int aCountOccurrences) {
        // The resource id is 0 because getView inflates its own row layout.
        super(context, 0);
        this.mEndRecurrenceDate = aEndRecurrenceDate;
        this.mCountOccurrences = aCountOccurrences;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_param_list_item, parent, false);
        }

        IconView icoSelectedParam = (IconView) convertView.findViewById(R.id.icoSelectedParam);
        TextView txtParam = (TextView) convertView.findViewById(R.id.txtParam);
        // A recycled view may still carry the previous row's icon and colour, so both are reset
        // before the position is checked.
        icoSelectedParam.setVisibility(View.INVISIBLE);
        icoSelectedParam.setIconResource(R.drawable.ic_end_repeat_24dp);

		int borderColor = ResourcesCompat.getColor(getContext().getResources(), R.color.fwSurface, null);
		int separatorColor = ResourcesCompat.getColor(getContext().getResources(), R.color.fwOnSurface10, null);

        convertView.setBackgroundColor(borderColor);

        // The label is looked up by position in the array, not from the adapter's items, so the
        // array needs an entry for every position shown.
        String label = getContext().getResources().getStringArray(R.array.event_edit_recurrencyEndDate)[position];
        txtParam.setText(label);

        switch (position) {
            case 0: {
                // The first row is active only when neither a date nor a count is set.
                if (mEndRecurrenceDate == null && mCountOccurrences == 0) {
                    icoSelectedParam.setVisibility(View.VISIBLE);
                    convertView.setBackgroundColor(separatorColor);
                }
                break;
            }
            case 1: {
                if (mEndRecurrenceDate != null) {
                    icoSelectedParam.setVisibility(View.VISIBLE);
                    convertView.setBackgroundColor(separatorColor);
                    // E.g. an abbreviated month with day and year in the device locale, inserted
                    // into the end-date label.
                    String dateStr = DateUtils.formatDateTime(getContext(), mEndRecurrenceDate.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

                    txtParam.setText(getContext().getString(R.string.event_detail_recurrencyEndDate, dateStr));
                }
                break;
            }
            case 2: {
                // A non-zero count, for example 5, is inserted into the times label.
                if (mCountOccurrences != 0) {
                    icoSelectedParam.setVisibility(View.VISIBLE);
                    convertView.setBackgroundColor(separatorColor);
                    txtParam.setText(getContext().getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences));
                }
            }
            default:
                break;
        }
        return convertView;
    }
}

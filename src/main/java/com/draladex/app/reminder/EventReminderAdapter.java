/*
 * Adapter for the event's reminder list. Every row shows the reminder icon and label, and only the
 * selected bean shows the icon and a tinted background. Rows are inflated from
 * event_param_list_item, or reused when Android passes a convertView.
 */
package com.draladex.app.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.widget.IconView;

import java.util.List;

public class EventReminderAdapter extends ArrayAdapter<CustomReminderBean> {
	
	private final List<CustomReminderBean> list;
	private final Context mContext;

    EventReminderAdapter(Context context, List<CustomReminderBean> list) {
        // Passing 0 as the resource works because getView always inflates its own layout and never
        // uses the superclass view.
        super(context, 0, list);
		mContext = context;
		this.list = list;
	}

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        CustomReminderBean reminder = list.get(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.event_param_list_item, parent, false);
        }

        IconView icon = view.findViewById(R.id.icoSelectedParam);
        TextView textView = view.findViewById(R.id.txtParam);


        icon.setIconResource(R.drawable.ic_reminder_24dp);
        if (reminder.getSelected()) {
            icon.setVisibility(View.VISIBLE);
            view.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwOnSurface10, null));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or
            // not a row is selected.
            icon.setVisibility(View.INVISIBLE);
            view.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwSurface, null));
        }
        textView.setText(reminder.getReminderLabel());
        return view;
    }
}

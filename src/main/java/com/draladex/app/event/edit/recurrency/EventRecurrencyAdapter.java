/*
 * Renders a list of CustomRecurrenceBean options as rows showing each bean's label, with a repeat
 * icon and a highlighted background on beans flagged as selected.
 */
package com.draladex.app.event.edit.recurrency;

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

public class EventRecurrencyAdapter extends ArrayAdapter<CustomRecurrenceBean> {

    private final List<CustomRecurrenceBean> list;

    EventRecurrencyAdapter(Context context, List<CustomRecurrenceBean> recurrenceList) {
        // Layout resource 0 is passed because getView inflates its own row layout.
        super(context, 0, recurrenceList);
        list = recurrenceList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomRecurrenceBean bean = list.get(position);

        // Inflate a new view if no existing one is being reused
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.event_param_list_item,
                    parent, false);
        }

        IconView icon = convertView.findViewById(R.id.icoSelectedParam);
        TextView text = convertView.findViewById(R.id.txtParam);
        icon.setIconResource(R.drawable.ic_repeat_24dp);
        // Both branches set icon visibility and background because a recycled row may still carry
        // the previous bean's state; INVISIBLE keeps the icon's space in the row.
        if (bean.getSelected()) {
            icon.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.fwOnSurface10, null));
        } else {
            icon.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.fwSurface, null));
        }
        text.setText(bean.getLabel());

        // Return the completed view to render on screen
        return convertView;
    }
}

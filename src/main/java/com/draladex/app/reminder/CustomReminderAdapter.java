/*
 * Renders each row of the custom reminder list. A selected bean gets a formatted label in the
 * caller's accent colour on a tinted background. Every other bean shows its plain label in the
 * default text colour on the surface background. The list passed in is the same instance the
 * dialog changes, so selection changes appear after notifyDataSetChanged.
 */
package com.draladex.app.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;

import java.util.List;
import java.util.Locale;

class CustomReminderAdapter extends ArrayAdapter<CustomReminderBean> {

    private final int layoutResId;
    private final Context mContext;
    private final int customColor;

    private final List<CustomReminderBean> list;

    /**
     * color is an already resolved colour int and is applied directly as the selected text colour.
     */
    CustomReminderAdapter(Context context, int layoutResource, List<CustomReminderBean> objects, int color) {
        super(context, layoutResource, objects);
        mContext = context;
        list = objects;
        layoutResId = layoutResource;
        customColor = color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomReminderBean item = list.get(position);

        View view = convertView;
        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            view = vi.inflate(layoutResId, parent, false);
            // The selection icon is hidden only when a row is inflated. Recycled rows keep it
            // hidden because this adapter never makes it visible.
            view.findViewById(R.id.icoSelectedParam).setVisibility(View.GONE);
        }

        // Both branches set the text, the text colour and the background, so a recycled row never
        // keeps the styling of the item it showed before.
        TextView text = view.findViewById(R.id.txtParam);
        if (item.getSelected()) {
            text.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.custom_reminder_selected_value), item.getReminderLabel()));
            text.setTextColor(customColor);
            view.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwOnSurface10, null));
        } else {
            text.setText(item.getReminderLabel());
            text.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_default_default));
            view.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwSurface, null));
        }

        return view;
    }

}

/*
 * Lists drawer navigation entries, one row per NavigationItem showing only its title, reusing rows
 * the list recycles instead of inflating new ones.
 */
package com.draladex.app.navigationdrawer.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.ViewHolder;

public class NavigationAdapter extends ArrayAdapter<NavigationItem> {
	public NavigationAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationItem item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_list_item, parent, false);
		}
		TextView txtTitle = ViewHolder.get(convertView, R.id.txtTitle);
		// titleResId is a string resource id, so setText looks up the localized text.
		txtTitle.setText(item.titleResId);
		return convertView;
	}

}

package com.draladex.app.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.ViewHolder;

/**
 * Rows of {@link CountryCodeListFragment}: the country name and its dialling prefix.
 */
public class CountryCodeAdapter extends ArrayAdapter<CountryCode> {

	public CountryCodeAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_code_item, parent, false);
		}
		CountryCode countryCode = getItem(position);
		TextView txtCountryName = ViewHolder.get(convertView, R.id.txtCountryName);
		txtCountryName.setText(countryCode.countryName);
		TextView txtPrefix = ViewHolder.get(convertView, R.id.txtPrefix);
		txtPrefix.setText(countryCode.prefix);
		return convertView;
	}
}

/*
 * Shows a list of event input beans as rows, each with a title, a formatted date text, an optional
 * location and a day and month badge taken from the start date. getView inflates a row only when
 * no recycled view is passed in, looks up its five text views once into a ViewHolder and stores it
 * as the view's tag; later calls read the holder back from the tag. fillWith then rewrites every
 * field from the item at that position.
 */
package com.draladex.app.event.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.DateTimeUtil;
import com.dranero.fiz.api.event.EventInputBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class IcsReceiverAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater layoutInflater;
	/**
	 * The list passed in is kept by reference, not copied, and getCount, getItem and getView all
	 * read it directly.
	 */
	private final List<EventInputBean> listData;

	class ViewHolder {
		TextView titleView;
		TextView descriptionView;
		TextView locationView;
		TextView dateView;
		TextView monthView;

		/**
		 * Each holder owns its formatters, fixed to the default locale when the holder is built;
		 * "d" gives the day of the month without a leading zero, such as 5, and "MMM" gives the
		 * short month name.
		 */
		SimpleDateFormat formatDay = new SimpleDateFormat("d", Locale.getDefault());
		SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.getDefault());

		public void fillWith(EventInputBean event) {
			titleView.setText(event.getText());
			String text = DateTimeUtil.formatDateForEventInput(context, event);
			descriptionView.setText(text);
			// Rows are recycled, so both branches must set the visibility; otherwise a reused row
			// could keep the location of an earlier event visible.
			if (event.getWhere() != null && !event.getWhere().isEmpty()) {
				locationView.setText(event.getWhere());
				locationView.setVisibility(View.VISIBLE);
			} else {
				locationView.setVisibility(View.GONE);
			}
			dateView.setText(formatDay.format(event.getStartDate()));
			monthView.setText(formatMonth.format(event.getStartDate()));
		}
	}

	public IcsReceiverAdapter(Context context, int resource, List<EventInputBean> objects) {
		this.context = context;
		listData = objects;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// created; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ics_receiver_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.txtDescription);
			holder.locationView = (TextView) convertView.findViewById(R.id.txtLocation);
			holder.dateView = (TextView) convertView.findViewById(R.id.txtContentDate);
			holder.monthView = (TextView) convertView.findViewById(R.id.txtContentMonth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// fillWith overwrites every field, so nothing from the row's previous item stays on
		// screen.
		holder.fillWith(listData.get(position));
		return convertView;
	}
}

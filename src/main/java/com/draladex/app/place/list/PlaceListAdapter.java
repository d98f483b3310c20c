/*
 * Shows a list of place rows, where each Item is either a saved place or one of three entries for
 * adding a home, work or other place. onBindViewHolder fills a row by checking the item's fields
 * in a fixed order, and the first match sets the name, subtitle and icon. When a current location
 * is known, a saved place's subtitle starts with its distance. Each setter swaps in new state and
 * rebinds every row. The adapter is handed to each row binding, and onClick passes the item on to
 * the listener.
 */
package com.draladex.app.place.list;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.databinding.PlaceListItemBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.UnitUtil;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.List;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.ViewHolder> {

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private final OnRecyclerViewItemClickListener<Item> mItemClickListener;
	/**
	 * Stays null until setItems is called, and getItemCount reports 0 while it is null.
	 */
	private List<Item> mItems;
	/**
	 * When this is null, addresses are shown without a distance prefix.
	 */
	private Location mCurrentLocation;
	/**
	 * Padding in pixels, read once. It is put around resource icons and set to zero for loaded
	 * pictures.
	 */
	private final int mIconPadding;

	public PlaceListAdapter(Context context, OnRecyclerViewItemClickListener<Item> itemClickListener) {
		super();
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mItemClickListener = itemClickListener;
		this.mIconPadding = context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		PlaceListItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_list_item, parent, false);
		return new ViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Safe to index here because getItemCount is 0 until mItems is set.
		Item item = mItems.get(position);
		holder.binding.setItem(item);
		holder.binding.setAdapter(this);
		// Applies the bound variables right away, so the row shows this item before the direct
		// view updates below.
		holder.binding.executePendingBindings();
		// A picture load still pending for this recycled holder would paint over the icon set below.
		GlideApp.with(mContext).clear(holder.binding.icoIcon);
		// A saved place takes precedence over the add flags. The flags are then checked as home,
		// work and finally unknown.
		if (item.place != null) {
			holder.binding.txtName.setText(item.place.getName());

			String formattedAddress = LocationUtil.getFormattedAddress(item.place.getGeocodedAddress());
			if (mCurrentLocation == null) {
				holder.binding.txtAddress.setText(formattedAddress);
			} else {
				Location placeLocation = LocationUtil.getLocation(item.place);
				// Location.distanceTo returns metres. For example, 1234.5 is passed to
				// UnitUtil.formatLength and then placed before the address by the two-argument
				// string resource.
				float distance = mCurrentLocation.distanceTo(placeLocation);
				String formatedDistance = UnitUtil.formatLength(mContext, distance);
				String addressStr = mContext.getString(R.string.place_list_address, formatedDistance, formattedAddress);
				holder.binding.txtAddress.setText(addressStr);
			}

			final String url = PictureUtil.getMarkerPictureUrlStr(item.place);
			// A null URL means the place has no picture, so the row shows the type icon on a
			// coloured background instead.
			if (url == null) {
				holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
				holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
				holder.binding.icoIcon.setIconBackgroundColorResource(R.color.location_place_icon_bg);
			} else {
				// Padding is cleared so the circle-cropped picture fills the whole icon view.
				holder.binding.icoIcon.setPadding(0, 0, 0, 0);
				GlideApp.with(mContext)
						.load(url)
						.circleCrop()
						.into(holder.binding.icoIcon);
			}
		} else if (item.isAddHome) {
			holder.binding.txtName.setText(R.string.place_edit_title_create_home);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_home_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.HOME));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		} else if (item.isAddWork) {
			holder.binding.txtName.setText(R.string.place_edit_title_create_work);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_work_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.WORK));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		} else if (item.isAddUnknown) {
			holder.binding.txtName.setText(R.string.place_edit_title_create);
			holder.binding.txtAddress.setText(R.string.place_edit_title_create_subtitle);
			holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
			holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMediumAdd(PlaceTypeEnum.UNKNOWN));
			holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
		}
	}

	@Override
	public int getItemCount() {
		if (mItems == null) {
			return 0;
		}
		return mItems.size();
	}

	/**
	 * Handed to the row binding through setAdapter, and it passes the tapped item unchanged to the
	 * listener.
	 */
	public void onClick(Item item) {
		mItemClickListener.onListItemClick(item);
	}

	public void setItems(List<Item> items) {
		// Keeps the caller's list reference and redraws every row, because no finer change
		// notification is made.
		this.mItems = items;
		notifyDataSetChanged();
	}

	public void setCurrentLocation(Location currentLocation) {
		mCurrentLocation = currentLocation;
		// Every row is rebound so that distance prefixes appear, change or disappear.
		notifyDataSetChanged();
	}

	// INNER CLASSES

	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Kept so binding can reach the row's views and variables without a findViewById call.
		 */
		private final PlaceListItemBinding binding;

		public ViewHolder(PlaceListItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}

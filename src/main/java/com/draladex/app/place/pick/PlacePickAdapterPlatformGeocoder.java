/*
 * Shows a pickable list of places whose search results come from the platform Geocoder. The
 * adapter starts out showing every place given to it, and local places are never matched against
 * the query here. setQuery runs a Geocoder lookup for up to 10 addresses in a SimpleAsyncTask. On
 * success it replaces the rows with address items, or with a single empty-state header. Rows are
 * bound as headers or items just as in the Google-backed adapter, and item clicks go to the
 * listener given at construction.
 */
package com.draladex.app.place.pick;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.databinding.PlacePickHeaderBinding;
import com.draladex.databinding.PlacePickItemBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.UnitUtil;
import com.draladex.util.queryhighlight.QueryHighlighter;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacePickAdapterPlatformGeocoder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Used for resources, inflation, picture loading and as the owner of each SimpleAsyncTask.
	 */
	private final BaseActivity mActivity;
	private final LayoutInflater mLayoutInflater;
	private final @NonNull
	OnRecyclerViewItemClickListener<ComposedPlaceItem> mItemClickListener;
	private final int mIconPadding;

	// All places initially given to the adapter
	private final List<ComposedPlaceItem> mAllPlaces;

	// List of results
	private List<ComposedPlaceItem> mResultList;

	private final int customColor;
	private final QueryHighlighter mQueryHighlighter;

	// Used to display the query
	private String mQuery;

	// Used to display headers and compute the distances
	private Location mCurrentLocation;

	/**
	 * The initial rows are a copy of mAllPlaces, so clearing them after a search leaves the given
	 * list untouched.
	 */
	PlacePickAdapterPlatformGeocoder(@NonNull BaseActivity activity,
																	 @NonNull OnRecyclerViewItemClickListener<ComposedPlaceItem> itemClickListener,
																	 @NonNull List<ComposedPlaceItem> mAllPlaces,
																	 int customColor) {

		this.mActivity = activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
		mItemClickListener = itemClickListener;
		mIconPadding = activity.getResources()
				.getDimensionPixelSize(R.dimen.common_smallPadding);
		this.mAllPlaces = mAllPlaces;
		this.mResultList = new ArrayList<>(mAllPlaces.size());
		this.mResultList.addAll(mAllPlaces);
		this.customColor = customColor;
		mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
	}

	@Override
	public int getItemCount() {
		return (mResultList == null) ? 0 : mResultList.size();
	}

	/**
	 * The list is copied so that the clear() after a search does not change the caller's list.
	 */
	public void setItems(List<ComposedPlaceItem> newList) {
		this.mResultList = new ArrayList<>(newList.size());
		this.mResultList.addAll(newList);
		notifyDataSetChanged();
	}

	/**
	 * All rows are rebound because the Google header title and the address distances depend on the
	 * location.
	 */
	public void setCurrentLocation(Location currentLocation) {
		this.mCurrentLocation = currentLocation;
		notifyDataSetChanged();
	}

	/**
	 * 0 marks a header row and 1 an item row, the same split used by onCreateViewHolder and the
	 * casts in onBindViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		super.getItemViewType(position);
		if (mResultList.get(position).header != null) {
			return 0;
		}
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == 0) {
			PlacePickHeaderBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_pick_header, parent, false);
			return new HeaderViewHolder(binding);
		} else {
			PlacePickItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_pick_item, parent, false);
			return new ItemViewHolder(binding);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder tHolder, int position) {
		final ComposedPlaceItem item = mResultList.get(position);

		if (item == null) {
			return;
		}

		if (item.header != null) {
			HeaderViewHolder holder = (HeaderViewHolder) tHolder;
			// Only the empty-state header, (false, false), is created in this class. The other two
			// header kinds can come only from items passed in.
			if (item.header.isPlaceHeader) {
				holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
				holder.binding.txtHeaderTitle.setText(mActivity.getResources().getString(R.string.place_pick_header_circle_suggestions));
				holder.binding.ivAttribution.setVisibility(View.GONE);
			} else if (item.header.isGoogleHeader) {
				if (mCurrentLocation == null) {
					holder.binding.txtHeaderTitle.setVisibility(View.GONE);
				} else {
					holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
					holder.binding.txtHeaderTitle.setText(mActivity.getResources()
							.getString(R.string.place_pick_header_nearby_suggestions));
				}
				holder.binding.ivAttribution.setVisibility(View.VISIBLE);
			} else {
				// Then this header is displayed only if we have not any autocomplete result from any source
				if (mQuery != null && !mQuery.isEmpty()) {
					holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
					holder.binding.txtHeaderTitle.setText(mActivity.getResources().getString(R.string.no_address_suggestion));
				} else {
					holder.binding.txtHeaderTitle.setVisibility(View.GONE);
				}
				holder.binding.ivAttribution.setVisibility(View.GONE);
			}
		} else {
			ItemViewHolder holder = (ItemViewHolder) tHolder;

			// Pass the click event back to the item click listener
			holder.binding.getRoot().setOnClickListener(view -> mItemClickListener.onListItemClick(item));
			holder.binding.executePendingBindings();
			// A picture load still pending for this recycled holder would paint over the icon set below.
			GlideApp.with(mActivity).clear(holder.binding.icoIcon);

			if (item.place != null) {
				mQueryHighlighter.setText(holder.binding.txtName,
						item.place.getName(),
						mQuery);

				String address = LocationUtil.getFormattedAddress(item.place.getGeocodedAddress());
				if (mCurrentLocation == null) {
					holder.binding.txtAddress.setText(address);
				} else {
					Location location = LocationUtil.getLocation(item.place);
					// A place with no location keeps its plain address with no distance.
					if (location != null) {
						float distance = mCurrentLocation.distanceTo(location);
						String str = UnitUtil.formatLength(mActivity, distance);
						address = mActivity.getString(R.string.place_list_address, str, address);
					}
				}
				mQueryHighlighter.setText(holder.binding.txtAddress, address, mQuery);

				String iconUrl = PictureUtil.getMarkerPictureUrlStr(item.place);
				// Resource icons get padding and the custom background colour, while remote
				// pictures get no padding and a circle crop.
				if (iconUrl == null) {
					holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
					holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
					holder.binding.icoIcon.setIconBackgroundColor(customColor);
				} else {
					holder.binding.icoIcon.setPadding(0, 0, 0, 0);
					GlideApp.with(mActivity)
							.load(iconUrl)
							.circleCrop()
							.into(holder.binding.icoIcon);
				}
			} else if (item.placeSearchResult != null) {
				// Geocoder results show the first address line as the name and the query as the
				// second line.
				mQueryHighlighter.setText(holder.binding.txtName,
						item.placeSearchResult.primaryText,
						mQuery);
				mQueryHighlighter.setText(holder.binding.txtAddress,
						item.placeSearchResult.secondaryText,
						mQuery);
				holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
				holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(PlaceTypeEnum.UNKNOWN));
				holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
			}
		}
	}

	public void setQuery(final String query) {
		// A null, empty or unchanged query does nothing, so the list keeps its previous rows.
		// mQuery is updated before the lookup finishes.
		if (query != null
				&& !StringUtil.isNullOrEmpty(query)
				&& !query.equals(mQuery)) {

			mQuery = query;

			// Filled by the background work and read only in the completion callback.
			final List<Address> result = new ArrayList<>();

			new SimpleAsyncTask(mActivity,
					() -> {
						Geocoder geocoder = LocationUtil.getGeocoder(mActivity);
						try {
							// Asks the Geocoder for at most 10 addresses matching the raw query
							// text.
							List<Address> found = geocoder.getFromLocationName(query, 10);
							if (found != null) {
								result.addAll(found);
							}
						} catch (IOException e) {
							// The IOException is wrapped and thrown out of the background work.
							throw new FizRuntimeException(e);
						}
					},
					success -> {
						// When the task does not succeed, the rows are left unchanged.
						if (success) {
							mResultList.clear();
							if (result.size() > 0) {
								for (final Address one : result) {
									// No network is used here: each call builds a new
									// GeocodedAddress from the captured Address.
									ComposedPlaceItem.PlaceSearchResult placeResult = new ComposedPlaceItem.PlaceSearchResult() {
										@Override
										GeocodedAddress getGeocodedAddress() {
											GeocodedAddress geocodedAddress = new GeocodedAddress();
											LocationUtil.fillGeocodedAddress(geocodedAddress, one);
											return geocodedAddress;
										}
									};
									placeResult.primaryText = one.getAddressLine(0);
									placeResult.secondaryText = query;
									// The feature name is used unless it is null or starts with a
									// digit, in which case the first address line is used. For
									// example, a feature name of "12" gives way to "12 Main St".
									placeResult.name = (one.getFeatureName() == null || Character.isDigit(one.getFeatureName().charAt(0)))
											? one.getAddressLine(0)
											: one.getFeatureName();
									ComposedPlaceItem item = new ComposedPlaceItem(null, placeResult, null);
									mResultList.add(item);
								}
							} else {
								// An empty lookup leaves a single empty-state header, whose title
								// shows no_address_suggestion because mQuery is non-empty here.
								ComposedPlaceItem item = new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(false, false));
								mResultList.add(0, item);
							}
							notifyDataSetChanged();
						}
					}
			).execute();
		}
	}

	/**
	 * Holds the item binding so onBindViewHolder reaches its views without looking them up.
	 */
	private class ItemViewHolder extends RecyclerView.ViewHolder {

		private final PlacePickItemBinding binding;

		ItemViewHolder(PlacePickItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}

	/**
	 * Holds the header binding used for the title text and the attribution image.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		private final PlacePickHeaderBinding binding;

		HeaderViewHolder(PlacePickHeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

}

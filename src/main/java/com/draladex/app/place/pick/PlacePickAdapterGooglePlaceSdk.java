/*
 * Shows a pickable list of places that mixes local places matched by text with Google Places
 * autocomplete predictions, with header rows between the groups. The adapter starts out showing
 * every local place. setQuery hands the text to a Filter, whose worker thread runs the blocking
 * getAutocomplete. publishResults then swaps in the new list on the main thread and refreshes it.
 * Rows that carry a header get a header view and other rows get an item view, and item clicks go
 * to the listener given at construction. setCurrentLocation changes the Google header title and
 * prefixes local addresses with a distance.
 */
package com.draladex.app.place.pick;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.databinding.PlacePickHeaderBinding;
import com.draladex.databinding.PlacePickItemBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.UnitUtil;
import com.draladex.util.log.Log;
import com.draladex.util.queryhighlight.Normalizer;
import com.draladex.util.queryhighlight.QueryHighlighter;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class PlacePickAdapterGooglePlaceSdk extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private final @NonNull
	OnRecyclerViewItemClickListener<ComposedPlaceItem> mItemClickListener;
	/**
	 * Padding put around resource icons; it is set back to 0 when a remote picture is loaded, so
	 * each bind must set it again.
	 */
	private final int mIconPadding;

	// Used for google api suggestions
	private final GoogleApiClient mGoogleApiClient;
	/**
	 * Passed unchanged with the normalized query to every autocomplete prediction request.
	 */
	private final @NonNull LatLngBounds mBounds;
	/**
	 * May be null and is forwarded to the prediction request as is.
	 */
	private final @Nullable
	AutocompleteFilter mPlaceFilter;

	// All places, used for local matching
	private final List<ComposedPlaceItem> mAllPlaces;

	// List of results
	private List<ComposedPlaceItem> mResultList;

	/**
	 * Background colour of resource icons for local places; predictions use a fixed translucent
	 * black instead.
	 */
	private final int customColor;
	private final QueryHighlighter mQueryHighlighter;

	// Used to display the query
	private String mQuery;

	// Used to display headers and compute the distances
	private Location mCurrentLocation;

	// Custom filter
	private final Filter mFilter;

	/**
	 * mAllPlaces is kept by reference and searched again on every query. mResultList starts as a
	 * separate copy, so the clear() in publishResults can never empty mAllPlaces.
	 */
	PlacePickAdapterGooglePlaceSdk(@NonNull Context context,
																 @NonNull OnRecyclerViewItemClickListener<ComposedPlaceItem> itemClickListener,
																 GoogleApiClient googleApiClient,
																 @NonNull LatLngBounds mBounds,
																 @Nullable AutocompleteFilter placeFilter,
																 @NonNull List<ComposedPlaceItem> mAllPlaces,
																 int customColor) {

		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mItemClickListener = itemClickListener;
		mIconPadding = context.getResources()
				.getDimensionPixelSize(R.dimen.common_smallPadding);
		mGoogleApiClient = googleApiClient;
		this.mBounds = mBounds;
		this.mPlaceFilter = placeFilter;
		this.mAllPlaces = mAllPlaces;
		this.mResultList = new ArrayList<>(mAllPlaces.size());
		this.mResultList.addAll(mAllPlaces);
		this.customColor = customColor;
		mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
		this.mFilter = new WordFilter();
	}

	@Override
	public int getItemCount() {
		// The list is never set to null in this class, so this guard only protects against a null
		// list assigned elsewhere.
		return (mResultList == null) ? 0 : mResultList.size();
	}

	/**
	 * The list is copied so that a later clear() in publishResults does not change the caller's
	 * list.
	 */
	public void setItems(List<ComposedPlaceItem> newList) {
		this.mResultList = new ArrayList<>(newList.size());
		this.mResultList.addAll(newList);
		notifyDataSetChanged();
	}

	/**
	 * All rows are rebound because both the Google header title and the distance prefix of each
	 * local address depend on the location.
	 */
	public void setCurrentLocation(Location currentLocation) {
		this.mCurrentLocation = currentLocation;
		notifyDataSetChanged();
	}

	public void onClick(@Nullable ComposedPlaceItem item) {
		mItemClickListener.onListItemClick(item);
	}

	/**
	 * 0 marks a header row and 1 an item row. onCreateViewHolder relies on these same two values
	 * and onBindViewHolder casts the holder on the same test.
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

	/**
	 * Header flags: (true, false) is the local header, (false, true) the Google header, and
	 * (false, false) the empty-state header added by publishResults.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder tHolder, int position) {
		final ComposedPlaceItem item = mResultList.get(position);

		if (item == null) {
			return;
		}

		if (item.header != null) {
			HeaderViewHolder holder = (HeaderViewHolder) tHolder;
			if (item.header.isPlaceHeader) {
				holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
				holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.place_pick_header_circle_suggestions));
				holder.binding.ivAttribution.setVisibility(View.GONE);
			} else if (item.header.isGoogleHeader) {
				// Without a location the Google header keeps only its attribution image, with the
				// title hidden.
				if (mCurrentLocation == null) {
					holder.binding.txtHeaderTitle.setVisibility(View.GONE);
				} else {
					holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
					holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.place_pick_header_nearby_suggestions));
				}
				holder.binding.ivAttribution.setVisibility(View.VISIBLE);
			} else {
				// Then this header is displayed only if we have not any autocomplete result from any source
				if (mQuery != null && !mQuery.isEmpty()) {
					holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
					holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.no_address_suggestion));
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

			if (item.place != null) {
				mQueryHighlighter.setText(holder.binding.txtName,
						item.place.getName(),
						mQuery);

				String address = LocationUtil.getFormattedAddress(item.place.getGeocodedAddress());
				if (mCurrentLocation == null) {
					holder.binding.txtAddress.setText(address);
				} else {
					// The distance in metres from mCurrentLocation is formatted by UnitUtil and
					// merged with the address through the place_list_address string, for example a
					// place 1500 m away with address "2 Main St".
					Location location = LocationUtil.getLocation(item.place);
					float distance = mCurrentLocation.distanceTo(location);
					String str = UnitUtil.formatLength(mContext, distance);
					address = mContext.getString(R.string.place_list_address, str, address);
				}
				// This is applied after either branch, so the highlighted text replaces the plain
				// setText above.
				mQueryHighlighter.setText(holder.binding.txtAddress, address, mQuery);

				String iconUrl = PictureUtil.getMarkerPictureUrlStr(item.place);
				if (iconUrl == null) {
					// Cancels any picture load still pending for this recycled holder, so it
					// cannot paint over the resource icon set below.
					GlideApp.with(mContext).clear(holder.binding.icoIcon);
					holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
					holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(item.place));
					holder.binding.icoIcon.setIconBackgroundColor(customColor);
				} else {
					// Remote pictures fill the whole view and are cropped to a circle.
					holder.binding.icoIcon.setPadding(0, 0, 0, 0);
					GlideApp.with(mContext)
							.load(iconUrl)
							.circleCrop()
							.into(holder.binding.icoIcon);
				}
			} else if (item.placeSearchResult != null) {
				// Predictions show primary text as the name and secondary text as the address,
				// with a generic UNKNOWN-type icon on a grey background.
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

	public void setQuery(String query) {
		// A null query always filters again, while a repeat of the current text is ignored. mQuery
		// is set before the asynchronous filter runs, so rows bound in between are already
		// highlighted with the new text.
		if (query == null || !query.equals(mQuery)) {

			mQuery = query;

			getFilter().filter(query);
		}
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private final class WordFilter extends Filter {


		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			ArrayList<ComposedPlaceItem> result = new ArrayList<>();
			// A null constraint, or no match, gives a count of 0, so publishResults shows only the
			// empty-state header.
			if (constraint != null) {
				result = getAutocomplete(constraint);
			}
			filterResults.values = result;
			if (result != null) {
				filterResults.count = result.size();
			} else {
				filterResults.count = 0;
			}
			return filterResults;

		}

		/**
		 * The Filter calls this on the main thread. With no results, the cleared list is reused
		 * and holds only the empty-state header. Otherwise it is replaced by the list built in
		 * getAutocomplete.
		 */
		@Override protected void publishResults(CharSequence constraint,
																						FilterResults results) {

			mResultList.clear();
			if (results != null && results.count > 0) {
				mResultList = ((ArrayList<ComposedPlaceItem>) results.values);
			} else {
				ComposedPlaceItem item = new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(false, false));
				mResultList.add(0, item);
			}

			// mQuery is set again here so highlighting matches the constraint that was actually
			// filtered.
			mQuery = (constraint != null) ? constraint.toString() : null;
			notifyDataSetChanged();
		}

		@Override
		public String convertResultToString(Object resultValue) {
			if (resultValue instanceof ComposedPlaceItem) {
				ComposedPlaceItem item = (ComposedPlaceItem) resultValue;
				// Local places give their name and predictions give their full text.
				return (item.place != null) ? item.place.getName() : item.placeSearchResult.name;
			} else {
				return super.convertResultToString(resultValue).toString();
			}
		}
	}

	/**
	 * Blocking; call it only off the main thread. The result order is: local header, local
	 * matches, Google header, predictions. When the client is not connected only the local part is
	 * returned.
	 */
	private ArrayList<ComposedPlaceItem> getAutocomplete(CharSequence constraint) {

		// Normalize constraint
		String normalized = Normalizer.forSearch(constraint);

		// First use our local private places
		ArrayList<ComposedPlaceItem> result = new ArrayList<>();
		// A local place matches when its normalized name contains the query, the query contains
		// its name, or its formatted address contains the query. For example, the query "cafe de
		// paris" matches a place named "Cafe".
		for (ComposedPlaceItem item : mAllPlaces) {
			if (item.place != null &&
					(Normalizer.forSearch(item.place.getName()).contains(normalized)
							|| normalized.contains(Normalizer.forSearch(item.place.getName()))
							|| Normalizer.forSearch(item.place.getGeocodedAddress().getFormattedAddress()).contains(normalized))) {
				result.add(item);
			}
		}

		// The local header is added only when there is at least one local match, and it goes at
		// index 0, before the matches.
		if (result.size() > 0) {
			ComposedPlaceItem item = new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(true, false));
			result.add(0, item);
		}

		// Then use the Google Places API
		if (mGoogleApiClient.isConnected()) {
			PendingResult<AutocompletePredictionBuffer> pendingResult = Places.GeoDataApi
					.getAutocompletePredictions(mGoogleApiClient, normalized,
							mBounds, mPlaceFilter);
			// Wait for predictions, set the timeout.
			AutocompletePredictionBuffer resultsPredictionBuffer = pendingResult.await(60, TimeUnit.SECONDS);
			final Status status = resultsPredictionBuffer.getStatus();
			// On a failed status the buffer is released and only the local part is kept.
			if (!status.isSuccess()) {
				resultsPredictionBuffer.release();
			} else {
				// The Google header is appended only when at least one prediction came back.
				if (resultsPredictionBuffer.getCount() > 0) {
					// Add google header
					ComposedPlaceItem item = new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(false, true));
					result.add(item);
				}

				// freezeAndClose copies each prediction into a standalone object, so the anonymous
				// class below can still read it after the buffer is released.
				for (final AutocompletePrediction prediction : DataBufferUtils.freezeAndClose(resultsPredictionBuffer)) {
					// The address is looked up lazily: each call makes a blocking getPlaceById
					// request, so it must not run on the main thread.
					ComposedPlaceItem.PlaceSearchResult placeResult = new ComposedPlaceItem.PlaceSearchResult() {
						@Override
						GeocodedAddress getGeocodedAddress() {
							String placeId = prediction.getPlaceId();
							prediction.getFullText(null).toString();

							Task<PlaceBufferResponse> placeBufferResponse
									= Places.getGeoDataClient(mContext).getPlaceById(placeId);

							GeocodedAddress geocodedAddress = null;
							try {
								Tasks.await(placeBufferResponse);
							} catch (ExecutionException e) {
								Throwable cause = e.getCause();
								if (cause instanceof ApiException && ((ApiException) cause).getStatusCode() == 9005) {
									// Quota exceeded: log it and give up
									Log.e(cause, "google api exception : quota exceeded, returning null...");
									return null;
								} else {
									// Any other failure is rethrown unchecked, so callers get an
									// exception rather than null.
									throw new FizRuntimeException(e.getCause());
								}
							} catch (InterruptedException e) {
								// Interruption also returns null, like the quota case.
								return null;
							}
							PlaceBufferResponse response = placeBufferResponse.getResult();
							// Only the first place is read. Coordinates become integer
							// micro-degrees, truncated toward zero, so 48.8566 becomes 48856600.
							if (response.getCount() > 0) {
								Place place = response.get(0);
								geocodedAddress = new GeocodedAddress();
								geocodedAddress.setFormattedAddress(place.getAddress().toString());
								geocodedAddress.setLatitudeE6((int) (place.getLatLng().latitude * 1E6));
								geocodedAddress.setLongitudeE6((int) (place.getLatLng().longitude * 1E6));
							}
							// The response is released whether or not it held a place.
							response.release();
							return geocodedAddress;
						}
					};

					// The full text feeds convertResultToString, while the primary and secondary
					// texts are what the row shows.
					placeResult.name = prediction.getFullText(null).toString();
					placeResult.primaryText = prediction.getPrimaryText(null).toString();
					placeResult.secondaryText = prediction.getSecondaryText(null).toString();

					result.add(new ComposedPlaceItem(null, placeResult, null));
				}

				// Release the AutocompletePredictionBuffer.
				resultsPredictionBuffer.release();
			}
		} else {
			// The local matches, with their header if any, are still returned without predictions.
			Log.e("Google API client is not connected for autocomplete query.");
			return result;
		}

		return result;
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

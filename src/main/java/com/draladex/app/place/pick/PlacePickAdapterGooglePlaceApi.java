/*
 * Backs a place-picking list that merges the caller's own places with Google Places autocomplete
 * predictions as the user types. setQuery hands the text to a Filter, whose performFiltering runs
 * on a worker thread and calls getAutocomplete; that method matches the stored places locally,
 * then blocks on the Places Geo Data client for predictions, and publishResults swaps the combined
 * list in. Rows are either headers or items, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on that split. The current location and the query are read at bind
 * time, so changing either changes how rows already shown are drawn.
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
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Using the Filterable interface, this class makes a call to the Places API.
 */
public class PlacePickAdapterGooglePlaceApi extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final OnRecyclerViewItemClickListener<ComposedPlaceItem> mItemClickListener;
    /**
     * The caller's places, which this adapter never modifies; getAutocomplete matches against
     * them, while mResultList holds the rows actually shown.
     */
    private final List<ComposedPlaceItem> mAllPlaces;
    private final QueryHighlighter mQueryHighlighter;
    private final Filter mFilter;
    /**
     * Padding applied around drawn icons; removed when a remote picture is loaded instead.
     */
    private final int mIconPadding;
    private final GoogleApiClient mGoogleApiClient;
    private final int customColor;

    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;
    /**
     * Null means rows show only the address and the Google header has no nearby title.
     */
    private Location mCurrentLocation;

    /**
     * Rows currently displayed, headers included; replaced wholesale by setItems and by filter
     * results.
     */
    private List<ComposedPlaceItem> mResultList;
    /**
     * Last query, used to highlight matches and to choose the title of the empty-result header.
     */
    private String mQuery;


    PlacePickAdapterGooglePlaceApi(@NonNull Context context, OnRecyclerViewItemClickListener<ComposedPlaceItem> itemClickListener, @NonNull GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter, @NonNull List<ComposedPlaceItem> places, int customColor) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
        mIconPadding = context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
        mAllPlaces = places;
        // The initial rows are a copy of all places, so the list is full before any query is
        // typed.
        mResultList = new ArrayList<>(mAllPlaces.size());
        mResultList.addAll(mAllPlaces);
        this.customColor = customColor;

        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
        mFilter = new WordFilter();
    }


    @Override
    public int getItemCount() {
        // Null-guarded because publishResults replaces this list with the filter's list.
        if (mResultList == null) {
            return 0;
        }
        else {
            return mResultList.size();
        }
    }


    /**
     * Copies the given list rather than keeping it, then redraws every row.
     */
    public void setItems(List<ComposedPlaceItem> mItems) {
        mResultList = new ArrayList<>(mItems.size());
        mResultList.addAll(mItems);
        notifyDataSetChanged();
    }


    /**
     * Redraws all rows because distances and header titles depend on the location.
     */
    public void setCurrentLocation(Location location) {
        mCurrentLocation = location;

        notifyDataSetChanged();
    }


    public void onClick(ComposedPlaceItem placeItem) {
        mItemClickListener.onListItemClick(placeItem);
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // View type 0 is a header row and 1 a place row; onCreateViewHolder uses the same numbers.
        if (mResultList.get(position).header != null) {
            return 0;
        }
        else {
            return 1;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows and place rows use different layouts and bindings.
        if (viewType == 0) {
            final PlacePickHeaderBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_pick_header, parent, false);
            return new HeaderViewHolder(binding);
        }
        else {
            final PlacePickItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.place_pick_item, parent, false);
            return new ItemViewHolder(binding);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder tHolder, int position) {
        // Whether the row is a header decides the cast below, matching the type chosen in
        // getItemViewType.
        final ComposedPlaceItem placeItem = mResultList.get(position);
        if (placeItem != null) {
            if (placeItem.header != null) {
                // A header is one of three kinds: the circle-places section, the Google section,
                // or the default shown when nothing matched.
                final HeaderViewHolder holder = (HeaderViewHolder) tHolder;
                if (placeItem.header.isPlaceHeader) {
                    holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
                    holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.place_pick_header_circle_suggestions));
                    holder.binding.ivAttribution.setVisibility(View.GONE);
                }
                else if (placeItem.header.isGoogleHeader) {
                    // The Google section still shows its attribution image even when its title is
                    // hidden.
                    if (mCurrentLocation == null) {
                        holder.binding.txtHeaderTitle.setVisibility(View.GONE);
                    }
                    else {
                        // Title with Nearby suggestions
                        holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
                        holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.place_pick_header_nearby_suggestions));
                    }
                    holder.binding.ivAttribution.setVisibility(View.VISIBLE);
                }
                else {

                    // Default title
                    if ((mQuery == null) || (mQuery.isEmpty())) {
                        holder.binding.txtHeaderTitle.setVisibility(View.GONE);
                    }
                    else {
                        holder.binding.txtHeaderTitle.setVisibility(View.VISIBLE);
                        holder.binding.txtHeaderTitle.setText(mContext.getResources().getString(R.string.no_address_suggestion));
                    }
                    holder.binding.ivAttribution.setVisibility(View.GONE);
                }
            }
            else {
                final ItemViewHolder holder = (ItemViewHolder) tHolder;

                // The listener is set on every bind because recycled views would otherwise report
                // the previously bound item.
                holder.binding.getRoot().setOnClickListener(v -> mItemClickListener.onListItemClick(placeItem));
                holder.binding.executePendingBindings();


                if (placeItem.place != null) {
                    mQueryHighlighter.setText(holder.binding.txtName, placeItem.place.getName(), mQuery);

                    // Address / Distance
                    final String formattedAddress = LocationUtil.getFormattedAddress(placeItem.place.getGeocodedAddress());
                    final String text;
                    if (mCurrentLocation == null) {
                        text = formattedAddress;
                        holder.binding.txtAddress.setText(text);
                    }
                    else {
                        final Location placeLocation = LocationUtil.getLocation(placeItem.place);
                        // distanceTo gives metres, which UnitUtil formats before it is joined with
                        // the address in the place_list_address string.
                        final float dist = mCurrentLocation.distanceTo(placeLocation);
                        final String distStr = UnitUtil.formatLength(mContext, dist);
                        text = mContext.getString(R.string.place_list_address, distStr, formattedAddress);
                    }
                    // The highlighter sets the final address text, marking any part that matches
                    // the query.
                    mQueryHighlighter.setText(holder.binding.txtAddress, text, mQuery);

                    // Icon
                    String url = PictureUtil.getMarkerPictureUrlStr(placeItem.place);
                    // Without a marker picture, a padded type icon is drawn on customColor.
                    if (url == null) {
                        holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
                        holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(placeItem.place));
                        holder.binding.icoIcon.setIconBackgroundColor(customColor);


                    }
                    else {
                        // Padding is reset in both branches because a recycled view may carry the
                        // padding of the other branch.
                        holder.binding.icoIcon.setPadding(0, 0, 0, 0);

                        GlideApp.with(mContext).load(url).circleCrop().into(holder.binding.icoIcon);
                    }

                }
                else if (placeItem.placeSearchResult != null) {
                    // Prediction rows have no type, so they get the UNKNOWN icon on a fixed grey
                    // background.
                    mQueryHighlighter.setText(holder.binding.txtName, placeItem.placeSearchResult.primaryText, mQuery);
                    mQueryHighlighter.setText(holder.binding.txtAddress, placeItem.placeSearchResult.secondaryText, mQuery);

                    // Icon
                    holder.binding.icoIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
                    holder.binding.icoIcon.setIconResource(PlaceUtil.getIconMedium(PlaceTypeEnum.UNKNOWN));
                    holder.binding.icoIcon.setIconBackgroundColorResource(R.color.black_20);
                }
            }
        }
    }


    public void setQuery(String query) {
        // Filtering only starts for a non-null query that differs from the current one, so
        // repeating the same text triggers no new request.
        if ((query != null) && ((query == null) || (!query.equals(mQuery)))) {
            mQuery = query;
            getFilter().filter(query);
        }
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }


    /**
     * Looks up matching circle places and submits an autocomplete query to the Places Geo Data
     * Autocomplete API.
     *
     * @return results (only the circle places while the client is not connected), or null if the
     *         query was refused for quota or interrupted
     */
    private ArrayList<ComposedPlaceItem> getAutocomplete(CharSequence constraint) {

        // The normalized query is used both for local matching and as the text sent to the Places
        // API.
        final String queryNorm = Normalizer.forSearch(constraint);
        final ArrayList<ComposedPlaceItem> resultList = new ArrayList<>();

        // Look for local circle places
        for (final ComposedPlaceItem placeItem : mAllPlaces) {
            // A place matches when its name contains the query, the query contains its name, or
            // its formatted address contains the query. For example, the query "cafe de paris"
            // matches a place named "Cafe" through the second test.
            if ((placeItem.place != null) && (Normalizer.forSearch(placeItem.place.getName()).contains(queryNorm) || queryNorm.contains(Normalizer.forSearch(placeItem.place.getName())) || Normalizer.forSearch(placeItem.place.getGeocodedAddress().getFormattedAddress()).contains(queryNorm))) {
                resultList.add(placeItem);
            }
        }

        // The section header is inserted at index 0 only when at least one local place matched, so
        // an empty section never gets a title.
        if (resultList.size() > 0) {
            // Add circle places section
            resultList.add(0, new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(true, false)));
        }

        // Without a connected client the method returns only the local matches, logging the
        // failure.
        if (mGoogleApiClient.isConnected()) {
            final Task<AutocompletePredictionBufferResponse> mPendingResult = Places.getGeoDataClient(mContext).getAutocompletePredictions(queryNorm, mBounds, mPlaceFilter);
            final AutocompletePredictionBufferResponse autocompletePredictions;
            // Tasks.await blocks the calling thread, which is acceptable here because filtering
            // runs off the main thread.
            try {

                // Wait for predictions
                autocompletePredictions = Tasks.await(mPendingResult);
            }
            catch (ExecutionException e) {
                // Quota refusal returns null, which the filter turns into the empty-result header;
                // every other failure is rethrown unchecked.
                Throwable t = e.getCause();
                // 9005: quota exceeded
                if (t instanceof ApiException) {
                    if (((ApiException) t).getStatusCode() == 9005) {
                        Log.e(t, "google api exception : quota exceeded, returning null...");
                        return null; // no data has been retrieved
                    }
                }

                throw new FizRuntimeException(e.getCause());
            }
            catch (InterruptedException e) {
                // Interruption is treated like a quota refusal: no results rather than a crash.
                return null; // no data has been retrieved
            }

            Log.i("Query completed. Received " + autocompletePredictions.getCount() + " predictions.");

            // Copy the results into our own data structure.
            // AutocompletePrediction objects encapsulate the API response (place ID and description).

            // Add a title "Places"
            if (autocompletePredictions.getCount() > 0) {
                // The Google header is added only when there is at least one prediction.
                resultList.add(new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(false, true)));
            }
            // freezeAndClose copies each prediction out of the buffer, which matters because the
            // anonymous class below keeps using its prediction after the buffer is closed.
            for (final AutocompletePrediction prediction : DataBufferUtils.freezeAndClose(autocompletePredictions)) {

                // The address is not fetched here; getGeocodedAddress looks the place up by ID
                // only when it is called, blocking until the lookup finishes.
                final ComposedPlaceItem.PlaceSearchResult placeSearchResult = new ComposedPlaceItem.PlaceSearchResult() {
                    @Override
                    GeocodedAddress getGeocodedAddress() {
                        String[] placeIds = {prediction.getPlaceId()};
                        prediction.getFullText(null).toString();

                        // One place ID is requested, so at most the first returned place is used.
                        Task<PlaceBufferResponse> mPendingResult = Places.getGeoDataClient(mContext).getPlaceById(placeIds);

                        try {
                            Tasks.await(mPendingResult);
                        }
                        catch (ExecutionException e) {
                            Throwable t = e.getCause();
                            // 9005: quota exceeded
                            if (t instanceof ApiException) {
                                if (((ApiException) t).getStatusCode() == 9005) {
                                    Log.e(t, "google api exception : quota exceeded, returning null...");
                                    return null;
                                }
                            }

                            throw new FizRuntimeException(e.getCause());
                        }
                        catch (InterruptedException e) {
                            return null;
                        }

                        // Returns null for an unknown ID, quota refusal or interruption; callers
                        // must handle a missing address.
                        PlaceBufferResponse places = mPendingResult.getResult();
                        if (places.getCount() > 0) {
                            final Place place = places.get(0);
                            final GeocodedAddress geocodedAddress = new GeocodedAddress();

                            geocodedAddress.setFormattedAddress(place.getAddress().toString());
                            // Degrees are stored as integer millionths, truncated toward zero:
                            // latitude 48.8566 becomes 48856600. Even longitude 180 gives
                            // 180000000, which fits in an int.
                            geocodedAddress.setLatitudeE6((int) (place.getLatLng().latitude * 1_000_000));
                            geocodedAddress.setLongitudeE6((int) (place.getLatLng().longitude * 1_000_000));

                            // The buffer is released on both the found and the empty paths.
                            places.release();
                            return geocodedAddress;
                        }
                        else {
                            places.release();
                            return null;
                        }
                    }
                };

                // Name, primary and secondary text are copied as plain strings, so they are
                // available without another request.
                placeSearchResult.name = prediction.getFullText(null).toString();
                placeSearchResult.primaryText = prediction.getPrimaryText(null).toString();
                placeSearchResult.secondaryText = prediction.getSecondaryText(null).toString();

                resultList.add(new ComposedPlaceItem(null, placeSearchResult, null));
            }
            autocompletePredictions.release();

            return resultList;
        }

        // Reached only when the client is disconnected; the local matches, possibly with their
        // header, are still returned.
        Log.e("Google API client is not connected for autocomplete query.");
        return resultList;
    }


    /**
     * Holds the binding so onBindViewHolder can reach the place row's views without looking them
     * up.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final PlacePickItemBinding binding;


        ItemViewHolder(PlacePickItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final PlacePickHeaderBinding binding;

        HeaderViewHolder(PlacePickHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Bridges Filter to getAutocomplete: performFiltering runs on a worker thread and
     * publishResults on the UI thread.
     */
    private final class WordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            ArrayList<ComposedPlaceItem> resultList = new ArrayList<>();
            // A null constraint skips the search and yields an empty list.
            if (constraint != null) {

                final List<ComposedPlaceItem> list = getAutocomplete(constraint);
                resultList = (ArrayList<ComposedPlaceItem>) list;
            }
            filterResults.values = resultList;
            // getAutocomplete returns null on quota refusal or interruption, so a zero count
            // stands in for it.
            if (resultList != null) {
                filterResults.count = resultList.size();
            }
            else {
                filterResults.count = 0;
            }

            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Clearing first means the empty branch below shows only the default header.
            mResultList.clear();
            // Non-empty results replace the displayed list with the filter's own list.
            if (filterResults != null && filterResults.count > 0) {

                mResultList = (ArrayList<ComposedPlaceItem>) filterResults.values;
            }
            else {

                // Show header if no place found
                mResultList.add(0, new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(false, false)));
            }
            // The query is set again from the constraint, so highlighting matches the text these
            // results were computed for.
            mQuery = constraint != null ? constraint.toString() : null;
            notifyDataSetChanged();
        }


        @Override
        public String convertResultToString(Object resultValue) {
            // Place rows convert to the place name and prediction rows to the prediction's full
            // text; other values fall back to Filter's default.
            if (resultValue instanceof ComposedPlaceItem) {
                final ComposedPlaceItem composedPlaceItem = (ComposedPlaceItem) resultValue;
                if (composedPlaceItem.place != null) {
                    return composedPlaceItem.place.getName();
                }
                else {
                    return composedPlaceItem.placeSearchResult.name;
                }
            }
            else {

                return super.convertResultToString(resultValue).toString();
            }

        }
    }
}

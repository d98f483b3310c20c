/*
 * Lets the user pick a place for an event, either from their saved places or from search results.
 * onLoadData fetches the place list through DataAccess and returns a runnable that drops null and
 * temporary places, sorts them by distance when a location is known, and stores them in
 * mPlaceList. onDataLoaded then builds the list rows and a new adapter, and wires the search box
 * so typing updates the adapter's query after a 200 ms pause. Tapping a saved place goes straight
 * to the callbacks. Tapping a search result either returns the address as the activity result or
 * saves it as a temporary place, depending on the JUST_ADDRESS argument. setCurrentLocation stores
 * the location and triggers a cache reload, so the list gets re-sorted by distance.
 */
package com.draladex.app.place.pick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment;
import com.draladex.app.place.address.PlaceAddressPickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.EventUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PlacePickFragment extends SimpleDataRecyclerViewFragment<PlacePickCallbacks, ComposedPlaceItem> {

	/**
	 * Fixed box with its southwest corner at (42.8, -5.0) and its northeast corner at (51.0, 7.0),
	 * in the order the LatLngBounds constructor expects.
	 */
	private static final LatLngBounds BOUNDS = new LatLngBounds(new LatLng(42.8, -5.0), new LatLng(51.0, 7.0));

	/**
	 * Search box found in onCreateView; its text is the adapter's query, and on IME Done it is the
	 * custom place name.
	 */
	private EditText tvFindPlace;

	// if true, the picked result is only returned as an address instead of being saved as a place
	private boolean justGeocodedAddress;

	// adapter showing the user places and the search results
	private PlacePickAdapterPlatformGeocoder mAdapter;

	/**
	 * Last non-null location given to setCurrentLocation. While it is null, places keep the order
	 * the cache returned and are not sorted by distance.
	 */
	private Location mCurrentLocation;

	/**
	 * Hex color string from the arguments; it goes through curateHexColor before Color.parseColor
	 * for the adapter.
	 */
	private String mEventColor;

	/**
	 * Event location text from the arguments; only its first line prefills the search on the first
	 * load.
	 */
	private String mEventWhere;

	/**
	 * Shown only while the search box holds text.
	 */
	FrameLayout btnClear;

    /**
     * Filtered list written by the onLoadData runnable and read by loadDataInViews, so that
     * runnable must have run before onDataLoaded.
     */
    private List<IPlace> mPlaceList;
    private boolean dataHasLoaded;

    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Kept so loadDataInViews can remove the previous watcher before adding a new one; otherwise
     * every reload would stack another watcher and fire duplicate queries.
     */
    private TextWatcher mFindPlaceWatcher;




	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws a NullPointerException.
	 */
	public static PlacePickFragment newInstance(String color, String where, Boolean geolocating){


		Bundle arguments = new Bundle();
		arguments.putString("EVENT_COLOR", color);
		arguments.putString("EVENT_WHERE", where);
		arguments.putBoolean("JUST_ADDRESS", geolocating);

		PlacePickFragment fragment = new PlacePickFragment();
		fragment.setArguments(arguments);

		return fragment;

	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public PlacePickFragment() {
		super();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, color and where stay null and justGeocodedAddress stays false.
		if (getArguments() != null) {
			mEventColor = getArguments().getString("EVENT_COLOR");
			mEventWhere = getArguments().getString("EVENT_WHERE");
			justGeocodedAddress = getArguments().getBoolean("JUST_ADDRESS");
		}

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The layout comes from the superclass using getViewResId, and the two views are looked up
		// only when a view was produced.
		if (view != null) {

			tvFindPlace = view.findViewById(R.id.edtSearchPlace);
			btnClear = view.findViewById(R.id.conClear);

		}

		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onListItemClick(final ComposedPlaceItem item) {
		// A row carries either a saved place or a search result; a row with neither, such as the
		// header, does nothing. Search results are handled on the app's async executor, so the
		// address lookup and the save work don't run on the caller's thread.
		if (item.place != null) {
			getCallbacks().onPlacePicked(item.place);
		}
		else if (item.placeSearchResult != null) {

			DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(()-> {


				if (justGeocodedAddress){

					onNewAddressPicked(item.placeSearchResult.getGeocodedAddress(), item.placeSearchResult.name);

				} else {

					saveTemporaryPlace(item.placeSearchResult.getGeocodedAddress(), item.placeSearchResult.name);

				}

			});



		}
	}



    /**
     * A null address finishes the activity without setting a result. Otherwise the method builds a
     * temporary place of type UNKNOWN and creates it through DataAccess. On the same request it
     * refreshes the place list and account state from the network and invalidates the extended
     * family list. The dialog wrapper shows a wait message and finishes the activity on success.
     */
    private void saveTemporaryPlace(GeocodedAddress address, String name) {

    	if(address==null) {
    		getActivity().finish();
    		return;
		}

        final IPlace place = new PlaceBean();
        place.setIsTemporary(true);
        place.setPlaceType(PlaceTypeEnum.UNKNOWN);
        place.setGeocodedAddress(address);
        place.setName(name);
        // Replaces the address set just above with a completed copy, so ensureCompleteAddress must
        // see the raw address first.
        place.setGeocodedAddress(LocationUtil.ensureCompleteAddress(getContext(), place.getGeocodedAddress())); //fallback

	    CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
	    final DataAccess dataAccess = DataAccessFactory.getDataAccess();
	    final CacheResult<IPlace> createdPlace = dataAccess.placeCreateOrUpdate(request, place, null);

	    dataAccess.getPlaceList(request, CacheControl.NETWORK);

	    dataAccess.getAccountState(request, CacheControl.NETWORK);

	    dataAccess.getExtendedFamilyList(request, CacheControl.INVALIDATE);

	    request.addCallback(new IFutureCallback<Boolean>() {
		    @Override
		    public void onResult(Boolean isNetwork) {
			    	// The created place reaches the callbacks only for a network result and only
			    	// while callbacks are still attached; a cache-only result is ignored.
			    	if(isNetwork && getCallbacks() != null) getCallbacks().onPlacePicked(createdPlace.getCurrent());
		    }

		    @Override
		    public void onException(Exception e) {

		    }
	    });

	    RequestWithDialog.Builder builder = RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().messageSuccess();
	    builder.finishOnSuccess(true);

	    RequestWithDialog requestWithDialog = builder.build();
	    requestWithDialog.doIt((BaseActivity) getActivity(), request);
    }

    @Override
    protected int getViewResId() {
        return R.layout.place_pick;
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest request, CacheControl cacheControl) {

        // Requested before the runnable is returned; the runnable reads placeList.getCurrent()
        // when it runs.
        final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(request, cacheControl);

        return () -> {


                // No saved places if just geolocating
             	List<IPlace> places;
           		// In address-only mode the list starts empty, so only search results can appear.
           		if(justGeocodedAddress) {
					places = new ArrayList<>();
				}else {
					places = new ArrayList<>(placeList.getCurrent());
				}
                // keep only non temporary places
                for (Iterator<IPlace> iterator = places.iterator(); iterator.hasNext(); ) {
                    IPlace next = iterator.next();
                    // Null entries are removed along with temporary ones, so neither the sort nor
                    // the adapter ever sees a null place.
                    if (next == null || next.getIsTemporary()) {
                        iterator.remove();
                    }
                }

                if (mCurrentLocation != null) {
                    sortPlaceListByDistance(places);
                }

                mPlaceList = new ArrayList<>(places);
        };
    }

    @Override
    public void onDataLoaded() {
        dataHasLoaded = true;

        loadDataInViews();
    }

    private void loadDataInViews() {
        final RecyclerView recyclerView = getRecyclerView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<ComposedPlaceItem> values = new ArrayList<>(mPlaceList.size());

        if (mPlaceList.size() > 0) {
        	// only show header if at least 1 place
	        values.add(new ComposedPlaceItem(null, null, new ComposedPlaceItem.ListHeader(true, false)));
        }

        for (IPlace place : mPlaceList) {
            values.add(new ComposedPlaceItem(place, null, null));
        }

        if(mCurrentLocation!=null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            LatLng currPos = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

            builder.include(currPos);

            // Offset bottom left
            builder.include(LocationUtil.computeOffset(currPos, 10, 180 + 45));

            // Offset top right
            builder.include(LocationUtil.computeOffset(currPos, 10, 45));

            builder.build();
        }

        // mAdapter is null only before the first load. On a reload, the current search text is
        // reapplied as the query. On the first load, the first line of mEventWhere is used
        // instead, so "Cafe\nMain St 3" gives the query "Cafe".
        boolean firstLoad = mAdapter == null;

        mAdapter = new PlacePickAdapterPlatformGeocoder((BaseActivity) getActivity(), this, values, Color.parseColor(EventUtil.getInstance().curateHexColor(getContext(), mEventColor)));

        mAdapter.setCurrentLocation(mCurrentLocation);

        if (!firstLoad) {
            mAdapter.setQuery(tvFindPlace.getText().toString());
        }
        else if (mEventWhere != null) {
            mAdapter.setQuery(mEventWhere.split("\\n")[0]);

            //Load event where
            tvFindPlace.setText(mEventWhere.split("\\n")[0]);
        }

        // Puts the cursor after any prefilled text.
        tvFindPlace.setSelection(tvFindPlace.getText().length());
        tvFindPlace.requestFocus();

        tvFindPlace.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hands the raw typed text over as a custom place. In address-only mode it
                // returns false and leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE && !justGeocodedAddress) {
                    getCallbacks().onCustomPlacePicked(v.getText().toString());
                    return true;
                }

                return false;
            }
        });

        tvFindPlace.removeTextChangedListener(mFindPlaceWatcher);
        mFindPlaceWatcher = new TextWatcher() {

            final Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0) {
                    btnClear.setVisibility(View.VISIBLE);
                }
                else {
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // debounce the query update
                handler.removeCallbacks(runnable);
                runnable = () -> {

                    mAdapter.setQuery(s != null ? s.toString() : null);

                };
                // Each keystroke cancels the pending runnable, so typing "p", "a", "r" within 200
                // ms of each other calls setQuery once, with "par". The Editable is read when the
                // runnable runs, so it always sends the latest text.
                handler.postDelayed(runnable, 200);
            }
        };
        tvFindPlace.addTextChangedListener(mFindPlaceWatcher);

        // Link "Clear" button.
        btnClear.setOnClickListener(v -> {
            // Setting empty text goes through the watcher, which hides this button and sends an
            // empty query after the delay.
            tvFindPlace.setText("");
            KeyboardUtil.showKeyboard(tvFindPlace);
        });

        // Needed because text prefilled by setText above was set before the watcher was added, so
        // onTextChanged never ran for it.
        if (tvFindPlace.getText().length() > 0) {
            btnClear.setVisibility(View.VISIBLE);
        }
        else {
            btnClear.setVisibility(View.GONE);
        }

        // A fresh adapter is attached on every load, replacing the previous one.
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A null location is ignored, so the last known one is kept. A non-null location triggers a
     * reload from the cache so the distance sort is applied again.
     */
    public void setCurrentLocation(Location currentLocation) {
        if (currentLocation == null) {
            return;
        }

        this.mCurrentLocation = currentLocation;

        if (mAdapter != null) {
            mAdapter.setCurrentLocation(currentLocation);
        }

        requestLoadData(CacheControl.CACHE);
    }

    private void sortPlaceListByDistance(List<IPlace> placeList) {
        // Places without a location count as Float.MAX_VALUE and go last. For example, distances
        // 1.2 km, unknown, 300 m sort to 300 m, 1.2 km, unknown, and Collections.sort keeps
        // unknowns in their original relative order.
        Collections.sort(placeList, new Comparator<IPlace>() {
            @Override
            public int compare(IPlace o1, IPlace o2) {
                Float dist1 = distanceToLocation(o1);
                Float dist2 = distanceToLocation(o2);
                return Float.compare(dist1, dist2);
            }

            private float distanceToLocation(IPlace place) {
                Location loc = LocationUtil.getLocation(place);
                if (loc != null) {
                    return loc.distanceTo(mCurrentLocation);
                }
                else {
                    return Float.MAX_VALUE;
                }
            }
        });
    }



    /**
     * The coordinates and formatted address are added only when an address exists, while the
     * suggested name is always added. The host activity gets RESULT_OK and finishes; if the
     * fragment has no context, nothing happens.
     */
    public void onNewAddressPicked(GeocodedAddress address, CharSequence name) {
        Intent intent = new Intent();
        if (address != null) {
            intent.putExtra(PlaceAddressPickActivity.EXTRA_RESULT, LocationUtil.getLatLng(address));
        }

        intent.putExtra(PlaceAddressPickActivity.EXTRA_SUGGESTED_NAME, name);

        if (address != null) {
            intent.putExtra(PlaceAddressPickActivity.EXTRA_FORMATTED_ADDRESS, LocationUtil.getFormattedAddress(address));
        }

        if (getContext() != null) {

            ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
            ((Activity) getContext()).finish();
        }
    }

}

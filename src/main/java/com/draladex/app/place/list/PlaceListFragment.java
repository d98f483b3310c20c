/*
 * Loads the saved places, drops temporary ones and sorts the rest nearest first when a location is
 * known. It then shows them with the add entries. onLoadData fetches the data and returns a
 * Runnable that sets mPlaceList. onDataLoaded reads that list, so it depends on the Runnable
 * having run first. setCurrentLocation stores the location and starts a new load, so both the
 * order and the distances follow the new location. Taps on rows go to PlacePickCallbacks as either
 * a picked place or an add request for a type.
 */
package com.draladex.app.place.list;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.LocationUtil;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PlaceListFragment extends SimpleDataRecyclerViewFragment<PlacePickCallbacks, Item> {

	private boolean mShowHeader;
	/**
	 * Read-only and never contains temporary places. It is replaced as a whole each time the load
	 * Runnable runs.
	 */
	private List<IPlace> mPlaceList;
	private Location mCurrentLocation;

	public static PlaceListFragment newInstance(boolean showHeader) {
		Bundle args = new Bundle();
		// The key must match the one read in onCreate.
		args.putBoolean("showHeader", showHeader);

		PlaceListFragment fragment = new PlaceListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects arguments to be present, as they are when the fragment is built through
		// newInstance.
		mShowHeader = getArguments().getBoolean("showHeader");
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
		View view = super.onCreateView(pInflater, pContainer, pSavedInstanceState);

		// The layout given by getViewResId must contain conHeader. The header either hides or
		// reports its taps to the callbacks.
		View conHeader = view.findViewById(R.id.conHeader);
		if (!mShowHeader) {
			conHeader.setVisibility(View.GONE);
		} else {
			conHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getCallbacks().onPlaceListHeaderClick();
				}
			});
		}
		return view;
	}

	@Override
	public void onListItemClick(Item item) {
		// Uses the same precedence as the adapter's binding: place first, then home, work and
		// unknown.
		if (item.place != null) {
			getCallbacks().onPlacePicked(item.place);
		} else if (item.isAddHome) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.HOME);
		} else if (item.isAddWork) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.WORK);
		} else if (item.isAddUnknown) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.UNKNOWN);
		}
	}

	@Override
	protected @LayoutRes
	int getViewResId() {
		return R.layout.place_list;
	}

	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest request, CacheControl control) {
		final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(request, control);
		return new Runnable() {
			@Override
			public void run() {
				// Copied so that the removals and sorting below leave the result's own list
				// untouched.
				ArrayList<IPlace> temporaryList = new ArrayList<>(placeList.getCurrent());
				// Removing through the iterator avoids a ConcurrentModificationException while
				// filtering.
				Iterator<IPlace> it = temporaryList.iterator();
				while (it.hasNext()) {
					IPlace place = it.next();
					if (place.getIsTemporary()) {
						it.remove();
					}
				}
				// Uses whatever location is stored when the Runnable runs.
				if (mCurrentLocation != null) {
					sortPlaceListByDistance(temporaryList, mCurrentLocation);
				}
				mPlaceList = Collections.unmodifiableList(temporaryList);
			}
		};
	}

	@Override
	public void onDataLoaded() {
		RecyclerView recyclerView = getRecyclerView();
		PlaceListAdapter adapter = (PlaceListAdapter) recyclerView.getAdapter();
		if (adapter == null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			adapter = new PlaceListAdapter(getContext(), this);
			recyclerView.setAdapter(adapter);
		}


		// The extra capacity of 3 covers the add-home, add-work and add-other entries.
		final List<Item> items = new ArrayList<>(mPlaceList.size() + 3);
		boolean homeAdded = false;
		boolean workAdded = false;
		// For example, saved places [a home, a cafe] give the items home, cafe, add work, add
		// other. The add-home entry is dropped because a home already exists.
		for (IPlace p : mPlaceList) {
			Item item = new Item();
			item.place = p;
			items.add(item);

			if (p.getPlaceType() == PlaceTypeEnum.HOME) {
				homeAdded = true;
			}
			if (p.getPlaceType() == PlaceTypeEnum.WORK) {
				workAdded = true;
			}
		}

		if (!homeAdded) {
			Item item = new Item();
			item.isAddHome = true;
			items.add(item);
		}
		if (!workAdded) {
			Item item = new Item();
			item.isAddWork = true;
			items.add(item);
		}
		// The add-other entry is always present and always last.
		Item item = new Item();
		item.isAddUnknown = true;
		items.add(item);

		adapter.setItems(items);
		// Each setter refreshes the whole list, so setting the location second means the last bind
		// uses both new values.
		adapter.setCurrentLocation(mCurrentLocation);
	}

	public void setCurrentLocation(Location location) {
		this.mCurrentLocation = location;
		// Runs the load again with CacheControl.CACHE, so the list is re-sorted and re-bound for
		// the new location.
		requestLoadData(CacheControl.CACHE);
	}

	private void sortPlaceListByDistance(List<IPlace> placeListToSort, final Location currentLocationToSortAgainst) {
		Collections.sort(placeListToSort, new Comparator<IPlace>() {
			private float distanceToLocation(IPlace p) {
				Location placeLocation = LocationUtil.getLocation(p);
				// The distance is worked out again on every comparison rather than cached per
				// place.
				return placeLocation.distanceTo(currentLocationToSortAgainst);
			}

			@Override
			public int compare(IPlace left, IPlace right) {
				float leftDistance = distanceToLocation(left);
				float rightDistance = distanceToLocation(right);

				// Sorts in ascending order, nearest first. With distances of 500 and 1200, the
				// right side is larger, so -1 puts the 500 m place ahead.
				if (leftDistance == rightDistance) {
					return 0;
				} else if (rightDistance > leftDistance) {
					return -1;
				} else {
					return 1;
				}
			}
		});
	}

	public void resetScroll() {
		// Scrolls with animation back to the first row.
		getRecyclerView().smoothScrollToPosition(0);
	}
}

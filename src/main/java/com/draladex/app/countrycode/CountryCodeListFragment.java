/*
 * Shows the country code list in a list fragment, fed by a loader that filters the cached country
 * list. onCreate starts loader 0. setFilter stores a new filter and restarts the same loader id,
 * so onCreateLoader builds a fresh loader that reads the stored filter. Each result replaces the
 * adapter contents, and a tapped row hands its prefix to the host's callbacks.
 */
package com.draladex.app.countrycode;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draladex.R;
import com.draladex.app.common.base.BaseListFragment;

import java.util.List;

/**
 * The country code list.
 */
public class CountryCodeListFragment extends BaseListFragment<CountryCodeCallbacks> implements LoaderManager.LoaderCallbacks<List<CountryCode>> {

	public static CountryCodeListFragment newInstance() {
		return new CountryCodeListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The id 0 must match the one restarted in setFilter, or a filter change would start a
		// second loader.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout)).setEnabled(false);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		getCallbacks().onCountryCodePicked(mAdapter.getItem(position).prefix);
	}

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@Override
	public Loader<List<CountryCode>> onCreateLoader(int id, Bundle args) {
		return new CountryCodeLoader(getActivity(), _filter);
	}

	/**
	 * After the first load the adapter is reused and cleared first, so a filtered result never
	 * mixes with the previous one.
	 */
	@Override
	public void onLoadFinished(Loader<List<CountryCode>> loader, List<CountryCode> data) {
		// Add all the country codes to the adapter.
		setLoading(false);
		// Create the list adapter if necessary.
		if (mAdapter == null)
			setListAdapter(mAdapter = new CountryCodeAdapter(getActivity()));
		else
			mAdapter.clear();
		for (CountryCode countryCode: data)
			mAdapter.add(countryCode);
	}

	@Override
	public void onLoaderReset(Loader<List<CountryCode>> loader) {
		// The adapter is still null if the loader resets before any result has arrived.
		if (mAdapter != null)
			mAdapter.clear();
	}

	public void setFilter(String filter) {
		_filter = filter;
		LoaderManager.getInstance(this).restartLoader(0, null, this);
	}

	private CountryCodeAdapter mAdapter;
	private String _filter;
}

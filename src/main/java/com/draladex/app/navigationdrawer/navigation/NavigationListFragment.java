/*
 * Hosts the drawer's navigation list in single-choice mode and keeps the activity class it was
 * opened for. Loading, the loaded callback and row clicks do nothing, so the fragment supplies
 * only its layout and list mode to the base class.
 */
package com.draladex.app.navigationdrawer.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.app.navigationdrawer.NavigationDrawerCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;

public class NavigationListFragment extends SimpleDataListFragment<NavigationDrawerCallbacks> {

	private Class<? extends Activity> mCurrentActivityClass;

	/**
	 * Use this factory instead of the constructor, because the arguments bundle is kept when the
	 * system re-creates the fragment.
	 */
	public static NavigationListFragment newInstance(Class<? extends Activity> currentActivityClass) {
		NavigationListFragment fragment = new NavigationListFragment();

		Bundle args = new Bundle();
		args.putSerializable("currentActivityClass", currentActivityClass);
		fragment.setArguments(args);

		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads back the class that newInstance stored; this fails if the fragment was built
		// without those arguments.
		mCurrentActivityClass = (Class<? extends Activity>)getArguments().getSerializable("currentActivityClass");

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView lv = getListView();
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	@Override
	protected int getViewResId() {
		return R.layout.navigation_list;
	}

	@Override
	protected Runnable onLoadData(DataAccess da, CacheRequest cacheRequest, CacheControl cacheControl) {
		return null;
	}

	@Override
	public void onDataLoaded() {
		return;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}
}

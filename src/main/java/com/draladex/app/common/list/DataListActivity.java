/*
 * Base activity for list screens. It asks for loading on creation, and its onLoadData reports the
 * load finished at once without fetching anything. It also shows an add action in the options
 * menu, whose visibility follows a flag. Subclasses call setAddVisible to show or hide the action
 * and override onAdd to react when it is tapped.
 */
package com.draladex.app.common.list;

import android.view.Menu;
import android.view.MenuItem;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.backend.cache.CacheControl;

public abstract class DataListActivity extends DataActivity {

	/**
	 * Read in onPrepareOptionsMenu; starts false, so the add action stays hidden until a subclass
	 * enables it.
	 */
	private boolean mAddVisible = false;

	@Override
	public LoadDataControl getLoadDataControl() {
		// auto load
		return LoadDataControl.ON_CREATE;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.list, menu);
		tintMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_add);
		if (item != null) {
			item.setVisible(mAddVisible);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_add) {
			onAdd();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	protected void onAdd() {

	}

	public void setAddVisible(final boolean pAsAddVisible) {
		mAddVisible = pAsAddVisible;
		// Invalidating makes the menu run onPrepareOptionsMenu again, so the new flag reaches the
		// item right away instead of on some later rebuild.
		supportInvalidateOptionsMenu();
	}

	public boolean getAddVisible() {
		return mAddVisible;
	}

	@Override
	public void onLoadData(final CacheControl pCacheControl) {
		// No data is fetched here; reporting the load as finished at once lets the inherited load
		// flow complete.
		notifyDataLoaded();
	}

	@Override
	public void onDataLoaded() {

	}

	@Override
	public void setLoading(final boolean pLoading) {
		// no-op

	}
}

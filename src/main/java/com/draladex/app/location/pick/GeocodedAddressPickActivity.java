package com.draladex.app.location.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.LocationUtil;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.google.android.gms.maps.model.LatLng;

/**
 * Picks an address on a map. EXTRA_ORIGIN (optional GeocodedAddress) is where the map starts; the
 * picked address is returned in EXTRA_RESULT.
 */
public class GeocodedAddressPickActivity extends BaseActivity implements GeocodedAddressPickCallbacks {

	private static final String PREFIX = GeocodedAddressPickActivity.class.getName() + '.';
	public static final String EXTRA_ORIGIN = PREFIX + "EXTRA_ORIGIN";
	public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

	private GeocodedAddress mPickedAddress;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.base);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setVisibility(View.VISIBLE);
		if (savedInstanceState == null) {
			final GeocodedAddress origin = (GeocodedAddress) getIntent().getSerializableExtra(EXTRA_ORIGIN);
			final LatLng latLng = origin != null ? LocationUtil.getLatLng(origin) : null;
			getSupportFragmentManager().beginTransaction().replace(R.id.content, GeocodedAddressPickFragment.newInstance(latLng, false)).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.media_pick_action_done, Menu.NONE, R.string.common_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.media_pick_action_done) {
			if (mPickedAddress != null) {
				final Intent data = new Intent();
				data.putExtra(EXTRA_RESULT, mPickedAddress);
				setResult(RESULT_OK, data);
			}
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAddressPicked(GeocodedAddress geocodedAddress) {
		mPickedAddress = geocodedAddress;
	}

	@Override
	public void onMapMovedByUser() {
	}

	@Override
	public void onResetToMyLocation() {
		final GeocodedAddressPickFragment fragment = (GeocodedAddressPickFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment != null) {
			fragment.setShowMyLocation(true, null);
		}
	}
}

// Stand-in for Google Play services' SupportMapFragment (play-services-maps), which needs Play services on a device.
// Only the members the app calls: it shows an empty view (draws no map) and hands out one in-memory GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mMap = new GoogleMap();

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/** The map is ready at once; the callback runs on the calling (main) thread. */
	public void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(mMap);
	}
}

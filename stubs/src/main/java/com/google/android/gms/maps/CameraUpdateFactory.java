// Stand-in for Google Play services' CameraUpdateFactory (play-services-maps): the factories the app calls, as plain
// changes of the in-memory camera (no projection: a bounds update centres on the bounds and keeps the zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(current -> position);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(current -> new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing));
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(current -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
	}
}

// Stand-in for Google Play services' CameraUpdate (play-services-maps): a change of the in-memory camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	interface Change {
		CameraPosition apply(CameraPosition current);
	}

	final Change change;

	CameraUpdate(Change change) {
		this.change = change;
	}
}

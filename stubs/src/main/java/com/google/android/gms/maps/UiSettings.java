// Stand-in for Google Play services' UiSettings (play-services-maps): keeps the flags the app sets, nothing more.
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean mZoomControlsEnabled;
	private boolean mMyLocationButtonEnabled = true;
	private boolean mAllGesturesEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) { mZoomControlsEnabled = enabled; }
	public boolean isZoomControlsEnabled() { return mZoomControlsEnabled; }
	public void setMyLocationButtonEnabled(boolean enabled) { mMyLocationButtonEnabled = enabled; }
	public boolean isMyLocationButtonEnabled() { return mMyLocationButtonEnabled; }
	public void setAllGesturesEnabled(boolean enabled) { mAllGesturesEnabled = enabled; }
}

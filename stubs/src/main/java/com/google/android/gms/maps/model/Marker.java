// Stand-in for Google Play services' Marker (play-services-maps): a marker of the in-memory GoogleMap stand-in,
// holding what the app sets on it; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
	private final List<Marker> mOwner;
	private LatLng mPosition;
	private BitmapDescriptor mIcon;
	private boolean mVisible;
	private boolean mInfoWindowShown;
	private Object mTag;

	public Marker(MarkerOptions options, List<Marker> owner) {
		mOwner = owner;
		mPosition = options.getPosition();
		mIcon = options.getIcon();
		mVisible = options.isVisible();
	}

	public LatLng getPosition() { return mPosition; }
	public void setPosition(LatLng position) { mPosition = position; }
	public void setIcon(BitmapDescriptor icon) { mIcon = icon; }
	public BitmapDescriptor getIcon() { return mIcon; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean visible) { mVisible = visible; }
	public void setTag(Object tag) { mTag = tag; }
	public Object getTag() { return mTag; }
	public void showInfoWindow() { mInfoWindowShown = true; }
	public void hideInfoWindow() { mInfoWindowShown = false; }
	public boolean isInfoWindowShown() { return mInfoWindowShown; }
	public void remove() { mOwner.remove(this); }
}

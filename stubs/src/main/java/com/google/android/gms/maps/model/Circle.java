// Stand-in for Google Play services' Circle (play-services-maps): a circle of the in-memory GoogleMap stand-in,
// holding what the app sets on it; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
	private final List<Circle> mOwner;
	private LatLng mCenter;
	private double mRadius;
	private boolean mVisible;

	public Circle(CircleOptions options, List<Circle> owner) {
		mOwner = owner;
		mCenter = options.getCenter();
		mRadius = options.getRadius();
		mVisible = options.isVisible();
	}

	public LatLng getCenter() { return mCenter; }
	public void setCenter(LatLng center) { mCenter = center; }
	public double getRadius() { return mRadius; }
	public void setRadius(double radius) { mRadius = radius; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean visible) { mVisible = visible; }
	public void remove() { mOwner.remove(this); }
}

// Stand-in for Google Play services' GoogleMap (play-services-maps), which needs Play services on a device.
// Only the members the app calls. It draws nothing: it keeps the markers and circles added to it in lists and the
// camera position in memory; camera moves apply at once, their callbacks and the idle listener run on the main looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraMoveStartedListener {
		int REASON_GESTURE = 1;
		int REASON_API_ANIMATION = 2;
		int REASON_DEVELOPER_ANIMATION = 3;

		void onCameraMoveStarted(int reason);
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	/** What the map holds; no drawing. */
	public final List<Marker> markers = new ArrayList<>();
	public final List<Circle> circles = new ArrayList<>();

	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final UiSettings mUiSettings = new UiSettings();
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
	private int mMapType = MAP_TYPE_NORMAL;
	private OnCameraMoveStartedListener mMoveStartedListener;
	private OnCameraIdleListener mIdleListener;

	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public final Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options, circles);
		circles.add(circle);
		return circle;
	}

	public final CameraPosition getCameraPosition() {
		return mCamera;
	}

	public final void moveCamera(CameraUpdate update) {
		move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
	}

	public final void animateCamera(CameraUpdate update) {
		move(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
	}

	public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
		move(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, callback);
	}

	public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		move(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, callback);
	}

	private void move(CameraUpdate update, int reason, CancelableCallback callback) {
		if (mMoveStartedListener != null) {
			mMoveStartedListener.onCameraMoveStarted(reason);
		}
		mCamera = update.change.apply(mCamera);
		mMain.post(() -> {
			if (callback != null) {
				callback.onFinish();
			}
			if (mIdleListener != null) {
				mIdleListener.onCameraIdle();
			}
		});
	}

	public final int getMapType() {
		return mMapType;
	}

	public final void setMapType(int type) {
		mMapType = type;
	}

	public final UiSettings getUiSettings() {
		return mUiSettings;
	}

	public boolean setMapStyle(MapStyleOptions style) {
		return true;
	}

	public final void setMyLocationEnabled(boolean enabled) {
	}

	public final void setPadding(int left, int top, int right, int bottom) {
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
	}

	public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
		mMoveStartedListener = listener;
	}

	public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
		mIdleListener = listener;
	}
}

package com.draladex.app.location.pick;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.util.LocationUtil;
import com.draladex.util.ResultCallback;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * A map with a pin fixed at its centre: the address under the pin is reverse geocoded each time the
 * map stops moving and handed to the host. The origin (where the map starts) is set by the host.
 */
public class GeocodedAddressPickFragment extends BaseFragment<GeocodedAddressPickCallbacks> implements OnMapReadyCallback {

	private static final String ARG_ORIGIN = "origin";
	private static final String ARG_EDIT_MODE = "editMode";
	private static final float DEFAULT_ZOOM = 16f;

	private GoogleMap mMap;
	private ImageView mImgMarker;
	private LatLng mOrigin;
	/**
	 * In edit mode the first centring on the origin is not geocoded: the stored address stays.
	 */
	private boolean mEditMode;
	private boolean mMovedByUser;
	private boolean mShowMyLocation;
	private int mMarkerResId = R.drawable.ic_checkin;

	/**
	 * @param origin   where the map starts, or null to wait for {@link #setOrigin(LatLng)}
	 * @param editMode true when an existing address is edited
	 */
	public static GeocodedAddressPickFragment newInstance(@Nullable LatLng origin, boolean editMode) {
		final GeocodedAddressPickFragment fragment = new GeocodedAddressPickFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_ORIGIN, origin);
		args.putBoolean(ARG_EDIT_MODE, editMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mOrigin = getArguments().getParcelable(ARG_ORIGIN);
			mEditMode = getArguments().getBoolean(ARG_EDIT_MODE);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.geocoded_address_pick_fragment, container, false);
		mImgMarker = view.findViewById(R.id.imgMarker);
		mImgMarker.setImageResource(mMarkerResId);
		view.findViewById(R.id.btnMyLocation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getCallbacks() != null) {
					getCallbacks().onResetToMyLocation();
				}
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.conMap);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();
			getChildFragmentManager().beginTransaction().replace(R.id.conMap, mapFragment).commitNow();
		}
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(@NonNull GoogleMap googleMap) {
		mMap = googleMap;
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int reason) {
				if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
					mMovedByUser = true;
					if (getCallbacks() != null) {
						getCallbacks().onMapMovedByUser();
					}
				}
			}
		});
		mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				if (mEditMode && !mMovedByUser) {
					return;
				}
				geocodeCenter();
			}
		});
		if (mOrigin != null) {
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mOrigin, DEFAULT_ZOOM));
		}
		updateMyLocationLayer();
	}

	private void geocodeCenter() {
		final LatLng center = mMap.getCameraPosition().target;
		LocationUtil.reverseGeocode(getActivity(), center.latitude, center.longitude, new ResultCallback<GeocodedAddress>() {
			@Override
			public void onResult(GeocodedAddress result) {
				GeocodedAddress address = result;
				if (address == null) {
					// no street address known: keep the position
					address = new GeocodedAddress();
					address.setLatitudeE6((int) (center.latitude * 1E6));
					address.setLongitudeE6((int) (center.longitude * 1E6));
				}
				if (isStillAlive() && getCallbacks() != null) {
					getCallbacks().onAddressPicked(address);
				}
			}
		});
	}

	/**
	 * Centres the map on the origin, unless the user already moved it.
	 */
	public void setOrigin(LatLng origin) {
		mOrigin = origin;
		if (mMap != null && origin != null && !mMovedByUser) {
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, DEFAULT_ZOOM));
		}
	}

	/**
	 * Centres the map on a position the user chose elsewhere (e.g. by a search): it counts as a move
	 * by the user, so the address is geocoded.
	 */
	public void setOriginManually(LatLng origin) {
		mOrigin = origin;
		mMovedByUser = true;
		if (mMap != null && origin != null) {
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, DEFAULT_ZOOM));
		}
	}

	/**
	 * The icon of the pin, e.g. the place type's.
	 */
	public void setMarkerType(int iconResId) {
		mMarkerResId = iconResId;
		if (mImgMarker != null) {
			mImgMarker.setImageResource(iconResId);
		}
	}

	/**
	 * Colours the pin, to show the picked position is the user's choice.
	 */
	public void setColoredMarker() {
		if (mImgMarker != null) {
			mImgMarker.setColorFilter(ContextCompat.getColor(mImgMarker.getContext(), R.color.common_primary));
		}
	}

	/**
	 * With true, shows the device position and centres the map on it; self (may be null) is the
	 * logged member the position belongs to.
	 */
	public void setShowMyLocation(boolean show, @Nullable IExtendedFamilyMember self) {
		mShowMyLocation = show;
		updateMyLocationLayer();
		if (show && getActivity() != null && PermissionManager.checkPermission(getActivity(), FWPermission.LOCATION)) {
			centerOnLastLocation();
		}
	}

	@SuppressLint("MissingPermission")
	private void centerOnLastLocation() {
		LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation().addOnSuccessListener(location -> {
			if (location != null) {
				mMovedByUser = false;
				setOrigin(LocationUtil.getLatLng(location));
			}
		});
	}

	@SuppressLint("MissingPermission")
	private void updateMyLocationLayer() {
		if (mMap != null && getActivity() != null && PermissionManager.checkPermission(getActivity(), FWPermission.LOCATION)) {
			mMap.setMyLocationEnabled(mShowMyLocation);
		}
	}
}

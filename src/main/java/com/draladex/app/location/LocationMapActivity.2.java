package com.draladex.app.location;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.event.browse.member.MemberSelectorFragment;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsFragment;
import com.draladex.app.panic.countdown.PanicCountdownActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.list.PlaceListFragment;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.LocationMapBinding;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.ui.ApplicationNameExpander;
import com.draladex.util.ui.OnSwipeListener;
import com.draladex.widget.CustomRotateDrawable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LocationMapActivity extends DataActivity implements AlertDialogListener, MemberSelectorCallbacks,
		LocationSharingSettingsCallbacks, PlacePickCallbacks {

	public static final String				ACTION_POSITION_UPDATE				= PREFIX + "ACTION_POSITION_UPDATE";
	public static final String				ACTION_TRACKING_PUBLISHED			= PREFIX + "ACTION_TRACKING_PUBLISHED";
	/** {@link Long} */
	public static final String				EXTRA_ACCOUNT_ID					= PREFIX + "EXTRA_ACCOUNT_ID";
	/** {@link MetaId} */
	public static final String				EXTRA_PLACE_ID						= PREFIX + "EXTRA_PLACE_ID";
	/** int */
	public static final String				EXTRA_LATITUDE_E6					= PREFIX + "EXTRA_LATITUDE_E6";
	/** int */
	public static final String				EXTRA_LONGITUDE_E6					= PREFIX + "EXTRA_LONGITUDE_E6";
	/** float */
	public static final String				EXTRA_ZOOM							= PREFIX + "EXTRA_ZOOM";
	/** true if we ask to open a "temporary" special place. */
	public static final String				EXTRA_SPECIAL_TEMP_PLACE			= PREFIX + "EXTRA_SPECIAL_TEMP_PLACE";

	private LocationMapContentBinding		mBinding;
	private AppBarLayout					mConToolbar;

	protected ExtendedFamilyBean			mFamily;
	private PremiumRightBean				mPremiumRightBean;
	private boolean							mNeedZoomToFamily;
	private Long							mLoggedAccountId;
	/**
	 * Volatile and unmodifiable, so updates must assign a whole new map rather than mutate this
	 * one. Readers then always iterate a consistent snapshot.
	 */
	private volatile Map<Long, ILocation>	mLocationByAccountId				= Collections.unmodifiableMap(new HashMap<>(5));
	private LocationDeviceFlags				mLocationDeviceFlags;
	private boolean							mPremiumGeolocFeaturesEnabled;

	private GoogleMap						mMap;
	private boolean							mLocalBroadcastReceiverRegistered;

	private MemberSelectorFragment			mMemberSelectorFragment;
	private LocationSharingSettingsFragment	mLocationSharingSettingsFragment;
	private PlaceListFragment				mPlaceListFragment;

	private BottomSheetBehavior<LinearLayout>	mLocationSettingsBehavior;
	private BottomSheetBehavior<LinearLayout> mPlaceListBehavior;

	private MetaId							specialTemporaryPlaceId;
	private boolean							openPrivacy;
	private boolean							justAccepted;
	Snackbar								snackbar;
	private LatLng firstPosition = null;

	// when SHOULD_ASK, LocationRequestCallActivity is relaunched once the data is loaded
	RequestSharingState launchedForSharingRequest = RequestSharingState.NONE;

	private final GoogleMap.OnCameraIdleListener mOnCameraIdleListener = this::adjustMapPadding;

	enum RequestSharingState {
		NONE,
		SHOULD_ASK,
		ASKED
	}

	@Override
	public void onAddAtActivityLaunch() {
		// Check-in takes priority when both launch extras are set.
		if (getIntent().getBooleanExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_CHECKIN(), false)) {
			onCheckinClicked(null);
		}
		else if (getIntent().getBooleanExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_PLACE(), false)) {
			onAddPlaceClick(null);
		}
	}

	@Override
	protected void onInitViews(Bundle icicle) {
		LocationMapBinding binding = DataBindingUtil.setContentView(this, R.layout.location_map);
		mBinding = binding.conContent;
		mConToolbar = binding.conToolbar;
		mBinding.vieTouchLayer.setOnTouchListener(new View.OnTouchListener() {
			private long	mDownTimestamp;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mDownTimestamp = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_MOVE:
						// A move counts as a drag only after more than 100 ms since the down
						// event. Returning false lets the map still receive every touch.
						if (System.currentTimeMillis() - mDownTimestamp > 100) {
							showToolbar(true);
						}
						break;
				}
				return false;
			}
		});
		if (justAccepted) {
			snackbar = Snackbar.make(mBinding.conSnack, getResources().getString(R.string.wall_snack_checkin), Snackbar.LENGTH_LONG);
			View bar = snackbar.getView();
			AppCompatTextView vieSnackBarText = bar.findViewById(R.id.snackbar_text);
			vieSnackBarText.setTextColor(Color.WHITE);
			snackbar.show();

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Clears the flag after 4 seconds, roughly while the long snackbar is still
					// up.
					justAccepted = false;
				}
			}, 4000);
		}

		Drawable drawableNormal = BitmapUtil.getTintedDrawableWithColor(this, R.drawable.common_refresh_24dp,
				ActivityCompat.getColor(this, R.color.map_refresh_arrow));
		// One animation cycle spins the icon through 1080 degrees, three full turns.
		CustomRotateDrawable circular = new CustomRotateDrawable(drawableNormal, 0f, 360f * 3f);
		mBinding.btnDetailsRefreshRotatingNormal.setIndeterminateDrawable(circular);

		Drawable drawablePanic = BitmapUtil.getTintedDrawableWithColor(this, R.drawable.common_refresh_rotate_24dp,
				ActivityCompat.getColor(this, R.color.common_white));
		mBinding.btnDetailsRefreshRotatingPanic.setIndeterminateDrawable(drawablePanic);

		// hide refresh bg at start
		mBinding.btnDetailsRefreshBg.setVisibility(View.GONE);

		mBinding.conSelectionDetails.setOnTouchListener(new OnSwipeListener(thiz) {
			@Override
			public void onSwipeBottom() {
				// A downward swipe on the details panel acts like tapping empty map, passing null
				// as the position.
				mOnMapClickListener.onMapClick(null);
			}
		});

		new ApplicationNameExpander(thiz).visit(mBinding.conEmptyFamily);

		// setup location bottom sheet
		mLocationSettingsBehavior = BottomSheetBehavior.from(mBinding.conSharingSettings);
		// Both sheets start hidden and share one callback.
		mLocationSettingsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		mLocationSettingsBehavior.addBottomSheetCallback(mBottomSheetCallback);

		// setup place list bottom sheet
		mPlaceListBehavior = BottomSheetBehavior.from(mBinding.conPlaceList);
		mPlaceListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		mPlaceListBehavior.addBottomSheetCallback(mBottomSheetCallback);
	}

	@Override
	protected void onInitFragments(FragmentTransaction ft) {
		ft.add(R.id.conMemberSelector, mMemberSelectorFragment = MemberSelectorFragment.newInstance(MemberSelectorFragment.Caller.FROM_LOCATION_SECTION));
		ft.add(R.id.conSharingSettings, mLocationSharingSettingsFragment = LocationSharingSettingsFragment.newInstance());
		ft.add(R.id.conPlaceList, mPlaceListFragment = PlaceListFragment.newInstance(true));
	}

	/**
	 * The field is set only in onInitFragments. When it is null, the fragment is looked up by its
	 * container id.
	 */
	private MemberSelectorFragment getMemberSelectorFragment() {
		if (mMemberSelectorFragment == null) {
			mMemberSelectorFragment = (MemberSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.conMemberSelector);
		}
		return mMemberSelectorFragment;
	}

	private LocationSharingSettingsFragment getLocationSharingSettingsFragment() {
		if (mLocationSharingSettingsFragment == null) {
			mLocationSharingSettingsFragment = (LocationSharingSettingsFragment) getSupportFragmentManager()
					.findFragmentById(R.id.conSharingSettings);
		}
		return mLocationSharingSettingsFragment;
	}

	private PlaceListFragment getPlaceListFragment() {
		if (mPlaceListFragment == null) {
			mPlaceListFragment = (PlaceListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.conPlaceList);
		}
		return mPlaceListFragment;
	}

	@Override
	public void onDataLoaded() {
		// The receiver is registered only once, however many times data reloads. The
		// three-argument overload exists from API 26; not exported keeps other apps from
		// delivering these actions.
		if (!mLocalBroadcastReceiverRegistered) {
			IntentFilter intentFilter = new IntentFilter(ACTION_POSITION_UPDATE);
			intentFilter.addAction(ACTION_TRACKING_PUBLISHED);

			if (Build.VERSION.SDK_INT >= 26) {
				registerReceiver(mLocalBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			}
			else {
				registerReceiver(mLocalBroadcastReceiver, intentFilter);
			}

			mLocalBroadcastReceiverRegistered = true;
		}

		// The panic item's visibility depends on mPremiumGeolocFeaturesEnabled, so the menu is
		// rebuilt after every load.
		supportInvalidateOptionsMenu();

		if (mMap == null) {
			finish();
			return;
		}

		populateMap();

		// if family member that request info is loaded -> display request dialog.
		List<IExtendedFamilyMember> memberList = new ArrayList<>(mLocationByAccountId.size());
		// Only the first REQUEST_PENDING location schedules a single network reload one minute
		// later, and the loop then stops. Locations after it in the map's unordered iteration are
		// not checked for pending auth requests on this pass. The reload is skipped if the
		// activity is destroyed by then.
		for (ILocation loc : mLocationByAccountId.values()) {
			// if request pending still, fetch from backend in one minute
			if (loc.getLocationState() == LocationStateEnum.REQUEST_PENDING) {
				HandlerUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isDestroyed_()) {
							return;
						}
						requestLoadData(CacheControl.NETWORK);
					}
				}, TimeUnit.MINUTES.toMillis(1));
				break;
			}

			// if no request needed, skip it
			if (loc.getAuthRequestPending() != GeolocSharingEnum.NEVER) {
				memberList.add(mFamily.getMember(loc.getAccountId()));
			}
		}
		// Reached as an else, so SHOULD_ASK is handled only when no dialog was just launched from
		// here.
		if (!memberList.isEmpty() && launchedForSharingRequest == RequestSharingState.NONE) {

			justAccepted = false;
			// Only the first collected member gets a request dialog. This path runs only while
			// launchedForSharingRequest is NONE.
			IExtendedFamilyMember fam = memberList.iterator().next();
			Intent intent = new Intent(this, LocationRequestCallActivity.class);
			// SINGLE_TOP avoids stacking a second request screen when one is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction(LocationRequestCallActivity.ACTION_DIALOG);
			IntentUtil.setProfile(intent, fam);
			IntentUtil.setId(intent, fam.getAccountId());
			startActivity(intent);

		}
		else if (launchedForSharingRequest == RequestSharingState.SHOULD_ASK) {
			// relaunch the sharing request screen once
			launchedForSharingRequest = RequestSharingState.ASKED;
			Intent intent = new Intent(thiz, LocationRequestCallActivity.class);
			intent.setAction(getIntent().getAction());
			IntentUtil.setId(intent, IntentUtil.getId(getIntent()));
			intent.putExtras(getIntent().getExtras());
			startActivity(intent);
			finish();
		}

		AppPrefsHelper prefs = AppPrefsHelper.get(this);

		// show/hide notif
		if (getResultIsFromNetwork()) {
			IExtendedFamilyMember selfMember = mFamily.getSelfMember(this);
			boolean panicMode = selfMember != null && selfMember.isPanicButtonActivated() != null
					&& selfMember.isPanicButtonActivated();
			// Panic mode relies on mLocationByAccountId holding an entry for the logged-in
			// account.
			Location loc = panicMode ? LocationUtil.geocodedAddressToLocation(mLocationByAccountId.get(mLoggedAccountId).getGeocodedAddress())
					: null;
			PanicOngoingNotificationJobIntentService.showHideNotification(thiz, false, panicMode, loc);
		}

		// Fewer than 2 members means the family holds only the user.
		boolean emptyFamily = mFamily.getExtendedFamilyMembers().size() < 2;

		// The empty-family panel is shown at most once; the preference is set only when the panel
		// is actually shown.
		if (mPremiumGeolocFeaturesEnabled && !prefs.getHasSeenMapEmptyFamilyPanel()) {
			if (emptyFamily) {
				mBinding.txtMessageToUser.setVisibility(View.VISIBLE);
				UiUtil.setVisible(mBinding.conEmptyFamily, View.VISIBLE, android.R.anim.fade_in);
				prefs.putHasSeenMapEmptyFamilyPanel(true);
			}
			else {
				mBinding.conEmptyFamily.setVisibility(View.GONE);
			}
		}

		if (!mPremiumGeolocFeaturesEnabled) {
			mBinding.btnSettings.setVisibility(View.GONE);
			mBinding.btnSuggestPremium.setVisibility(View.VISIBLE);
		}
		else {
			mBinding.btnSettings.setVisibility(View.VISIBLE);
			mBinding.btnSuggestPremium.setVisibility(View.GONE);
		}

		// populate map for the first time only
		if (!isDataDisplayed()) {
			showButtonBar();
			boolean centerMainMarker = true;
			// center on the position that the user has requested
			if (getIntent().getIntExtra(EXTRA_LATITUDE_E6, -1) != -1) {
				int latMicroDegrees = getIntent().getIntExtra(EXTRA_LATITUDE_E6, -1);
				int lonMicroDegrees = getIntent().getIntExtra(EXTRA_LONGITUDE_E6, -1);
				double lat = latMicroDegrees / 1e6;
				double lon = lonMicroDegrees / 1e6;
				LatLng main = new LatLng(lat, lon);
				centerAndZoom(main);
			}
			else {
				MetaId specialPlaceId = (MetaId) getIntent().getSerializableExtra(EXTRA_PLACE_ID);
				if (getIntent().getBooleanExtra(EXTRA_SPECIAL_TEMP_PLACE, false)) {
					this.specialTemporaryPlaceId = specialPlaceId;
				}
				else {
					this.specialTemporaryPlaceId = null;
				}
				// Zoom defaults to 16 when the intent gives none.
				float zoom = getIntent().getFloatExtra(EXTRA_ZOOM, 16);
				if (specialPlaceId != null) {
					moveToPlace(specialPlaceId, zoom);
				}
				else {
					// 0 means no account was requested. Only when neither a place nor an account
					// is given is the main marker left uncentered.
					long specialAccountId = getIntent().getLongExtra(EXTRA_ACCOUNT_ID, 0);
					if (specialAccountId != 0) {
						onMemberSelected(mFamily.getMember(specialAccountId), false);
					}
					else {
						centerMainMarker = false;
					}
				}
			}
			boolean locAllowed = PermissionManager.checkPermission(thiz, FWPermission.LOCATION);
			if (locAllowed) {
				startLocationListener();
				setMyPositionButtonImage(true);
			}
			else {
				// test has request location feature allowed
				if (PermissionManager.getHasSeenPermission(thiz, FWPermission.LOCATION)) {
					// Three states are used: true when granted, false when the prompt was seen but
					// refused, null when never asked.
					setMyPositionButtonImage(false);
				}
				else {
					setMyPositionButtonImage(null);
				}

				// Country-level centering is used only without location permission and when
				// nothing specific was requested.
				if (!centerMainMarker) {
					centerByCountry();
				}
			}
			if (mPremiumGeolocFeaturesEnabled) {
				// start/stop location service with last settings if user has rights
				GeotrackingManager.startStopService(thiz, true, false, null, 0);
				GeofencingManager.startStopService(thiz, false, false, 0);

				String localDeviceId = EnvironmentUtil.getUniqueDeviceId(this);
				PremiumRightBean premiumRightBean = mFamily.getState().getPremium();
				boolean isTracking = premiumRightBean.isGeoLocAutotrackActivated() || premiumRightBean.getGeoFencingActivated();
				// Tracking is active, but the recorded tracking device differs from this one.
				if (isTracking && !localDeviceId.equals(mLocationDeviceFlags.getLocationDeviceId())) {
					showOtherDeviceDialog();
				}
			}

			if (mNeedZoomToFamily) {
				zoomToFamilyOrCurrentLocation();
				mNeedZoomToFamily = false;
			}

			if (openPrivacy) {
				showLocationSharingSettings();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location_map, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void showPermissionRationale(FWPermission fwPermission, int alertDialogId) {
		super.showPermissionRationale(fwPermission, alertDialogId);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setItemVisible(menu, R.id.action_panic, mPremiumGeolocFeaturesEnabled);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The panic item keeps its own colors instead of the toolbar tint.
	 */
	@Override
	protected Set<Integer> getNotTintedMenuItemIds() {
		Set<Integer> ret = new HashSet<>();
		ret.add(R.id.action_panic);
		return ret;
	}

	private void setItemVisible(Menu menu, int id, boolean visible) {
		MenuItem item = menu.findItem(id);
		if (item != null) {
			item.setVisible(visible);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_panic) {
			// The tap is consumed even before data is loaded, but then nothing happens.
			if (isDataLoaded()) {
				PremiumRightFlagEnum flag = mPremiumRightBean.getCanActivatePanicButton();
				// Flags other than OK and KO_PREMIUM are ignored.
				switch (flag) {
					case OK:
						IExtendedFamilyMember selfMember = mFamily.getSelfMember(this);
						// A null flag counts as panic not activated.
						if (selfMember.isPanicButtonActivated() != null && selfMember.isPanicButtonActivated()) {
							ILocation loc = mLocationByAccountId.get(mLoggedAccountId);
							Intent panic2 = new Intent(this, PanicOngoingActivity.class);
							if (loc.getGeocodedAddress() != null) {
								panic2.putExtra(PanicOngoingActivity.EXTRA_LOCATION, LocationUtil.geocodedAddressToLocation(loc.getGeocodedAddress()));
							}
							startActivity(panic2);
						}
						else {
							Intent intent = new Intent(this, PanicCountdownActivity.class);
							startActivity(intent);
						}
						break;
					case KO_PREMIUM:
						suggestPremium(null);
						break;
					default:
						break;
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setUpMapIfNeeded() {
		if (mMap == null) {
			// The latch is counted down only inside the getMapAsync callback, after listeners and
			// camera are set up. The wait below gives up after 2 seconds and swallows
			// interruption, so mMap can still be null on return; onDataLoaded finishes the
			// activity in that case.
			final CountDownLatch count = new CountDownLatch(1);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SupportMapFragment f = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
					if (f == null) {
						Log.e("Could not find map fragment! Finishing");
						finish();
						return;
					}
					f.getMapAsync(map -> {
						mMap = map;
						mMap.setOnMarkerClickListener(mOnMarkerClickListener);
						mMap.setOnMapClickListener(mOnMapClickListener);
						mMap.setInfoWindowAdapter(mInfoWindowAdapter);
						mMap.setOnCameraMoveStartedListener(mOnCameraMoveStartedListener);
						mMap.setOnCameraIdleListener(mOnCameraIdleListener);
						if (((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode()) {
							mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(thiz, R.raw.map_night_style));
						}
						boolean locAllowed = PermissionManager.checkPermission(thiz, FWPermission.LOCATION);
						if (locAllowed) {
							// A saved camera position wins. Without one, firstPosition is used if
							// known; otherwise zooming to the family is deferred to onDataLoaded
							// through mNeedZoomToFamily. Nothing is moved without location
							// permission.
							if (getSavedLocation() == null && firstPosition != null) {
								centerAndZoom(firstPosition);
							} else if (getSavedLocation() == null) {
								mNeedZoomToFamily = true;
							}
							else {
								mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getSavedLocation(), getSavedZoom()));
							}
						}
						UiSettings uiSettings = mMap.getUiSettings();
						uiSettings.setZoomControlsEnabled(false);
						count.countDown();
					});
				}
			});
			// wait at most 2 seconds for the map to be ready
			try {
				count.await(2, TimeUnit.SECONDS);
			}
			catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Returns null when no latitude was saved. The longitude is read alongside it without its own
	 * check.
	 */
	private LatLng getSavedLocation() {
		AppPrefsHelper prefs = AppPrefsHelper.get(this);
		if (!prefs.containsLocationSavedLat()) {
			return null;
		}
		return new LatLng(prefs.getLocationSavedLat(), prefs.getLocationSavedLon());
	}

	private float getSavedZoom() {
		AppPrefsHelper prefs = AppPrefsHelper.get(this);
		return prefs.getLocationSavedZoom();
	}
}

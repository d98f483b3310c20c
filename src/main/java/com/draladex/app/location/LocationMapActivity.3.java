package com.draladex.app.location;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.preferences.AppEditorWrapper;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyMemberUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.Multimap;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.log.Log;
import com.draladex.widget.AvatarView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationMapActivity extends DataActivity implements AlertDialogListener, MemberSelectorCallbacks, LocationSharingSettingsCallbacks, PlacePickCallbacks {

	private static final int REQ_CODE_PERMISSION_LOCATION                            = 9003;
	private static final int DIALOG_ID_OFFER_TO_SHARE_LOCATION                      = 0;
	private static final int DIALOG_ID_OFFER_TO_SHARE_LOCATION_IF_SAVED_LOCATION    = 2;

	enum RequestSharingState {
		NONE,
		SHOULD_ASK,
		ASKED
	}

	private GoogleApiClient                             mGoogleApiClient;
	private GoogleMap                                   mMap;

	private PremiumRightBean                            mPremiumRightBean;
	private boolean                                     mPremiumGeolocFeaturesEnabled;
	private Long                                        mLoggedAccountId;

	protected ExtendedFamilyBean                        mFamily;
	private Circle                                      mSelfCircle;
	private Marker                                      mSelfMarker;
	private final Map<MetaId, IPlace>                   mPlaceById = Collections.synchronizedMap(new HashMap<MetaId, IPlace>()); // important to remember which places are temporary for this Activity.
	private volatile Map<Long, ILocation>               mLocationByAccountId = Collections.unmodifiableMap( new HashMap<Long, ILocation>(5));

	private final Map<Marker, MarkerData>               mMarkerData = new HashMap<>();
	private final Map<Long, Marker>                     mMarkerByAccountId = new HashMap<>();
	private final Map<Long, Circle>                     mCircleByAccountId = new HashMap<>();
	private Marker                                      mCurrentlySelectedMarker;

	private List<IExtendedFamily>                       mFamilyList = null;

	private IMThreadsAndMessages                        mIMThreadsAndMessages;

	private boolean                                     mLocalBroadcastReceiverRegistered;
	private boolean                                     mNoLocationDialogShowing = false;

	private Long                                        mCurrentlySelectedMemberId;

	private final HashSet<Long>                         mRefreshRequestAccountIds = new HashSet<>(3);
	private IProfile moveToProfile = null;
	private LatLng                                      firstPosition = null;

	private LocationDeviceFlags                         mLocationDeviceFlags;
	private boolean                                     mLocationAccuracyDialogShown;

	private MetaId specialTemporaryPlaceId;
	private boolean canInviteFromCircles;

	RequestSharingState launchedForSharingRequest = RequestSharingState.NONE;
	private boolean justAccepted;

	private Multimap<MetaId, ILocation>                 mLocationListByPlace;

	private void updateSavedLocation() {
		// Nothing is saved before the map exists. Latitude and longitude are stored as floats, so
		// a little precision is lost.
		if (mMap == null)
			return;
		AppEditorWrapper appEditor = AppPrefsHelper.get(this).edit();
		appEditor.putLocationSavedLat((float)mMap.getCameraPosition().target.latitude);
		appEditor.putLocationSavedLon((float)mMap.getCameraPosition().target.longitude);
		appEditor.putLocationSavedZoom(mMap.getCameraPosition().zoom);
		appEditor.apply();
	}

	@Override
	protected void onDestroy() {
		// The camera is saved before super.onDestroy() while the map is still available.
		updateSavedLocation();

		// Any failure while removing location updates or disconnecting is ignored so that
		// destruction continues.
		try {
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mSelfMarkerLocationListener);
				mGoogleApiClient.disconnect();
			}
		} catch (Throwable t)  {
			// ignore
		}

		// The geotracking service is stopped only when premium geolocation features were enabled.
		if (mPremiumGeolocFeaturesEnabled) {
			GeotrackingManager.startStopService( thiz, false, false, null, 0L);
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// The flag is cleared before unregistering so nothing treats the receiver as registered
		// after this point.
		mLocalBroadcastReceiverRegistered = false;
		unregisterReceiver( mLocalBroadcastReceiver);
		super.onStop();
	}

	//
	// Location mangament
	//
	public void moveMarker(Long memberAccountId, int latE6, int lonE6, ILocation location, int radius) {
		location.setLocationState(LocationStateEnum.OK);
		location.setLastPositionUpdateDate( new Date());
		// handle geocoded address (keep same instance to not break link with location)
		GeocodedAddress geocodedAddress = location.getGeocodedAddress();
		if (geocodedAddress == null) {
			geocodedAddress = new GeocodedAddress();
			location.setGeocodedAddress( geocodedAddress);
		}
		geocodedAddress.setLatitudeE6( latE6);
		geocodedAddress.setLongitudeE6( lonE6);
		geocodedAddress.setRadius( radius);
		// The address parts are cleared because they described the previous coordinates and no
		// longer match latE6 and lonE6.
		geocodedAddress.setFormattedAddress( null);
		geocodedAddress.setAttribute0Country( null);
		geocodedAddress.setAttribute1State( null);
		geocodedAddress.setAttribute2Town( null);
		geocodedAddress.setAttribute3ZipCode( null);
		geocodedAddress.setAttribute4Line( null);
		Marker outMarker = mMarkerByAccountId.get( memberAccountId);
		if (outMarker != null) {
			// E6 values are degrees times one million, e.g. 48856614 becomes 48.856614.
			outMarker.setPosition( new LatLng(latE6 / 1E6, lonE6 / 1E6));
		}
		Circle outCircle = mCircleByAccountId.get( memberAccountId);
		if (outCircle != null) {
			outCircle.setCenter( new LatLng( latE6 / 1E6, lonE6 / 1E6));
			outCircle.setRadius( radius);
		}
		// memberAccountId must not be null. If this member is selected, selecting it again
		// refreshes the selection for the new position.
		if (memberAccountId.equals( mCurrentlySelectedMemberId)) {
			onMemberSelected( mFamily.getMember( memberAccountId), false);
		}
		// The member has a new position, so its pending refresh request is settled.
		mRefreshRequestAccountIds.remove( memberAccountId);
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		showNewOnIndicator( false);

		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		CacheRequest fetchRequest = DataAccessFactory.newCacheRequest( request);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<List<IExtendedFamily>> cacheResultExtendedFamilies = dataAccess.getExtendedFamilyList( fetchRequest, cacheControl);
		final CacheResult<List<IPlace>> cacheResultPlaces = dataAccess.getPlaceList( fetchRequest, cacheControl);
		final CacheResult<List<ILocation>> cacheResultLocations = dataAccess.getLocationList( fetchRequest, cacheControl);
		final CacheResult<LocationDeviceFlags> cacheResultDeviceFlag = dataAccess.getLocationDeviceFlag( fetchRequest, cacheControl);
		final CacheResult  cacheResultInvitationList = dataAccess.getInvitationList(fetchRequest, cacheControl);
		final CacheResult<IMThreadsAndMessages> cacheCacheResultIMThreadsAndMessages = dataAccess.getIMThreadsAndMessages( fetchRequest, cacheControl);

		if (!isDataDisplayed()) {
			// ask for a position refresh only the first time the data is displayed
			request.getStub( ILocationApiFutured.class).requestPositionRefresh( null);
		}

		fetchRequest.addCallback( new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean isFromNetwork) {

				// A null result means there is nothing to show, so no state is changed.
				if (isFromNetwork == null) {
					return;
				}

				setResultIsFromNetwork( isFromNetwork);

				setUpMapIfNeeded();

				mLoggedAccountId = AppPrefsHelper.get( thiz).getLoggedAccountId();
				mFamilyList = cacheResultExtendedFamilies.getCurrent();

				canInviteFromCircles = FamilyUtil.canInviteOtherMembers( mFamilyList, MultiFamilyManager.get().getFamilyScope());

				mFamily = FamilyUtil.getCurrentExtendedFamily( mFamilyList);

				FamilyMemberUtil.sortFamilyMembersByRightAndName( mFamily);

				// Places are replaced completely on each load, so places removed on the server do
				// not remain.
				mPlaceById.clear();
				for(IPlace place : cacheResultPlaces.getCurrent()) {
					mPlaceById.put( place.getMetaId(), place);
				}

				Map<Long, ILocation> newMapLocationByAccountId = new HashMap<>();
				for (ILocation location : cacheResultLocations.getCurrent()) {
					newMapLocationByAccountId.put( location.getAccountId(), location);
				}
				// The whole map is swapped in one volatile write of an unmodifiable map, so the
				// background pass in populateMap reads either the old set of locations or the new
				// one, never a half-filled map.
				mLocationByAccountId = Collections.unmodifiableMap( newMapLocationByAccountId);

				// mFamily must be set above before the premium rights are read from its state.
				mPremiumRightBean = mFamily.getState().getPremium();
				mPremiumGeolocFeaturesEnabled = mPremiumRightBean.isGeoLocAvailable();

				mLocationDeviceFlags = cacheResultDeviceFlag.getCurrent();

				mLocationListByPlace = null;
				getLocationListByPlace();

				mIMThreadsAndMessages = cacheCacheResultIMThreadsAndMessages.getCurrent();

				notifyDataLoaded();

				getMemberSelectorFragment().setShowGeolocBadges( mPremiumGeolocFeaturesEnabled);
				getMemberSelectorFragment().setFamily(mFamily);
				getMemberSelectorFragment().setCanInviteFromCircles( canInviteFromCircles);
				final List invitationList = (List) cacheResultInvitationList.getCurrent();
				getMemberSelectorFragment().setInvitationList( invitationList);
				getMemberSelectorFragment().setLocationByAccountId( mLocationByAccountId);
				getMemberSelectorFragment().notifyDataLoaded();
			}

			@Override
			public void onException(Exception ex) {
				onLoadDataException(ex);
			}
		});

		fetchRequest.doIt();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// setIntent makes getIntent() return this newer intent.
			setIntent( intent);
			if (LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY.equals( intent.getAction()) ||
					LocationRequestCallActivity.ACTION_ACCEPT.equals( intent.getAction()) )
				launchedForSharingRequest = RequestSharingState.SHOULD_ASK;
			IProfile profileIntent = IntentUtil.getProfile( intent);
			// A new intent without a profile keeps any pending moveToProfile.
			if (profileIntent != null) {
				moveToProfile = profileIntent;
			}
			//indicate that we come from a accepted invitation
			if(intent.getBooleanExtra("acceptedInvite", false)) {
				justAccepted = true;
			}
		}
	}

	private void showOtherDeviceDialog() {
		AlertDialogFragment.newInstance( DIALOG_ID_OFFER_TO_SHARE_LOCATION)
			.title( R.string.location_map_otherDeviceDialog_title)
			.message( R.string.location_map_otherDeviceDialog_message)
			.positiveButton( R.string.location_map_otherDeviceDialog_positive)
			.negativeButton( R.string.common_cancel)
			.show( thiz);
	}

	@Override
	public void onDialogClickPositive(int dialogId, Object dialogTag) {
		CacheRequest request;
		switch (dialogId) {
		// Makes this device the one sharing the location by sending its unique device id, then
		// checks the location permissions.
		case DIALOG_ID_OFFER_TO_SHARE_LOCATION:
			request = DataAccessFactory.newCacheRequest( ApiClientRequestFactory.newRequest());
			DataAccess dataAccess = DataAccessFactory.getDataAccess();
			LocationDeviceFlags deviceFlags = new LocationDeviceFlags();
			deviceFlags.setLocationDeviceId( EnvironmentUtil.getUniqueDeviceId(thiz));
			dataAccess.locationDeviceFlagUpdate( request, deviceFlags);
			RequestWithDialog.getBuilder().messageFail().build().doIt( thiz, request);
			showLocationAccuracyDialogIfNeeded();
			break;

		case DIALOG_ID_OFFER_TO_SHARE_LOCATION_IF_SAVED_LOCATION:
			mNoLocationDialogShowing = false;
			break;
		}
	}

	@Override
	public void onDialogClickNegative(int dialogId, Object dialogTag) {
		switch (dialogId) {
		case DIALOG_ID_OFFER_TO_SHARE_LOCATION_IF_SAVED_LOCATION:
			mNoLocationDialogShowing = false;
			break;
		}
	}
	private void showLocationAccuracyDialogIfNeeded() {
		if (!mLocationAccuracyDialogShown) {
			//accuraccy popup
			mLocationAccuracyDialogShown = true;
			if(! PermissionManager.checkPermission(thiz,FWPermission.GEOFENCING_GEOTRACKING)) {
				// If the user declines, location sharing is shut down on the server and the
				// account state is fetched from the network, so the cached state matches.
				showPermissionRationale(FWPermission.GEOFENCING_GEOTRACKING, REQ_CODE_PERMISSION_LOCATION, -1, R.string.permission_rationale_no_thanks, view -> {
					final IApiClientRequest request = ApiClientRequestFactory.newRequest();
					final CacheRequest fetchRequest = DataAccessFactory.newCacheRequest(request);
					final DataAccess dataAccess = DataAccessFactory.getDataAccess();

					request.getStub(ISettingsApiFutured.class).shutdowngeolocsharing();
					dataAccess.getAccountState(fetchRequest, CacheControl.NETWORK);

					fetchRequest.doIt();
				});
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(thiz, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
				showPermissionRationale(FWPermission.GEOFENCING_GEOTRACKING_BACKGROUND, REQ_CODE_PERMISSION_LOCATION, -1, R.string.permission_rationale_no_thanks, view -> {
					final IApiClientRequest request = ApiClientRequestFactory.newRequest();
					final CacheRequest fetchRequest = DataAccessFactory.newCacheRequest(request);
					final DataAccess dataAccess = DataAccessFactory.getDataAccess();

					request.getStub(ISettingsApiFutured.class).shutdowngeolocsharing();
					dataAccess.getAccountState(fetchRequest, CacheControl.NETWORK);

					fetchRequest.doIt();
				});

			}
			// Set even when no rationale was needed, because the popup check counts as done for
			// this session.
			AppPrefs.get(thiz).putHasSeenLocationPopupInThisSession(true);
		}
	}

	/**
	 * Move to a specific place, if it is loaded
	 */
	private void moveToPlace(MetaId placeId, float zoom) {

		// Does nothing when the place is not loaded; otherwise it also records the position in
		// firstPosition.
		final IPlace loadedPlace = mPlaceById.get( placeId);
		if (loadedPlace == null)
			return;

		firstPosition = LocationUtil.getLatLng( loadedPlace);

		centerAndZoom(firstPosition, zoom);
	}

	private void centerByCountry() {

		// get country of current device config
		final String countryName = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getDisplayCountry();
		final GeocodedAddress geocodedAddress = LocationUtil.geocodeFromFormattedAddress(thiz, countryName, null, null);
		// If the country cannot be geocoded, the camera is left where it is.
		if (geocodedAddress == null)
			return;

		// Zoom 3 shows a whole country or region.
		centerAndZoom(LocationUtil.getLatLng( geocodedAddress), 3);
	}

	private void populateMap() {

		// Old markers and circles are only snapshotted here and removed in postExecute, after the
		// new ones are added, so the map is never empty while the background pass runs.
		// mSelfMarker and mSelfCircle may still be null here; postExecute skips nulls.
		final HashSet<Marker> oldMarkers = new HashSet<Marker>( mMarkerData.keySet());
		oldMarkers.add( mSelfMarker);
		final HashSet<Circle> oldCircles = new HashSet<Circle>( mCircleByAccountId.values());
		oldCircles.add( mSelfCircle);

		mMarkerData.clear();
		mMarkerByAccountId.clear();
		mCircleByAccountId.clear();
		mCurrentlySelectedMarker = null;

		new SimpleAsyncTask( thiz) {

			@Override
			protected void background() throws Exception {
				boolean hasSelfMarker = false;
				for (final IExtendedFamilyMember pf : mFamily.getExtendedFamilyMembers()) {
					final ILocation pl = mLocationByAccountId.get( pf.getAccountId());
					if (pl == null) {
						Log.e("Could not find location for member %s! This should NEVER happen!", pf.getAccountId());
						continue;
					}

					boolean isSelf = pf.getAccountId().equals( mLoggedAccountId);

					// members at a place only get their own marker when that place is temporary
					MetaId placeId = pl.getPlaceId();
					if (placeId != null) {
						IPlace place = mPlaceById.get( placeId);
						if (place == null || !place.getIsTemporary())
							continue;
					}

					if (pl.getGeocodedAddress() == null) {
						continue;
					}

					addMemberMarker( pf, pl);
					// moveToProfile is consumed once: it is cleared after the first matching
					// member is selected.
					if (moveToProfile != null && moveToProfile.getAccountId().equals( pf.getAccountId())) {
						onMemberSelected( pf, null);
						moveToProfile = null;
					}
					if (isSelf)
						hasSelfMarker = true;
				}

				Multimap<MetaId, ILocation> locationListByPlace = getLocationListByPlace();

				List<IPlace> tempPlaceList = new ArrayList<>();
				// A synchronizedMap must be locked by hand while its values are iterated, so the
				// values are copied under the lock and the loop below runs on the copy.
				synchronized (mPlaceById) {
					tempPlaceList.addAll( mPlaceById.values());
				}
				for (IPlace place : tempPlaceList) {
					// Temporary places get no place marker unless they are
					// specialTemporaryPlaceId; their members were given their own markers above.
					if (place.getIsTemporary()) {
						if (specialTemporaryPlaceId != null && place.getPlaceId().equals( specialTemporaryPlaceId)) {
							Log.d( "This is a special temporary place "+place.getName());
						} else {
							continue;
						}
					}
					Set<ILocation> locationSet = locationListByPlace.get( place.getMetaId());
					addPlaceMarker( place, locationSet);
				}

				// The self marker is only added when the logged member got no marker in the loop,
				// so the user never gets two markers.
				if (isSelfAlways() && !hasSelfMarker) {
					addSelfMarkerMember();
				}

				addCurrentPositionBlueDotMarker();
			}

			@Override
			protected void postExecute(boolean exceptionNotNull) {
				for (Marker oldMarker : oldMarkers) {
					if (oldMarker == null)
						continue;
					oldMarker.remove();
				}
				for (Circle oldCircle : oldCircles) {
					if (oldCircle == null)
						continue;
					oldCircle.remove();
				}
				// mCurrentlySelectedMarker was cleared above, so the selected member is selected
				// again to tie the selection to the new marker.
				if (mCurrentlySelectedMemberId != null) {
					IExtendedFamilyMember member = mFamily.getMember( mCurrentlySelectedMemberId);
					if (member != null)
						onMemberSelected( member, false);
				}
			}
		}.execute();
	}

	private void addSelfMarkerMember() {
		View markerView = getLayoutInflater().inflate( R.layout.location_marker_member_default, null, false);
		final AvatarView avatarView =  markerView.findViewById( R.id.vieAvatar);
		final IExtendedFamilyMember pf = mFamily.getSelfMember( this);
		avatarView.setOutline(AvatarView.Outline.SELECTABLE);
		avatarView.fill( pf);
		final Bitmap bmp = UiUtil.renderViewToBitmap( markerView);

		final MarkerOptions markerOptions = new MarkerOptions();
		// The self marker and circle start hidden at 0,0 with a radius of 1 and are only shown
		// once a real position is known.
		LatLng position = new LatLng(0, 0);
		markerOptions.position(position);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap( bmp));
		// Anchors the bottom centre of the avatar bitmap on the position, so the marker's tip
		// points at the location.
		markerOptions.anchor(0.5f, 1f);
		markerOptions.visible(false);
		// This runs on the background thread of populateMap, so map objects are created through
		// runOnUiThread. mSelfMarker is therefore set later, not when this method returns.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSelfMarker = mMap.addMarker(markerOptions);
				mMarkerData.put( mSelfMarker, new MarkerData(pf));
			}
		});

		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center( position);
		circleOptions.radius( 1);
		circleOptions.strokeColor( ActivityCompat.getColor(thiz, R.color.location_circle_stroke));
		circleOptions.fillColor( ActivityCompat.getColor(thiz, R.color.location_circle_fill));
		circleOptions.strokeWidth( getResources().getDimension( R.dimen.location_circle_strokeWidth));
		circleOptions.visible( false);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSelfCircle = mMap.addCircle( circleOptions);
			}
		});
	}

}

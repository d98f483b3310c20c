package com.draladex.app.location;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsDialogFragment;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.ResultCallback;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * An activity to display a map centered on the family or the selected place or family member.
 */
public class LocationMapActivity extends DataActivity
        implements AlertDialogListener, MemberSelectorCallbacks, LocationSharingSettingsCallbacks, PlacePickCallbacks {

    private Long mLoggedAccountId;
    protected ExtendedFamilyBean mFamily;
    private LocationMapContentBinding mBinding;
    private GoogleMap mMap;
    private Marker mCurrentlySelectedMarker;
    private boolean mCurrentlySelfSelected;
    private Long mCurrentlySelectedMemberId;
    private boolean mLocationSharingSettingsVisible;
    private LocationSharingSettingsDialogFragment mLocationSharingSettingsDialog;
    private boolean mSelectionDetailsVisible;

    private boolean mPlaceListVisible;
    private boolean mNoLocationDialogShowing;
    private ResultCallback<GeocodedAddress> mReverseGeocodeCallback;
    /**
     * Volatile and unmodifiable: it can only change by assigning a new map, so a reader iterating
     * it sees one consistent set of locations.
     */
    private volatile Map<Long/*IProfile.getAccountID()*/, ILocation> mLocationByAccountId = Collections.unmodifiableMap(new HashMap<>(5));
    private final Map<Marker, MarkerData> mMarkerData = new HashMap<>();
    private final Map<Long/*IProfile.getAccountID()*/, Circle> mCircleByAccountId = new HashMap<>();
    private GoogleApiClient mGoogleApiClient;
    private LatLng firstPosition = null;
    private boolean mPremiumGeolocFeaturesEnabled;
    /**
     * Sharing change held while a location permission request is pending;
     * onRequestPermissionsResult reads these back for requests 9001 and 9002.
     */
    private IProfile familyMemberToSendFromPermission;
    private GeolocSharingEnum sharingToSendFromPermission;
    private ILocation locationToSendFromPermission;
    private long secondsToSendFromPermission;
    Snackbar snackbar;


    private void setFormattedAddress(final TextView textView, ILocation location) {
        setFormattedAddress(textView, location, R.string.common_emptyPlaceholder);
    }

    private void setFormattedAddress(final TextView textView, ILocation location,
                                     final int formatResId) {
        // All overloads share this one callback field, so the pending reverse geocode is cancelled
        // before a new one is stored and only the latest request is kept.
        if (mReverseGeocodeCallback != null) {
            mReverseGeocodeCallback.cancel();
        }
        if (location.getGeocodedAddress() == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (location.getGeocodedAddress().getFormattedAddress() != null) {
                textView.setText(getString(formatResId, LocationUtil.getFormattedAddress(location.getGeocodedAddress())));
            } else {
                // Location is not reverse-geocoded yet, we do it here
                textView.setText(getString(formatResId,
                        getString(R.string.location_map_details_reversedGeocodingOngoing)));
                // E6 values are integer microdegrees: 48856613 / 1E6 = 48.856613. Dividing by the
                // double 1E6 keeps the fraction.
                double lat = location.getGeocodedAddress().getLatitudeE6().intValue() / 1E6;
                double lng = location.getGeocodedAddress().getLongitudeE6().intValue() / 1E6;
                mReverseGeocodeCallback = new ResultCallback<GeocodedAddress>() {
                    @Override
                    public void onResult(GeocodedAddress result) {

                        if (result == null) {
                            textView.setText(getString(formatResId, getString(R.string.location_map_details_nonReversedGeocodedAddress)));
                        } else {

                            textView.setText(
                                    getString(formatResId, LocationUtil.getFormattedAddress(result)));
                        }
                    }
                };
                LocationUtil.reverseGeocode(thiz, lat, lng, mReverseGeocodeCallback);
            }
        }
    }

    private void setFormattedAddress(
            final TextView textView,
            LatLng location) {
        if (mReverseGeocodeCallback != null) {
            mReverseGeocodeCallback.cancel();
        }
        textView.setText(getString(R.string.location_map_details_reversedGeocodingOngoing));
        double lat = location.latitude;
        double lng = location.longitude;
        mReverseGeocodeCallback = new ResultCallback<GeocodedAddress>() {
            @Override
            public void onResult(GeocodedAddress result) {
                if (result == null) {
                    textView.setText(
                            getString(R.string.location_map_details_nonReversedGeocodedAddress));

                } else {

                    textView.setText(LocationUtil.getFormattedAddress(result));
                }
            }
        };
        LocationUtil.reverseGeocode(thiz, lat, lng, mReverseGeocodeCallback);
    }

    private void formatLastSeen(final IPlace place, String placeFormattedAddress, ILocation location) {
        // Only a saved place is shown by name, with a link to its details; a temporary place or no
        // place falls back to the address.
        if (place != null && !place.getIsTemporary()) {
            mBinding.txtDetailsSubtitle2.setText(getString(R.string.location_map_details_lastSeen_place, place.getName(), placeFormattedAddress));
            int color = ActivityCompat.getColor(thiz, R.color.location_button_text);
            Link l = new Link(place.getName()).setTextColor(color).setUnderlined(false).setOnClickListener(s -> startPlaceDetailsActivity(place.getMetaId()));
            LinkBuilder.on(mBinding.txtDetailsSubtitle2).addLink(l).build();
            mBinding.txtDetailsSubtitle2.setVisibility(View.VISIBLE);
        } else {
            setFormattedAddress(mBinding.txtDetailsSubtitle2, location, R.string.location_map_details_lastSeen_address);
        }
    }


    @Override
    public void onMemberSelected(IExtendedFamilyMember member, View sharedViewProfile) {
        onMemberSelected(member, true);
    }

    @Override
    public void onFamilySelected() {
        // Clears the marker and member selection before zooming out to the family.
        showButtonBar();
        hideChrono();
        hideNoLocationScreen();
        mCurrentlySelectedMarker = null;
        mCurrentlySelfSelected = false;
        mCurrentlySelectedMemberId = null;
        zoomToFamilyOrCurrentLocation();
    }

    private void hideNoLocationScreen() {
        if (mBinding.conEmptyFamily.getVisibility() != View.GONE) {
            UiUtil.setVisible(mBinding.conEmptyFamily, View.GONE, android.R.anim.fade_out);
        }
    }

    //==== Place selection
    private void onPlaceSelected(IPlace place) {
        setMyPositionButtonImage(null);
        hideAllCircles();
        mBinding.btnPickMeUp.setVisibility(View.GONE);
        mBinding.setNbButtons(2);
        // The previously selected marker gets its regular icon back before the selection is
        // cleared; a marker without MarkerData or a regular icon keeps its current one.
        MarkerData markerData = mCurrentlySelectedMarker == null ? null : mMarkerData.get(mCurrentlySelectedMarker);
        if (markerData != null && markerData.iconRegular != null) {
            mCurrentlySelectedMarker.setIcon(markerData.iconRegular);
        }
        mCurrentlySelectedMarker = null;
        mCurrentlySelfSelected = false;
        mCurrentlySelectedMemberId = null;
        resetDetails();
        mBinding.txtDetailsTitle.setText(place.getName());
        mBinding.txtDetailsSubtitle1.setText(LocationUtil.getFormattedAddress(place.getGeocodedAddress()));
        Collection<ILocation> people = getLocationListByPlace().get(place.getPlaceId());
        Date date = null;
        if (!people.isEmpty()) {
            boolean allMoveIn = true;
            for (ILocation loc : people) {
                if (loc.getMoveType() != LocationMoveTypeEnum.IN) {
                    allMoveIn = false;
                    break;
                }
            }
            if (allMoveIn) {
                StringBuilder txtCheckedIn = new StringBuilder(getString(R.string.location_map_details_place_checkedIn));
                List<Link> links = new ArrayList<>();
                int count = 0;
                for (final ILocation location : people) {
                    // Keeps the oldest modification date among the checked-in members; that is the
                    // date shown.
                    if (date == null || date.after(location.getModifDate())) {
                        date = location.getModifDate();
                    }
                    // The first name follows the label after a space, later ones after a comma,
                    // e.g. label + " A, B".
                    if (count == 0) {
                        txtCheckedIn.append(" ");
                    } else {
                        txtCheckedIn.append(", ");
                    }
                    IExtendedFamilyMember fm = mFamily.getMember(location.getAccountId());
                    txtCheckedIn.append(fm.getFirstName());
                    int color = ActivityCompat.getColor(thiz, R.color.location_button_text);
                    links.add(new Link(fm.getFirstName()).setTextColor(color).setUnderlined(false).setOnClickListener(s -> startMemberDetailsActivity(location.getAccountId())));
                    count++;
                }
                mBinding.txtDetailsSubtitle2.setText(txtCheckedIn.toString());
                LinkBuilder.on(mBinding.txtDetailsSubtitle2).addLinks(links).build();
                setDetailsDate(date);
            } else {
                // Find the most recent location, to know who was last seen
                ILocation mostRecentLocation = null;
                // Not everyone is checked in, so the text names only the member whose location
                // changed last.
                for (ILocation location : people) {
                    if (mostRecentLocation == null || mostRecentLocation.getModifDate().before(location.getModifDate())) {
                        mostRecentLocation = location;
                    }
                }
                IExtendedFamilyMember fm = mFamily.getMember(mostRecentLocation.getAccountId());
                String txtCheckedOut = getString(R.string.location_map_details_place_checkedOut, fm.getFirstName());
                final ILocation finalMostRecentLocation = mostRecentLocation;
                int color = ActivityCompat.getColor(thiz, R.color.location_button_text);
                Link l = new Link(fm.getFirstName()).setTextColor(color).setUnderlined(false).setOnClickListener(s -> startMemberDetailsActivity(finalMostRecentLocation.getAccountId()));
                mBinding.txtDetailsSubtitle2.setText(txtCheckedOut);
                LinkBuilder.on(mBinding.txtDetailsSubtitle2).addLink(l).build();
                setDetailsDate(mostRecentLocation.getModifDate());
            }
        } else {
            mBinding.txtDetailsSubtitle2.setText(R.string.location_map_details_place_nobodyCheckedIn);
        }
        setupBtnDetailsCheckin(place);
        // Temporary places get a directions button, saved places a details button.
        if (place.getIsTemporary()) {
            setupBtnDetailsDirection(place);
        } else {
            setupBtnDetailsDetail(place);
        }
        showSelectionDetails();
        final LatLng center = LocationUtil.getLatLng(place);
        centerAndZoom(center);
    }

    private void hideAllCircles() {
        for (Circle circle : mCircleByAccountId.values()) {
            circle.setVisible(false);
        }
    }

    /**
     * Connects the location client, but does nothing if it is already connected or connecting.
     */
    private void startLocationListener() {
        // A new client is built only when there is none or the current one is neither connected
        // nor connecting, so repeated calls do not open a second connection.
        if (mGoogleApiClient == null
                || (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting())) {
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                    .addConnectionCallbacks(mLocationOnConnectionCallbacks)
                    .addOnConnectionFailedListener(mLocationOnConnectionFailedListener)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Refusing the location settings dialog closes the activity after a toast.
            case 0: // location settings check
                if (resultCode == RESULT_OK) {
                    // User has just confirmed a setting dialog, we start the location manager
                    startLocationListener();
                } else {
                    longToast(R.string.common_google_play_services_unknown_issue);
                    finish();
                }
                break;
            // Any result except cancel reloads from the network so changes made in place details
            // show on the map.
            case 61440: // place details
                if (resultCode != RESULT_CANCELED) {
                    requestLoadData(CacheControl.NETWORK);
                }
                break;
            case 2: // place check-in
                if (resultCode == RESULT_OK) {
                    // The snackbar appears one second later. A color of -1 is 0xFFFFFFFF, opaque
                    // white text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackbar =
                                    Snackbar.make(
                                            mBinding.conSnack,
                                            getResources()
                                                    .getString(
                                                            R.string.wall_snack_checkin),
                                            Snackbar.LENGTH_LONG);

                            ((AppCompatTextView) snackbar.getView().findViewById(R.id.snackbar_text))
                                    .setTextColor(-1);

                            snackbar.show();


                        }
                    }, 1000);
                }

                break;
            case 9: // pick me up request
                if (resultCode == RESULT_OK) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackbar =
                                    Snackbar.make(
                                            mBinding.conSnack,
                                            getResources()
                                                    .getString(
                                                            R.string.location_map_requestPickMeUp_success),
                                            Snackbar.LENGTH_LONG);

                            ((AppCompatTextView) snackbar.getView().findViewById(R.id.snackbar_text))
                                    .setTextColor(-1);
                            snackbar.show();


                        }
                    }, 1000);
                }
                break;
            case 3: // location settings check after a marker click
                if (resultCode == RESULT_OK) {
                    // data is read only on RESULT_OK; it carries the member under the "member"
                    // extra.
                    IExtendedFamilyMember fm =
                            (IExtendedFamilyMember) data.getSerializableExtra("member");
                    callRequestLocationShareApi(fm);
                }
                // Cleared whatever the result, so a later no-location dialog can be shown again.
                mNoLocationDialogShowing = false;
                break;
            case 4: // location settings check before a pick me up
                if (resultCode == RESULT_OK) {
                    IExtendedFamilyMember fm =
                            (IExtendedFamilyMember) data.getSerializableExtra("member");
                    callRequestPositionRefresh(fm);
                }
                mNoLocationDialogShowing = false;
                break;
        }
    }

    /**
     * @return true if one other member always shares location
     */
    private boolean isSelfAlways() {
        // Without premium geoloc features this is always false.
        if (!mPremiumGeolocFeaturesEnabled) {
            return false;
        }
        GeolocSharingEnum maxSharing = GeolocSharingEnum.NEVER;
        for (ILocation location : mLocationByAccountId.values()) {
            if (location.getAccountId().equals(mLoggedAccountId)) {
                // Do not take care of me
                continue;
            }
            // Only ALWAYS and PLACES raise the level; other values leave it unchanged. The loop
            // stops at the first ALWAYS, so a later PLACES cannot lower it.
            switch (location.getAuthorized()) {
                case ALWAYS:
                    maxSharing = GeolocSharingEnum.ALWAYS;
                    break;
                case PLACES:
                    maxSharing = GeolocSharingEnum.PLACES;
                    break;
            }
            if (maxSharing == GeolocSharingEnum.ALWAYS) {
                // Max found
                break;
            }
        }
        return maxSharing == GeolocSharingEnum.ALWAYS;
    }

    /**
     * Request location updates for self marker.
     *
     */
    protected void requestLocationUpdatesForSelfMarker() {
        // Does nothing unless the client exists, is connected and location permission is granted;
        // no retry is scheduled here.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationRequest locationRequest = getLocationRequestForGeotracking();

                if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {

                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                            locationRequest, mSelfMarkerLocationListener);

                }
            }
        }

    }


    private LocationRequest getLocationRequestForGeotracking() {
        LocationRequest locationRequest = LocationRequest.create();// Create request data to locate mobile
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval and fastest interval are both 5000 ms, so self-marker updates arrive no more
        // often than every 5 seconds.
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(5));// Ask for 5 seconds refresh
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(5));// but limit to five seconds
        return locationRequest;
    }


    private void removeLocationUpdatesForSelfMarker() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                    mSelfMarkerLocationListener);
        }
    }

    @Override
    protected void onPause() {
        // Self-marker updates stop whenever the activity is paused, before super.onPause().
        removeLocationUpdatesForSelfMarker();
        if (mPremiumGeolocFeaturesEnabled) {
            GeotrackingManager.startStopService(thiz, false, false, null, 0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9000) {
            updateMapAndPosition();

        } else if (requestCode == 9001) {
            // Foreground location was granted. On Android 10 and later background location is a
            // separate grant, so the pending sharing change waits for it: the user is sent to the
            // app settings screen or asked again under request 9002, and the method returns before
            // anything is applied.
            if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(thiz, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionManager.shouldRedirectToSettings(thiz, FWPermission.BACKGROUND_LOCATION)) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", thiz.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    } else {
                        PermissionManager.askPermissionAndroid(thiz, FWPermission.BACKGROUND_LOCATION, false, 9002);
                        PermissionManager.setHasSeenPermission(thiz, FWPermission.BACKGROUND_LOCATION);
                    }
                    if (mLocationSharingSettingsDialog != null) {
                        // dismissAllowingStateLoss does not throw the IllegalStateException that a
                        // plain dismiss raises once the activity state has been saved.
                        mLocationSharingSettingsDialog.dismissAllowingStateLoss();
                    }
                    return;
                } else {
                    // Background location is already granted, or not a separate permission below
                    // Android 10, so the sharing mode saved before the request is applied now.
                    if (mLocationSharingSettingsDialog != null) {
                        mLocationSharingSettingsDialog.dismissAllowingStateLoss();
                    }
                    onLocationSharingSettingsModeClick(familyMemberToSendFromPermission, locationToSendFromPermission, sharingToSendFromPermission, secondsToSendFromPermission);
                }
            } else {
                // Foreground location was refused, so the change is sent with NEVER instead of the
                // mode the user picked.
                if (mLocationSharingSettingsDialog != null) {
                    mLocationSharingSettingsDialog.dismissAllowingStateLoss();
                }
                onLocationSharingSettingsModeClick(familyMemberToSendFromPermission, locationToSendFromPermission, GeolocSharingEnum.NEVER, secondsToSendFromPermission);
            }
            updateMapAndPosition();

        } else if (requestCode == 9002) {
            // Result of the background request made from 9001. The saved sharing mode is applied
            // only if background location was granted; a refusal leaves the setting as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mLocationSharingSettingsDialog != null) {
                    mLocationSharingSettingsDialog.dismissAllowingStateLoss();
                }
                int result = ContextCompat.checkSelfPermission(thiz, "android.permission.ACCESS_BACKGROUND_LOCATION");
                if (result == PackageManager.PERMISSION_GRANTED) {
                    onLocationSharingSettingsModeClick(familyMemberToSendFromPermission, locationToSendFromPermission, sharingToSendFromPermission, secondsToSendFromPermission);
                }
            }
        } else if (requestCode == 9003) {
            // Geofencing permission result. If background location is already granted there is
            // nothing more to ask; otherwise the settings screen or a second prompt under 9000
            // follows, and 9000 only refreshes the map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionManager.checkPermission(thiz, FWPermission.GEOFENCING_GEOTRACKING)) {
                    updateMapAndPosition();
                    int result = ContextCompat.checkSelfPermission(thiz, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (PermissionManager.shouldRedirectToSettings(thiz, FWPermission.BACKGROUND_LOCATION)) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", thiz.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        return;
                    }
                    PermissionManager.askPermissionAndroid(thiz, FWPermission.BACKGROUND_LOCATION, false, 9000);
                    PermissionManager.setHasSeenPermission(thiz, FWPermission.BACKGROUND_LOCATION);
                }
            }
        }
    }


    private void updateMapAndPosition() {
        // Without location permission only the button image changes. With it, the client,
        // geofencing and self-marker updates start, and the map recenters on firstPosition if one
        // was recorded.
        if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
            startLocationListener();
            GeofencingManager.startStopService(thiz, true, false, 0);
            GeotrackingManager.startStopService(thiz, false, false, null, 0);
            requestLocationUpdatesForSelfMarker();
            if (mMap != null) {
                if (firstPosition != null) {
                    centerAndZoom(firstPosition);
                }
                setMyPositionButtonImage(true);
            }
        } else {
            setMyPositionButtonImage(false);
        }
    }

    @Override
    public void onBackPressedCompat() {
        // Back closes an open panel and clears the member selection instead of leaving the
        // activity.
        if (mLocationSharingSettingsVisible || mSelectionDetailsVisible || mPlaceListVisible) {
            showButtonBar();
            getMemberSelectorFragment().setNothingSelected();
            hideNoLocationScreen();
        } else {
            super.onBackPressedCompat();
        }
    }

    private void showContainer(final View container, boolean noAnimation) {
        // The container starts one height below its place and slides up while fading in.
        // noAnimation only removes the 300 ms delay; the slide still runs. setListener(null) drops
        // any listener left by an earlier animation on the same view.
        ViewCompat.setTranslationY(container, container.getHeight());
        container.setVisibility(View.VISIBLE);
        ViewCompat.animate(container).alpha(1).translationY(0).setStartDelay(noAnimation ? 0 : 300)
                .setListener(null);
    }




}

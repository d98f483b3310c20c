package com.draladex.app.location;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.location.request.LocationRequestConfirmActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsDialogFragment;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.app.premium.Features;
import com.draladex.app.webview.WebViewActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.ResultCallback;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.log.Log;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is the family location map screen. It handles the detail buttons under a selected member or
 * place, and the callbacks from the sharing settings sheet and the place list.
 */
public class LocationMapActivity extends DataActivity implements AlertDialogListener, MemberSelectorCallbacks, LocationSharingSettingsCallbacks, PlacePickCallbacks {

    private LocationMapContentBinding mBinding;

    private IMThreadsAndMessages mIMThreadsAndMessages;

    private List<IExtendedFamily> mFamilyList;

    private LocationSharingSettingsDialogFragment mLocationSharingSettingsDialog;

    private boolean mPremiumGeolocFeaturesEnabled;

    private BottomSheetBehavior<LinearLayout> mLocationSettingsBehavior;
    private BottomSheetBehavior<LinearLayout> mPlaceListBehavior;

    // Members below are used for user's permission process
    private ILocation locationToSendFromPermission;
    private IProfile familyMemberToSendFromPermission;
    private GeolocSharingEnum sharingToSendFromPermission;
    /**
     * This is 0 when sharing is disabled and -1 when the mode came without a duration.
     */
    private long secondsToSendFromPermission;

    /**
     * The map itself cannot be modified. A change needs a new map assigned to this field, and
     * volatile makes that new reference visible to other threads.
     */
    private volatile Map<Long, ILocation> mLocationByAccountId = Collections.unmodifiableMap(new HashMap<Long, ILocation>(5));
    /**
     * An account id is added before its refresh request is sent. While an id is present here,
     * further refreshes for that account return without sending anything.
     */
    private final HashSet<Long> mRefreshRequestAccountIds = new HashSet<>(3);
    private boolean mNoLocationDialogShowing;
    Snackbar snackbar;

    enum RequestSharingState {
        NONE,
        SHOULD_ASK,
        ASKED
    }

    private void setupBtnDetailsDetail(IPlace place) {
        mBinding.btnDetailsDetail.setVisibility(View.VISIBLE);
        mBinding.btnDetailsDetail.setTag(place);
    }

    private void setupBtnDetailsDirection(IPlace place) {
        mBinding.btnDetailsDirections.setVisibility(View.VISIBLE);
        mBinding.btnDetailsDirections.setTag(LocationUtil.getFormattedAddress(place.getGeocodedAddress()));
    }

    private void setupBtnDetailsDirection(ILocation location) {
        mBinding.btnDetailsDirections.setVisibility(View.VISIBLE);
        // The button is shown even with no address, and its tag is left unchanged.
        if (location.getGeocodedAddress() == null) {
            // we have no address to give
            return;
        }
        if (location.getGeocodedAddress().getFormattedAddress() != null) {
            // we have a formatted address, great
            mBinding.btnDetailsDirections.setTag(LocationUtil.getFormattedAddress(location.getGeocodedAddress()));
        } else {
            // we have only geoloc position so we need to do a reverse geocoding to provide formatted address to google maps
            double latitude = location.getGeocodedAddress().getLatitudeE6().intValue() / 1E06;
            double longitude = location.getGeocodedAddress().getLongitudeE6().intValue() / 1E06;
            // The tag is set only when a non-null address comes back. Until the callback runs, the
            // button keeps whatever tag it had.
            LocationUtil.reverseGeocode(this, latitude, longitude, new ResultCallback<GeocodedAddress>() {
                @Override
                public void onResult(GeocodedAddress geocodedAddress) {
                    if (geocodedAddress != null) {
                        mBinding.btnDetailsDirections.setTag(LocationUtil.getFormattedAddress(geocodedAddress));
                    }
                }
            });
        }
    }

    private void setupBtnDetailsRequestLocationSharing(IExtendedFamilyMember member) {
        mBinding.btnDetailsRequestLocationSharing.setVisibility(View.VISIBLE);
        mBinding.btnDetailsRequestLocationSharing.setTag(member);
    }

    /**
     * Exactly one of the three refresh views ends up visible: still, rotating panic or rotating
     * normal. The member is stored on the still button only, and it may be null, as when a panic
     * is cancelled.
     */
    private void setupBtnRefresh(IProfile member, boolean wantRotation, boolean isPanic) {
        mBinding.btnDetailsRefresh.setVisibility(View.VISIBLE);
        mBinding.btnDetailsRefreshStill.setTag(member);
        if (wantRotation) {
            mBinding.btnDetailsRefreshStill.setVisibility(View.GONE);
            if (isPanic) {
                mBinding.btnDetailsRefreshRotatingPanic.setVisibility(View.VISIBLE);
                mBinding.btnDetailsRefreshRotatingNormal.setVisibility(View.GONE);
            } else {
                mBinding.btnDetailsRefreshRotatingPanic.setVisibility(View.GONE);
                mBinding.btnDetailsRefreshRotatingNormal.setVisibility(View.VISIBLE);
            }
        } else {
            if (isPanic) {
                mBinding.btnDetailsRefreshStill.setIconColor(R.color.common_white);
            } else {
                mBinding.btnDetailsRefreshStill.setIconColor(R.color.map_refresh_arrow);
            }
            mBinding.btnDetailsRefreshStill.setVisibility(View.VISIBLE);
            mBinding.btnDetailsRefreshRotatingPanic.setVisibility(View.GONE);
            mBinding.btnDetailsRefreshRotatingNormal.setVisibility(View.GONE);
        }
    }

    private void setupBtnDetailsCheckinNoPlace() {
        mBinding.btnDetailsCheckinNoPlace.setVisibility(View.VISIBLE);
    }

    private void setupBtnDetailsSharingSettings() {
        mBinding.btnDetailsSharingSettings.setVisibility(View.VISIBLE);
    }

    private void setupBtnDetailsCancelPanic() {
        mBinding.btnDetailsCancelPanic.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isFlightmodeIndicatorAtBottom() {
        return true;
    }

    @Override
    protected boolean isHomeDrawer() {
        return true;
    }


    @Override
    public void onDialogClickListItem(int itemResId, int which, Object object) {
    }

    // ---------------------
    // callbacks from details

    public void onDetailsDetailClicked(View v) {
        // View the place
        IPlace place = (IPlace) v.getTag();
        Intent intent = new Intent(this, PlaceDetailActivity.class);
        IntentUtil.setId(intent, place);
        startActivity(intent);
    }

    public void onDetailsCheckinClicked(View v) {
        // Check in at the place
        IPlace place = (IPlace) v.getTag();
        Intent intent = new Intent(this, CheckinCreateActivity.class);
        IntentUtil.setId(intent, place);
        startActivity(intent);
    }

    public void onDetailsMessageClicked(View v) {
        // Read-only users get an alert, and no thread is opened or created.
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this);
            return;
        }
        // Search an existing thread with participant
        IProfile profile = (IProfile) v.getTag();
        MetaId mIdTowardIMThreadDetail = null;
        // The first thread with exactly two participants that include this profile is taken, which
        // excludes group threads. The list must be loaded before this is clicked.
        for (IMThreadBean imThreadBean: mIMThreadsAndMessages.getThreadList()) {
            if (imThreadBean.getParticipant(profile.getAccountId()) != null && imThreadBean.getParticipants().size() == 2) {
                // View the thread
                mIdTowardIMThreadDetail = imThreadBean.getMetaId();
                break;
            }
        }
        Intent intent;
        if (mIdTowardIMThreadDetail != null) {
            intent = new Intent(this, MessageListActivity.class);
            IntentUtil.setId(intent, mIdTowardIMThreadDetail);
        } else {
            // pre-filled recipient
            intent = new Intent(this, ThreadCreateActivity.class);
            // With no one-to-one thread found, a new thread opens with this profile preselected
            // and the family not selected.
            intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profile.getAccountId());
            intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false);
        }
        startActivity(intent);
    }

    public void onDetailsPickMeUpClicked(View v) {
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this);
            return;
        }
        // Pick me up!
        Long pickUpProfileId = (Long) v.getTag();
        Intent intent = new Intent(this, CheckinPlacePickActivity.class);
        IntentUtil.setId(intent, pickUpProfileId);
        // Request code 9 marks the result of the pick-me-up place picker.
        startActivityForResult(intent, 9);
    }

    public void onDetailsCallClicked(View v) {
        String phoneNumber = (String) v.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does not
        // place the call.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    public void onDetailsDirectionsClicked(View v) {
        String address = (String) v.getTag();
        try {
            // Encoding keeps spaces and commas of the address from breaking the query parameter,
            // for example "1 Main St" becomes "1+Main+St".
            address = URLEncoder.encode(address, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //Ignoring error case...  Should never happen.
        }
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + address);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    public void onDetailsRequestLocationSharingClicked(View v) {
        // Without premium geoloc features, the upsell is shown instead and no request is made.
        if (!mPremiumGeolocFeaturesEnabled) {
            suggestPremium(Features.Feature.GEOTRACKING);
            return;
        }
        IProfile profile = (IProfile) v.getTag();
        Intent intent = new Intent(this, LocationRequestConfirmActivity.class);
        intent.setAction(LocationRequestConfirmActivity.MODE_NEVER);
        intent.putExtra("profile", profile);
        // Request code 3 marks the result of the sharing request confirmation, which is separate
        // from the 9 used for pick-me-up.
        startActivityForResult(intent, 3);
        // This is set after the confirmation screen is launched.
        mNoLocationDialogShowing = true;
    }

    private void callRequestLocationShareApi(final IProfile profile) {
        IApiClientRequest request = ApiClientRequestFactory.newRequest();

        // do the http calls without waiting UI
        ILocationApiFutured serviceLoc = request.getStub(ILocationApiFutured.class);
        // The stub call is recorded on the request before doIt runs it, and its result reaches
        // internalCallback.
        serviceLoc.requestAutotracking(profile.getAccountId());

        IFutureCallback<Boolean> internalCallback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                snackbar = Snackbar.make(mBinding.conSnack, getResources().getString(R.string.location_map_requestSharing_success), Snackbar.LENGTH_LONG);
                View view2 = snackbar.getView();
                AppCompatTextView textView = view2.findViewById(R.id.snackbar_text);
                // This forces the snackbar text to opaque white.
                textView.setTextColor(0xFFFFFFFF);
                snackbar.show();
            }

            @Override
            public void onException(Exception exception) {
            }
        };
        // Only the success path gives feedback, through the snackbar. Failures rely on the default
        // fail message.
        RequestWithDialog.getBuilder()
                .messageOngoing()
                .messageSuccess(null)
                .messageFail()
                .callback(internalCallback)
                .build().doIt(this, request);
    }

    public void doRefresh(IExtendedFamilyMember member, boolean wantRotation) {
        // A null panic flag is treated as not activated.
        boolean panic = member.isPanicButtonActivated() != null && member.isPanicButtonActivated();
        setupBtnRefresh(member, wantRotation, panic);
        callRequestPositionRefresh(member);
    }

    public void onShareInfoClicked(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);

        String deviceLang = Locale.getDefault().getLanguage();
        Locale currentLocale = ((DralaDexApplication) DralaDexApplication.getApplication()).getLocale();
        // The application's chosen locale wins over the device language. Only the language code is
        // appended to the end of the info URL.
        String lang = (currentLocale != null ? currentLocale.getLanguage() : deviceLang);

        Uri uri = Uri.parse(getString(R.string.url_flavor_basis) + getString(R.string.url_info_location_share) + lang);
        intent.setData(uri);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.informational_webview_title));
        startActivity(intent);
    }

    private void callRequestPositionRefresh(final IExtendedFamilyMember member) {
        final Long accountId = member.getAccountId();
        if (mRefreshRequestAccountIds.contains(accountId)) {
            // already in progress
            return;
        }
        mRefreshRequestAccountIds.add(accountId);
        // The location map must already hold an entry for this account, otherwise get returns null
        // and this line throws. The state is set before the request so the UI can show the pending
        // refresh at once.
        mLocationByAccountId.get(accountId).setLocationState(LocationStateEnum.REQUEST_PENDING);

        IApiClientRequest request = ApiClientRequestFactory.newRequest();

        // do the http call for the refresh, in background
        ILocationApiFutured serviceLoc = request.getStub(ILocationApiFutured.class);
        serviceLoc.requestPositionRefresh(accountId);

        IFutureCallback<Boolean> internalCallback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                Log.d("position asked");
            }

            @Override
            public void onException(Exception exception) {
                Log.d("Cannot ask position");
            }
        };
        // This refresh is silent. There is no ongoing or success message, and no error is shown on
        // failure, only a log line.
        RequestWithDialog.getBuilder()
                .callback(internalCallback)
                .showErrorOnFail(false)
                .messageOngoing(null)
                .messageSuccess(null)
                .build().doIt(this, request);
    }

    // ---------------------
    // map info window button (checkin & panic)

    public void onDetailsCheckinNoPlaceClicked(View v) {
        onCheckinClicked(v);
    }

    public void onDetailsSharingSettingsClicked(View v) {
        if (!mPremiumGeolocFeaturesEnabled) {
            suggestPremium(Features.Feature.GEOTRACKING);
            return;
        }
        showLocationSharingSettings();
    }

    public void onDetailsCancelPanicClicked(View view) {
        final IApiClientRequest requestData = ApiClientRequestFactory.newRequest();
        //do the http calls without waiting UI
        CacheRequest request = DataAccessFactory.newCacheRequest(requestData);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        ILocationApiFutured serviceLoc = requestData.getStub(ILocationApiFutured.class);
        // alarm cancel order given
        serviceLoc.clearAlarmPanicButton();
        // reload data to have updated data
        dataAccess.getExtendedFamilyList(request, CacheControl.NETWORK);

        IFutureCallback<Boolean> internalCallback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // On success the ongoing panic notification is removed and the refresh button
                // shows the rotating panic state with no member until the network reload finishes.
                PanicOngoingNotificationJobIntentService.showHideNotification(LocationMapActivity.this, false, false, null);
                setupBtnRefresh(null, true, true);

                requestLoadData(CacheControl.NETWORK);
            }

            @Override
            public void onException(Exception exception1) {

            }
        };
        RequestWithDialog.getBuilder()
                .callback(internalCallback)
                .messageOngoing()
                .build().doIt(this, request);
    }

    @Override
    public void onLocationSharingSettingsHeaderClick() {
        // The header tap hides the sharing settings sheet completely rather than collapsing it.
        mLocationSettingsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onLocationSharingSettingsClick(IProfile member, ILocation location) {
        mLocationSharingSettingsDialog = LocationSharingSettingsDialogFragment.newInstance(member, location);
        mLocationSharingSettingsDialog.show(this);
    }

    @Override
    public void onLocationSharingSettingsModeClick(IProfile familyMember, ILocation location, GeolocSharingEnum sharingEnum, long totalSeconds) {
        boolean sharingAllowed = sharingEnum != GeolocSharingEnum.NEVER;
        if (sharingAllowed) {
            familyMemberToSendFromPermission = familyMember;
            locationToSendFromPermission = location;
            sharingToSendFromPermission = sharingEnum;
            secondsToSendFromPermission = totalSeconds;
            // need to check location permission
            if (!PermissionManager.checkPermission(this, FWPermission.LOCATION)) {
                // Below Android Q only foreground location exists. From Q on, the rationale asks
                // for foreground and background together, because neither is granted yet.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    showPermissionRationale(FWPermission.LOCATION, 9001);
                } else {
                    showPermissionRationale(FWPermission.BACKGROUND_FOREGROUND_LOCATION, 9001);
                }
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionRationale(FWPermission.BACKGROUND_LOCATION, 9002);
                    return;
                }
            }
        } else {
            // sharing disabled, nothing to send after a permission request
            locationToSendFromPermission = null;
            familyMemberToSendFromPermission = null;
            // This mutates the caller's location object, so the settings sheet shows no end date
            // for NEVER before the server answers.
            location.setAuthorizedEndDate(null);
            sharingToSendFromPermission = null;
            secondsToSendFromPermission = 0;
        }
        getLocationSharingSettingsFragment().updateSharingAuthorization(location, sharingEnum);

        final IApiClientRequest requestData = ApiClientRequestFactory.newRequest();
        //do the http calls without waiting UI
        CacheRequest request = DataAccessFactory.newCacheRequest(requestData);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // update authorization
        Map<Long, GeolocSharingEnum> familyAutorisationFlag = new HashMap<>();
        // This is a single entry keyed by the shared location's account, so only that member's
        // authorization changes.
        familyAutorisationFlag.put(location.getAccountId(), sharingEnum);

        // activation duration is only sent for a timed ALWAYS sharing
        Map<Long, Long> activationSeconds = null;
        // A duration is sent only for a timed ALWAYS. The three-argument overload passes -1, and
        // any value of 0 or below leaves the map null, so no duration is set.
        if (sharingEnum == GeolocSharingEnum.ALWAYS && totalSeconds > 0) {
            activationSeconds = new HashMap<>();
            activationSeconds.put(location.getAccountId(), totalSeconds);
        }

        ILocationApiFutured servicelocation = requestData.getStub(ILocationApiFutured.class);
        servicelocation.setPerUserAuthorizationFlag(familyAutorisationFlag, activationSeconds, null, null);
        // as soon as user want to share (or change), he will be added (again) to LocationDevice
        if (sharingEnum != GeolocSharingEnum.NEVER) {
            // update flags
            LocationDeviceFlags flags = new LocationDeviceFlags();
            flags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(this));
            dataAccess.locationDeviceFlagUpdate(request, flags);
        }
        // reload locations list to have updated data
        dataAccess.getLocationList(request, CacheControl.NETWORK);

        IFutureCallback<Boolean> internalCallback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // restart location services with the new parameters
                GeotrackingManager.startStopService(LocationMapActivity.this, true, false, null, 5000L);
                GeofencingManager.startStopService(LocationMapActivity.this, false, false, 5000L);
            }

            @Override
            public void onException(Exception exception2) {
                Log.w(exception2, "Could not change settings");
            }
        };
        RequestWithDialog.getBuilder()
                .messageFail()
                .callback(internalCallback)
                .build().doIt(this, request);
    }

    @Override
    public void onLocationSharingSettingsModeClick(IProfile familyMember, ILocation location, GeolocSharingEnum sharingEnum) {
        // -1 means no duration, so no activation seconds are sent.
        onLocationSharingSettingsModeClick(familyMember, location, sharingEnum, -1);
    }

    @Override
    public void onInviteClick() {
        Intent intent = new Intent(this, PhonebookInviteActivity.class);
        // Whether existing members may also be invited depends on the family list and the current
        // family scope.
        intent.putExtra("INVITE_EXISTING_MEMBERS", FamilyUtil.canInviteOtherMembers(mFamilyList, MultiFamilyManager.get().getFamilyScope()));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void onEmptyFamilyClicked(View v) {
        UiUtil.setVisible(mBinding.conEmptyFamily, View.GONE, android.R.anim.fade_out);
    }

    @Override
    public void onCustomPlacePicked(String customPlace) {
        // we do nothing
    }

    @Override
    public void onPlacePicked(IPlace place) {
        Intent intent = new Intent(this, PlaceDetailActivity.class);
        IntentUtil.setId(intent, place);
        startActivity(intent);
    }

    @Override
    public void onAddPlaceClick(PlaceTypeEnum placeTypeEnum) {
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this);
            return;
        }
        Intent mapIntent = new Intent(this, PlaceEditActivity.class);
        mapIntent.putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, placeTypeEnum);
        startActivity(mapIntent);
    }

    @Override
    public void onPlaceListHeaderClick() {
        // The header tap hides the place list sheet completely rather than collapsing it.
        mPlaceListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}

/*
 * Shows the user's ongoing panic state: a map image and reverse-geocoded address of the location
 * passed in the intent, plus the user's avatar from the profile map. onLoadData fetches profiles
 * and resolves the address before calling notifyDataLoaded, and onDataLoaded then fills the views
 * or falls back to a no-location view with a settings button. Clearing the panic sends the clear
 * call together with a forced family-list refresh, then tells the notification job to hide the
 * notification.
 */
package com.draladex.app.panic.ongoing;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.PanicOngoingBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Map;

public class PanicOngoingActivity extends DataActivity {

    private static final String PREFIX = PanicOngoingActivity.class.getName() + ".";

    /**
     * Holds a Location extra, which PanicOngoingNotificationJobIntentService supplies when it
     * knows the position.
     */
    public static final String EXTRA_LOCATION = PREFIX + "EXTRA_LOCATION";

    private PanicOngoingBinding mBinding;

    private Location mLastLocation;

    /**
     * Stays null when there is no location or reverse geocoding finds nothing; either case leads
     * onDataLoaded to the no-location view.
     */
    private String mAddressStr;
    // profile data
    private Map<MetaId, ? extends IProfile> mProfileMap;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // May be null when the intent has no location.
        mLastLocation = getIntent().getParcelableExtra(EXTRA_LOCATION);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.panic_ongoing);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // Have to load profile for profile photo
        CacheRequest req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<Map<MetaId, ? extends IProfile>> profileMap = DataAccessFactory.getDataAccess().getProfileMap(req, cacheControl);
        req.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean isNetwork) {
                // A null result returns early, without setting the profile map or calling
                // notifyDataLoaded.
                if (isNetwork == null) {
                    return;
                }

                mProfileMap = profileMap.getCurrent();

                if (mLastLocation != null) {
                    // The address lookup runs only after profiles have loaded, and
                    // notifyDataLoaded waits for both.
                    final GeocodedAddress geocodedAddress = LocationUtil.reverseGeocode(thiz, mLastLocation);
                    if (geocodedAddress != null) {
                        mAddressStr = LocationUtil.getFormattedAddress(geocodedAddress);
                    }
                }

                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                onLoadDataException(exception);
            }
        });
        req.doIt();

    }

    @Override
    public void onDataLoaded() {
        // The map and address appear only when both the location and its formatted address exist;
        // otherwise the no-location view is shown.
        if (mLastLocation == null) {
            showNoLocation();
        } else {
            if (mAddressStr == null) {
                showNoLocation();
            } else {
                // Hides the settings button in case showNoLocation made it visible earlier.
                mBinding.btnOpenSettings.setVisibility(View.GONE);
                String staticPictureUrl = PictureUtil.getMapPictureUriStr(mLastLocation);
                GlideApp.with(thiz).load(staticPictureUrl).centerCrop().into(mBinding.imgMap);
                mBinding.txtDescription.setText(getString(R.string.location_family_checkin_confirmation_description, mAddressStr));
            }
        }

        if (mProfileMap != null) {
            // Profiles are keyed by an account MetaId, so the avatar is found with the logged-in
            // account id.
            MetaId meta = new MetaId(MetaIdTypeEnum.account, AppPrefsHelper.get(thiz).getLoggedAccountId());
            IProfile profile = mProfileMap.get(meta);
            if (profile != null) {
                mBinding.vieAvatar.fill(profile);
            }
        }
    }

    private void showNoLocation() {
        GlideApp.with(thiz).load(R.drawable.illustration_checkin_no_location).centerCrop().into(mBinding.imgMap);
        mBinding.txtTitle.setText(R.string.location_family_checkin_confirmation_no_location_title);
        mBinding.txtDescription.setText(R.string.location_family_checkin_confirmation_no_location_description);
        mBinding.btnOpenSettings.setVisibility(View.VISIBLE);
    }

    /**
     * The clear call is queued on the raw client request and the family-list fetch on the cache
     * request that wraps it, so both go out when RequestWithDialog runs the cache request.
     */
    public void onClearPanicClicked(View view) {

        IApiClientRequest mIApiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(mIApiClientRequest);
        DataAccess da = DataAccessFactory.getDataAccess();
        mIApiClientRequest.getStub(ILocationApiFutured.class).clearAlarmPanicButton();
        da.getExtendedFamilyList(cacheRequest,
                CacheControl.NETWORK); // force list refresh


        final IFutureCallback<Boolean> mpanicCallback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean data) {
                // Passes a forced false with no location, so the job cancels the notification
                // without querying the server again.
                PanicOngoingNotificationJobIntentService.showHideNotification(thiz, false, false, null);
            }

            @Override
            public void onException(Exception e) {
            }
        };

        // On success the dialog helper finishes this activity after the callback runs.
        RequestWithDialog.getBuilder().finishOnSuccess(true).callback(mpanicCallback).messageOngoing().build()
                .doIt(thiz, cacheRequest);
    }

    public void onGoToSettingsClicked(View view) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI opens this app's own system details page.
        intent.setData(Uri.fromParts("package", thiz.getPackageName(), null));

        thiz.startActivity(intent);
    }

}

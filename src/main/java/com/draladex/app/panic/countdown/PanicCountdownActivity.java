/*
 * Shows a ten-second countdown before a panic alert is sent, with a map centred on the device's
 * recent location. A Runnable on the main handler redraws and decrements mCountdownValue once per
 * second; onResume starts that chain, onPause removes it, and reaching zero or pressing Send now
 * calls sendAlert. Location permission is asked for on create, and the location is then fetched
 * off the main thread into mCurrentLocation, which sendAlert sends as a geocoded address.
 * sendAlert sets the counter to -1 so the countdown does not restart, and on success this screen
 * finishes and PanicOngoingActivity opens.
 */
package com.draladex.app.panic.countdown;

import android.animation.Animator;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.PanicCountdownBinding;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.handler.HandlerUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.concurrent.TimeUnit;

public class PanicCountdownActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION_PANIC = 456;

    private PanicCountdownBinding mBinding;
    private LottieAnimationView mImgGlobeAnim;

    /**
     * Seconds left: counts from 10 down to 0, and -1 marks that the alert has been sent.
     */
    private int mCountdownValue = 10;
    private Location mCurrentLocation;

    /**
     * One tick shows the value, then either sends at 0 or decrements and reposts itself one second
     * later. For example, the first resume shows 10 and leaves 9, and ten ticks later 0 is shown
     * and sendAlert runs, about ten seconds after the screen appeared; reposting stops while the
     * activity is paused.
     */
    private final Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mBinding.txtCountdown.setText(String.valueOf(mCountdownValue));
            if (mCountdownValue == 0) {
                sendAlert();
            } else {
                mCountdownValue--;
                if (!isPaused()) {
                    HandlerUtil.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.panic_countdown);

        mImgGlobeAnim = this.findViewById(R.id.imgGlobeAnim);

        mImgGlobeAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Android Q and later ask for FOREGROUND_LOCATION, earlier versions for LOCATION, and
        // either answer arrives in onRequestPermissionsResult; if permission is already held, the
        // location is fetched at once.
        if (!PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionManager.askPermissionAndroid(thiz, FWPermission.FOREGROUND_LOCATION, REQUEST_PERMISSION_PANIC);
            } else {
                PermissionManager.askPermissionAndroid(thiz, FWPermission.LOCATION, REQUEST_PERMISSION_PANIC);
            }
        } else {
            retrieveLastLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume runs a tick immediately, which restarts the chain. Once the alert has been
        // sent, a resume does not restart the countdown.
        if (mCountdownValue >= 0) {
            mCountdownRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_PANIC) {
            // Checks LOCATION again instead of reading grantResults; a refusal leaves
            // mCurrentLocation null and the map uncentred while the countdown keeps running.
            boolean granted = PermissionManager.checkPermission(thiz, FWPermission.LOCATION);
            if (granted) {
                retrieveLastLocation();
            }
        }
    }

    /**
     * Waits up to nine seconds on the shared app executor for a recent fix, then centres the map
     * on the main thread, only if one was found.
     */
    public void retrieveLastLocation() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mCurrentLocation = LocationUtil.getRecentLocation(thiz, 9, TimeUnit.SECONDS);
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                if (mCurrentLocation != null) {
                    initMapWithLocation();
                }
            }

        }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
    }

    private void initMapWithLocation() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(googleMap -> {
                // Zoom 15 with all gestures off keeps the map a fixed preview of the position.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        mCurrentLocation.getLatitude(),
                        mCurrentLocation.getLongitude()), 15));
                googleMap.getUiSettings().setAllGesturesEnabled(false);
            });
        }
    }

    @Override
    protected void onPause() {
        // Drops a pending tick so the countdown freezes while the screen is hidden; finishing
        // through onClearPanicClicked also passes through here, so no alert is sent.
        HandlerUtil.getMainHandler().removeCallbacks(mCountdownRunnable);
        super.onPause();
    }

    private void sendAlert() {
        // Marks the countdown as finished so a later resume does not restart it.
        mCountdownValue = -1;
        IApiClientRequest req = ApiClientRequestFactory.newRequest();
        // mCurrentLocation is still null here if the lookup has not finished or permission was
        // refused.
        GeocodedAddress geocodedAddress = LocationUtil.locationToGeocodedAddress(mCurrentLocation);
        req.getStub(ILocationApiFutured.class).alarmPanicButton(geocodedAddress);

        // The alarm, a device-flags update carrying this device's id and a network fetch of the
        // extended family list all go on this one cache request, which RequestWithDialog executes
        // below.
        CacheRequest cacheReq = DataAccessFactory.newCacheRequest(req);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        LocationDeviceFlags locationDeviceFlags = new LocationDeviceFlags();
        locationDeviceFlags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(thiz));
        dataAccess.locationDeviceFlagUpdate(cacheReq, locationDeviceFlags);
        dataAccess.getExtendedFamilyList(cacheReq, CacheControl.NETWORK);

        Intent nextActivityWhenSuccess = new Intent(thiz, PanicOngoingActivity.class);
        nextActivityWhenSuccess.putExtra(PanicOngoingActivity.EXTRA_LOCATION, mCurrentLocation);

        IFutureCallback callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isVisible) {
                // On success showHideNotification is called with the location, while the dialog
                // helper finishes this screen and opens PanicOngoingActivity with the same
                // location.
                PanicOngoingNotificationJobIntentService.showHideNotification(thiz, false, true, mCurrentLocation);
            }

            @Override
            public void onException(Exception pException) {
                // On failure the counter stays -1, so resuming does not restart it; the button is
                // relabelled retry, and tapping it calls onSendNowClicked, which sends again.
                mBinding.txtIntro.setText(R.string.panic_countdown_fail);
                mBinding.btnSendNow.setText(R.string.common_retry);
                mBinding.txtCountdown.setText(null);
            }
        };

        RequestWithDialog.getBuilder()
                .messageOngoing()
                .showErrorOnFail(false)
                .finishOnSuccess(true)
                .startActivityOnSuccess(nextActivityWhenSuccess)
                .callback(callback)
                .build()
                .doIt(thiz, cacheReq);
    }

    public void onSendNowClicked(View pView) {
        // Removes the pending tick first; otherwise it would fire after sendAlert set -1, show -1
        // and keep decrementing.
        HandlerUtil.getMainHandler().removeCallbacks(mCountdownRunnable);
        sendAlert();
    }

    public void onClearPanicClicked(View pView) {
        // Leaves without alerting, and onPause then cancels the pending tick.
        finish();
    }
}

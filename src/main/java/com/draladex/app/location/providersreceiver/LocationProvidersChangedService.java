/*
 * Runs on the IntentService worker thread. It checks whether the device's location settings
 * satisfy a low-accuracy location request, then fetches the location device flags, the account
 * state and the per-family settings from the network in one batched request. Only when the flags
 * name this device as the location device, and the account's premium allows geolocation, does it
 * send a second request that records whether location service is active. If that update succeeds,
 * it shows a notification when location is off and sharing is not set to never, and cancels the
 * notification otherwise. Any failure is logged and ends the work.
 */
package com.draladex.app.location.providersreceiver;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.applicationmanagement.NotificationHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.util.concurrent.TimeUnit;

public class LocationProvidersChangedService extends IntentService {

	/**
	 * Both showNotification and cancelNotification use this one value, so they address the same
	 * notification.
	 */
	private static final int NOTIFICATION_ID = LocationProvidersChangedService.class.hashCode();

	public LocationProvidersChangedService() {
		super("LocationProvidersChangedService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Waits at most one second for the settings check. The boolean it returns is what the
		// later update writes into the device flag, and it also decides whether the notification
		// is shown.
		boolean enabled = LocationUtil.checkLocationSettings(this, getLocationSettingsRequest(), 1, TimeUnit.SECONDS);
		// first call our API
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// All three reads are queued on the same cacheRequest with NETWORK control and only run at
		// doItAndGet below. Their results are read through getCurrent after that call.
		CacheResult<LocationDeviceFlags> flagResult = dataAccess.getLocationDeviceFlag(cacheRequest, CacheControl.NETWORK);
		CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
		CacheResult<ISettingsPerFamily> spfResult = dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.NETWORK);
		try {
			// If this call throws, the outer catch logs the error and returns, so no flag is
			// written and the notification is left as it was.
			cacheRequest.doItAndGet();
			String deviceUUID = EnvironmentUtil.getUniqueDeviceId(this);
			// Work goes on only when a flag exists, geolocation is available in the premium, and
			// the flag's device ID equals this device's ID. For example, flags that name another
			// device end the work here.
			LocationDeviceFlags flag = flagResult.getCurrent();
			// This device is not concerned by geotracking
			if (flag == null || !accountStateResult.getCurrent().getPremium().isGeoLocAvailable() ||
					!deviceUUID.equals(flag.getLocationDeviceId())) {
				return;
			}

			// A new request carries only the update, built from a new flag object whose only field
			// set is the service-active state.
			cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			flag = new LocationDeviceFlags();
			flag.setLocationServiceActive(enabled);
			dataAccess.locationDeviceFlagUpdate(cacheRequest, flag);
			// This step has its own try, so a failed update is logged and returns before the
			// notification is touched.
			try {
				cacheRequest.doItAndGet();
			} catch (Exception e) {
				Log.w(e, "Could not set the location device flags");
				return;
			}

			// then show notification or clear it
			if (!enabled && spfResult.getCurrent().getGeolocSharing() != GeolocSharingEnum.NEVER) {
				showNotification();
			} else {
				cancelNotification();
			}
		} catch (Exception e) {
			Log.w(e, "Could not get the location device flags");
			return;
		}

	}

	private void showNotification() {

		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "draladex_location");
		builder.setSmallIcon(R.drawable.ic_stat_generic);

		String text = getString(R.string.locationDisabled_notification_title);
		String textContent = getString(R.string.locationDisabled_notification_content);
		builder.setTicker(text);
		builder.setContentTitle(text);
		builder.setContentText(textContent);
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(textContent));

		Intent aujourdhuiIntent = new Intent(this, LocationMapActivity.class);
		// Tapping the notification opens LocationMapActivity. FLAG_CANCEL_CURRENT replaces any
		// earlier PendingIntent with request code 0 for that activity.
		PendingIntent aujourdhuiPendingIntent = PendingIntent.getActivity(this, 0, aujourdhuiIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(aujourdhuiPendingIntent);

		builder.setAutoCancel(true);

		builder.setColor(ResourcesCompat.getColor(getResources(), R.color.common_primary, null));

		// send notification
		Notification notif = builder.build();
		// Because the ID is fixed, posting again replaces the earlier notification instead of
		// adding a second one.
		new NotificationHelper(getApplication()).getNotificationManager().notify(NOTIFICATION_ID, notif);

	}

	private void cancelNotification() {
		new NotificationHelper(getApplication()).getNotificationManager().cancel(NOTIFICATION_ID);
	}

	private LocationSettingsRequest getLocationSettingsRequest() {
		final LocationRequest locationRequest = GeotrackingManager.getLocationRequestLowAccuracy();
		final LocationSettingsRequest request = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest)
				.setAlwaysShow(true)
				.build();
		return request;
	}
}

/*
 * Shows or removes the ongoing panic notification from a background job. The static
 * showHideNotification packs its arguments into an intent and queues it, and onHandleWork sends
 * that intent to the instance showHideNotification. There, a non-null forced value decides the
 * state directly; otherwise isPanicMode fetches the family and location lists from the network.
 * The mSelfLocation field carries the user's position from that step into the notification's tap
 * intent for PanicOngoingActivity.
 */
package com.draladex.app.panic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.applicationmanagement.NotificationHelper;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.FamilyUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.ILocation;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PanicOngoingNotificationJobIntentService extends JobIntentService {

    private static final String PREFIX = PanicOngoingNotificationJobIntentService.class.getName() + ".";

    private static final String ACTION_SHOW_HIDE_NOTIFICATION = PREFIX + "ACTION_SHOW_HIDE_NOTIFICATION";
    private static final String EXTRA_WAIT_FOR_NETWORK_AVAILABLE = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
    private static final String EXTRA_FORCE_VALUE = PREFIX + "EXTRA_FORCE_VALUE";
    private static final String EXTRA_SELF_LOCATION = PREFIX + "EXTRA_SELF_LOCATION";
    private static final long DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS = TimeUnit.MINUTES.toMillis(1L);
    /**
     * Written either from the forced-value extra or by isPanicMode, and read when building the
     * activity intent; isPanicMode assigns it only when a location with the logged account id is
     * found.
     */
    private Location mSelfLocation;

    @Override
    protected void onHandleWork(Intent intent) {
        final String action = intent.getAction();
        if (ACTION_SHOW_HIDE_NOTIFICATION.equals(action)) {
            showHideNotification(intent);
        }
    }

    /**
     * Both cache results share one request, so a single blocking doItAndGet fills them together;
     * this is fine here because onHandleWork runs off the main thread.
     */
    private boolean isPanicMode() {
        CacheRequest request =  DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        CacheResult extendedFamilyCacheResult = da.getExtendedFamilyList(request, CacheControl.NETWORK);
        CacheResult<List<ILocation>> locationListCacheResult = da.getLocationList(request, CacheControl.NETWORK);

        try {
            request.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not execute request");
            // A failed fetch counts as not in panic, so the caller cancels the notification
            // instead of showing stale state.
            return false;
        }

        IExtendedFamilyMember iExtendedFamilyMember = FamilyUtil.getCurrentExtendedFamily((List) extendedFamilyCacheResult.getCurrent())
                .getSelfMember(this);
        // The flag is a nullable Boolean; checking for null first avoids an unboxing
        // NullPointerException, and null is treated like false.
        if (iExtendedFamilyMember.isPanicButtonActivated() != null) {
            if (iExtendedFamilyMember.isPanicButtonActivated()) {
                final Long myAccountId = AppPrefsHelper.get(this).getLoggedAccountId();
                for (ILocation tmpL : locationListCacheResult.getCurrent()) {
                    if (tmpL.getAccountId().equals(myAccountId)) {
                        mSelfLocation = LocationUtil.geocodedAddressToLocation(tmpL.getGeocodedAddress());
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void showHideNotification(Intent intent) {
        // The sleep lasts one minute, which holds this job's worker for that whole time before
        // anything else happens.
        if (intent.getBooleanExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, false)) {
            SystemClock.sleep(DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS);
        }

        // With no logged-in account, the notification is neither shown nor cancelled.
        if (!AppPrefsHelper.get(this).containsLoggedAccountId()) {
            return;
        }

        boolean isPanicMode;
        // forceValue is stored as a Serializable Boolean, so a null forceValue leaves this extra
        // absent and the panic state is queried from the server instead.
        if (intent.getSerializableExtra(EXTRA_FORCE_VALUE) != null) {
            isPanicMode = intent.getBooleanExtra(EXTRA_FORCE_VALUE, false);
            mSelfLocation = intent.getParcelableExtra(EXTRA_SELF_LOCATION);
        } else {
            isPanicMode = isPanicMode();
        }

        int notificationId = NotificationManager.getNotificationId(NotificationManager.NotificationKind.PANIC_ONGOING);
        final NotificationHelper notificationHelper = new NotificationHelper(getApplication());
        final android.app.NotificationManager manager = notificationHelper.getNotificationManager();

        if (!isPanicMode) {
            manager.cancel(notificationId);
            return;
        }

        // If the location is null, PanicOngoingActivity receives no location extra and shows its
        // no-location view.
        Intent ongoingActivityIntent = new Intent(this, PanicOngoingActivity.class);
        if (mSelfLocation != null) {
            ongoingActivityIntent.putExtra(PanicOngoingActivity.EXTRA_LOCATION, mSelfLocation);
        }
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

        try {
            // When the activity declares a parent, the home activity is put beneath it, so Back
            // from the notification lands on home rather than closing the app.
            String parentClassStr = NavUtils.getParentActivityName(this, ongoingActivityIntent.resolveActivity(getPackageManager()));
            if (parentClassStr != null) {
                taskStackBuilder.addNextIntent(Config.getHomeActivityIntent(this));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e, "Could not call resolveActivity");
        }
        taskStackBuilder.addNextIntent(ongoingActivityIntent);

        // FLAG_UPDATE_CURRENT with the fixed request code 0 replaces the extras of any existing
        // pending intent, so a tap opens with the newest location; FLAG_IMMUTABLE is required on
        // recent Android versions.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "draladex_emergency");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_generic);
        notificationBuilder.setContentTitle(getString(R.string.applicationName));
        String description= getString(R.string.notification_family_checkin_ongoing);
        notificationBuilder.setTicker(description);
        notificationBuilder.setContentText(description);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setOngoing(true);
        final int color = ResourcesCompat.getColor(getResources(), R.color.common_primary, null);
        notificationBuilder.setColor(color);
        // The light blinks 300 ms on and 2000 ms off in the app's primary color.
        notificationBuilder.setLights(color, 300, 2000);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle(notificationBuilder).bigText(description));

        manager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * A null forceValue asks the job to check the server; true or false skips the network and
     * shows or cancels directly, with selfLocation used only in that forced case.
     */
    public static void showHideNotification(Context context, boolean waitForNetworkAvailable, Boolean forceValue, Location selfLocation) {
        final Intent intent = new Intent(context, PanicOngoingNotificationJobIntentService.class);
        intent.setAction(ACTION_SHOW_HIDE_NOTIFICATION);
        intent.putExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, waitForNetworkAvailable);
        intent.putExtra(EXTRA_FORCE_VALUE, forceValue);
        intent.putExtra(EXTRA_SELF_LOCATION, selfLocation);

        // JobIntentService needs the same job id for every enqueue of this class.
        final int jobId = 640;
        enqueueWork(context, PanicOngoingNotificationJobIntentService.class, jobId, intent);
    }
}

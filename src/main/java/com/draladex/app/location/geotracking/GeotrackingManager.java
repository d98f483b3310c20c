package com.draladex.app.location.geotracking;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import com.draladex.applicationmanagement.ApplicationBackgroundManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.Throttler;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.place.FizGeolocDisabledException;
import com.dranero.fiz.api.place.FizGeolocSettingsDisabledException;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

/**
 * Background unit of work: decides whether autotracking is on, registers fused updates with the
 * broadcast receiver, and publishes one current location, either for the periodic track or for
 * another account's request.
 */
public class GeotrackingManager implements ApplicationBackgroundManager.UnitOfWork {

   private static final String PREFIX = GeotrackingManager.class.getName() + ".";
   public static final String EXTRA_HIGH_ACCURACY = PREFIX + "ACTION_START_STOP_LOW";
   public static final String EXTRA_SET_DEVICE_ID = PREFIX + "EXTRA_SET_DEVICE_ID";
   public static final String EXTRA_FROM_REQUEST_ACCOUNT_ID = PREFIX + "EXTRA_FROM_REQUEST_ACCOUNT_ID";

   /**
    * The throttler used for location updates.
    */
   private static final Throttler sThrottler = new Throttler(5, TimeUnit.SECONDS);

   /**
    * Low mode: updates every 15 min are wanted, but arrive as often as every 5 min if other apps
    * get fixes; 50 m is also the accuracy limit for reusing a cached fix.
    */
   private static final long DESIRED_LOCATION_INTERVAL_LOW_MS = TimeUnit.MINUTES.toMillis(15);
   private static final long MAX_LOCATION_INTERVAL_LOW_MS = TimeUnit.MINUTES.toMillis(5);

   private static final long DESIRED_LOCATION_MIN_DISTANCE_LOW_METER = 50;

   /**
    * High mode: 1 min desired, 30 s fastest, 20 m minimum displacement.
    */
   private static final long DESIRED_LOCATION_INTERVAL_HIGH_MS = TimeUnit.MINUTES.toMillis(1);
   private static final long MAX_LOCATION_INTERVAL_HIGH_MS = TimeUnit.SECONDS.toMillis(30);

   private static final long DESIRED_LOCATION_MIN_DISTANCE_HIGH_METER = 20;

   private FusedLocationProviderClient mFusedLocationProviderClient;

   private Context context;

   /**
    * Must run before any other instance method, which all use context and the client without a
    * null check.
    */
   public void setContext(Context context) {
      this.context = context;
      mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
   }

   @NonNull
   @Override
   public ApplicationBackgroundManager.StatusOfWorkEnum doWork(@NonNull final Context context, @NonNull final Bundle extra) throws Exception {
      setContext(context);
      final boolean setHighAccuracy = extra.getBoolean(EXTRA_HIGH_ACCURACY);
      final boolean setDeviceId = extra.getBoolean(EXTRA_SET_DEVICE_ID);
      final long accountId = extra.getLong(EXTRA_FROM_REQUEST_ACCOUNT_ID);
      // getLong returns 0 for a missing key, so 0 means there is no requesting account.
      final Long fromRequestAccountId = (accountId != 0) ? accountId : null;
      requestLocationUpdatesIfNeeded(setHighAccuracy, setDeviceId, fromRequestAccountId);
      return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
   }

   /**
    * Order: login check, autotrack flag, device id, background updates, then one fresh location.
    */
   private void requestLocationUpdatesIfNeeded(boolean setHighAccuracy, boolean setDeviceId, Long fromRequestAccountId) {
      // Logged out: updates stop and the cached flag is cleared.
      if (!AppPrefsHelper.get(context).containsLoggedAccountId()) {
         disableLocationUpdates();
         return;
      }

      // Only a cached true skips the network. A false or missing flag re-reads the account state
      // on every run, so autotrack switched on later is picked up.
      Boolean runGeotrackingService = AppPrefsHelper.get(context).getShouldRunGeotrackingService();
      if (runGeotrackingService != null && Boolean.TRUE.equals(runGeotrackingService)) {
         runGeotrackingService = true;
      } else {
         final AccountStateBean accountStateBean = getAccountState();
         // The account state could not be fetched: existing registrations stay as they are and
         // this run does nothing.
         if (accountStateBean == null) {
            return;
         }
         runGeotrackingService = accountStateBean.getPremium()
               .isGeoLocAutotrackActivated();
         AppPrefsHelper.get(context).putShouldRunGeotrackingService(runGeotrackingService);
      }

      if (!runGeotrackingService) {
         disableLocationUpdates();
         return;
      }

      if (setDeviceId) {
         setDeviceId();
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
      }

      // Periodic runs register background updates first. Request runs register them only after the
      // requested fix is handled.
      if (fromRequestAccountId == null) {
         if (setHighAccuracy) {
            startLocationUpdatesHighAccuracy();
         } else {
            startLocationUpdatesLowAccuracy();
         }
      }

      // Request runs wait at most 5 s for the cached fix and periodic runs 30 s; a failure or
      // timeout gives null.
      Location currentForRequest = getLastLocation(fromRequestAccountId == null ? 30 : 5, TimeUnit.SECONDS);

      // The cached fix is reused only if it is under 5 min old and accurate to under 50 m.
      // Example: a fix 3 min old with 30 m accuracy is published at once.
      if (currentForRequest != null
            && currentForRequest.getTime() > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5)
            && currentForRequest.getAccuracy() < DESIRED_LOCATION_MIN_DISTANCE_LOW_METER) {
         handleNewLocation(context, currentForRequest, fromRequestAccountId);
         if (fromRequestAccountId != null) {
            if (setHighAccuracy) {
               startLocationUpdatesHighAccuracy();
            } else {
               startLocationUpdatesLowAccuracy();
            }
         }
      } else {
         // The callback has to unregister itself, so a reference to it is stored after
         // construction.
         final AtomicReference<LocationCallback> locationCallbackAtomicReference = new AtomicReference<>();
         final ARepetableListenableFuture<Boolean> waitForLocationFuture = new ARepetableListenableFuture<>();
         final LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
               final LocationCallback callbackToDelete = locationCallbackAtomicReference.get();
               if (callbackToDelete != null) {
                  mFusedLocationProviderClient.removeLocationUpdates(callbackToDelete);
               }
               if (fromRequestAccountId != null) {
                  if (setHighAccuracy) {
                     startLocationUpdatesHighAccuracy();
                  } else {
                     startLocationUpdatesLowAccuracy();
                  }
               }
               // The first result answers the request. Any later result is published as a plain
               // periodic update, subject to the throttle.
               if (!waitForLocationFuture.isDone()) {
                  handleNewLocation(context, locationResult.getLastLocation(), fromRequestAccountId);
                  waitForLocationFuture.setResult(Boolean.TRUE);
               } else {
                  handleNewLocation(context, locationResult.getLastLocation(), null);
               }
            }
         };
         locationCallbackAtomicReference.set(locationCallback);
         // A request from another account always gets a high-accuracy one-shot fix, whatever
         // setHighAccuracy says.
         final boolean buildLocationRequestHighAccuracy = setHighAccuracy || fromRequestAccountId != null;
         if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
            // Callbacks run on the main looper, so this worker thread can block on the future
            // below.
            mFusedLocationProviderClient.requestLocationUpdates(buildLocationRequestHighAccuracy ? getLocationRequestHighAccuracy() : getLocationRequestLowAccuracy(), locationCallback, Looper.getMainLooper());
            try {
               // Wait up to 30 s for a fresh fix. If none comes, the stale or inaccurate cached
               // fix answers the request.
               waitForLocationFuture.join(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            if (!waitForLocationFuture.isDone() && currentForRequest != null) {
               handleNewLocation(context, currentForRequest, fromRequestAccountId);
               waitForLocationFuture.setResult(Boolean.TRUE);
            }
            try {
               // Returns at once when the future is done. With no cached fix it waits up to 2 more
               // minutes.
               waitForLocationFuture.join(2, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
            }
         }
      }
   }

   /**
    * Reads the account state from the network, not the cache; null on any failure.
    */
   private AccountStateBean getAccountState() {
      final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
      final CacheResult<AccountStateBean> cacheResult =
            DataAccessFactory.getDataAccess().getAccountState(request, CacheControl.NETWORK);
      try {
         request.doItAndGet();
      } catch (Exception e) {
         Log.e(e, "Could not execute request");
         return null;
      }
      return cacheResult.getCurrent();
   }

   /**
    * Best effort: a failure is logged and tracking goes on.
    */
   private void setDeviceId() {
      final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
      final DataAccess da = DataAccessFactory.getDataAccess();
      final String uniqueDeviceId = EnvironmentUtil.getUniqueDeviceId(context);
      final LocationDeviceFlags flags = new LocationDeviceFlags();
      flags.setLocationDeviceId(uniqueDeviceId);
      da.locationDeviceFlagUpdate(request, flags);
      try {
         request.doItAndGet();
      } catch (Exception e) {
         Log.w(e, "Could not set device id");
      }
   }

   /**
    * Uses the receiver's PendingIntent, so the registration outlives this job and replaces any
    * earlier high or low one.
    */
   private void startLocationUpdatesHighAccuracy() {
      final LocationRequest request = getLocationRequestHighAccuracy();
      if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
         mFusedLocationProviderClient.requestLocationUpdates(request, GeotrackingBroadcastReceiver.getLocationUpdatesPendingIntent(context));
      } else {
         Log.e("no permission to start fused location api high accuracy updates");
      }
   }

   private void startLocationUpdatesLowAccuracy() {
      final LocationRequest request = getLocationRequestLowAccuracy();
      if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
         mFusedLocationProviderClient.requestLocationUpdates(request, GeotrackingBroadcastReceiver.getLocationUpdatesPendingIntent(context));
      } else {
         Log.e("no permission to start fused location api low accuracy updates");
      }
   }

   /**
    * Clears the cached flag so the next run re-reads the account state. Removal errors are
    * swallowed, so this never throws.
    */
   private void disableLocationUpdates() {
      AppPrefsHelper.get(context).removeShouldRunGeotrackingService();
      try {
         mFusedLocationProviderClient.removeLocationUpdates(GeotrackingBroadcastReceiver.getLocationUpdatesPendingIntent(context));
      } catch (Throwable t) {
      }
   }

   /**
    * Schedules only if location permission is granted. A request always runs with no delay and may
    * spawn even in the background; periodic runs spawn a duplicate thread only when the timer is
    * 0.
    */
   public static void startStopService(Context context, boolean setHighAccuracy, boolean setDeviceId, Long fromRequest, final long initialTimer) {
      if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
         final Bundle bundle = new Bundle();
         bundle.putBoolean(GeotrackingManager.EXTRA_HIGH_ACCURACY, setHighAccuracy);
         bundle.putBoolean(GeotrackingManager.EXTRA_SET_DEVICE_ID, setDeviceId);
         final long finalTimer;
         if (fromRequest != null) {
            finalTimer = 0;
            bundle.putLong(GeotrackingManager.EXTRA_FROM_REQUEST_ACCOUNT_ID, fromRequest);
         } else {
            finalTimer = initialTimer;
         }

         ApplicationBackgroundManager.registerBackgroundTask(context, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
               .setJobId(ApplicationBackgroundJobId.GeotrackingManager)
               .setClassNameUnitOfWork(GeotrackingManager.class)
               .setInitialTimerMs(finalTimer)
               .setIsPeriodic(false)
               .setSpawnDuplicateThread(finalTimer == 0)
               .setSpawnDuplicateThreadEvenInBackground(fromRequest != null)
               .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
               .setExtra(bundle)
               .createBackgroundJobInfo());
      }
   }

   public static LocationRequest getLocationRequestHighAccuracy() {
      final LocationRequest request = LocationRequest.create();
      request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      request.setInterval(DESIRED_LOCATION_INTERVAL_HIGH_MS);
      request.setFastestInterval(MAX_LOCATION_INTERVAL_HIGH_MS);
      request.setSmallestDisplacement(DESIRED_LOCATION_MIN_DISTANCE_HIGH_METER);
      return request;
   }

   public static LocationRequest getLocationRequestLowAccuracy() {
      final LocationRequest request = LocationRequest.create();
      request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
      request.setInterval(DESIRED_LOCATION_INTERVAL_LOW_MS);
      request.setFastestInterval(MAX_LOCATION_INTERVAL_LOW_MS);
      request.setSmallestDisplacement(DESIRED_LOCATION_MIN_DISTANCE_LOW_METER);
      return request;
   }

   /**
    * Handles a new location update.
    *
    * @param context context used to publish the location
    * @param location new location
    */
   static void handleNewLocation(final Context context, final Location location, final Long fromRequestAccountId) {
      if (location == null) {
         return;
      }
      // Periodic fixes go through the shared 5 s throttler; fixes for a request bypass it.
      if (sThrottler.shouldThrottle() && fromRequestAccountId == null) {
         return;
      }

      final IApiClientRequest request = ApiClientRequestFactory.newRequest();
      final String uniqueDeviceId = EnvironmentUtil.getUniqueDeviceId(context);
      final GeocodedAddress geocode = LocationUtil.locationToGeocodedAddress(location);
      request.getStub(ILocationApiFutured.class).publishLocationAuto(geocode, uniqueDeviceId, fromRequestAccountId)
            .addCallback(new IFutureCallback<ILocation>() {
               @Override
               public void onResult(ILocation location) {
                  Log.d("Location published");
                  final Intent onPublishedIntent = new Intent(LocationMapActivity.ACTION_TRACKING_PUBLISHED);
                  LocalBroadcastManager.getInstance(context).sendBroadcast(onPublishedIntent);
               }

               @Override
               public void onException(Exception exception) {
                  Log.w(exception, "Could not publish geofence");
                  // If the server says geolocation is disabled, background updates stop. A new
                  // instance is made because this method is static.
                  if (ExceptionUtil.hasCause(exception, FizGeolocDisabledException.class) ||
                        ExceptionUtil.hasCause(exception, FizGeolocSettingsDisabledException.class)) {
                     final GeotrackingManager geotrackingManager = new GeotrackingManager();
                     geotrackingManager.setContext(context);
                     geotrackingManager.disableLocationUpdates();
                  }
               }
            });
      try {
         // The callback above reports the result; a failure to send is only logged.
         request.doRequest();
      } catch (Exception e) {
         Log.w(e, "Could not publish location for autotracking location=" + location);
      }
   }

   @Nullable
   private Location getLastLocation(final long timeout, @NonNull TimeUnit timeUnit) {
      // Returns null without permission, on failure, interruption or timeout, and when no cached
      // fix exists.
      if (PermissionManager.checkPermission(this.context, FWPermission.LOCATION)) {
         final Task<Location> lastLocationTask = mFusedLocationProviderClient.getLastLocation();
         try {
            return Tasks.await(lastLocationTask, timeout, timeUnit);
         } catch (ExecutionException | InterruptedException | TimeoutException e) {
            return null;
         }
      } else {
         return null;
      }
   }
}

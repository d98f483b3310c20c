/*
 * Processes geofence transitions in the background and publishes them to the location API, keeping
 * a persisted set of request ids for the places the device is currently in. An entry cancels any
 * pending exit alarm for that geofence and is handled at once. An exit only schedules an alarm,
 * and the exit is published when that alarm fires five minutes later, unless an entry in between
 * cancelled it. Both paths go through publishGeofenceIfConsistent, which acts only on real changes
 * to the current set. publishGeofence then drops events for geofences installed less than three
 * minutes earlier.
 */
package com.draladex.app.location.geofencing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.FizGeolocDisabledException;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class GeofencingJobIntentService extends JobIntentService {
	private static final String PREFIX = GeofencingJobIntentService.class.getName() + '.';
	public static final String EXTRA_GEOFENCE_REQUEST_ID = PREFIX + "EXTRA_GEOFENCE_REQUEST_ID";

	/**
	 * This is the minimum age of a geofence before its transitions are published, counted from the
	 * install time stored in its request id.
	 */
	private static final long DELAY_MIN_GEOFENCE_INSTALL_MS = TimeUnit.MINUTES.toMillis(3);
	/**
	 * An exit must last this long without a new entry before it is published.
	 */
	private static final long DELAY_NOTIFY_EXIT_MS = TimeUnit.MINUTES.toMillis(5);

	private final GeofencingManager getfencingManager = new GeofencingManager();

	private FusedLocationProviderClient fusedLocationClient;

	/**
	 * Request ids are built by GeofencingManager.toGeofenceRequestId as four fields joined by ':'.
	 * These helpers split the id and read one field each, field 0 being the place meta id.
	 */
	private static MetaId toPlaceMetaId(String geofenceRequestId) {
		return MetaId.parse(geofenceRequestId.split(":")[0], true);
	}

	/**
	 * Field 1 is the epoch milliseconds at which the geofence was built, so an id of the form
	 * 'x:5000:1:2' gives 5000. A missing or non-numeric field throws.
	 */
	private static long toInstallTime(String geofenceRequestId) {
		return Long.parseLong(geofenceRequestId.split(":")[1]);
	}

	private static int toLatitudeE6(String geofenceRequestId) {
		return Integer.parseInt(geofenceRequestId.split(":")[2]);
	}

	private static int toLongitude(String geofenceRequestId) {
		return Integer.parseInt(geofenceRequestId.split(":")[3]);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getfencingManager.setContext(this);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		if (GeofencingBroadcastReceiver.ACTION_DELAYED_EXIT.equals(intent.getAction())) {
			publishDelayedExitIfConfirmed(intent);
		} else {
			handleGeofences(intent);
		}
		getfencingManager.close();
	}

	/*******************************************************************************************
	 * Calculates intersection of two circles
	 *
	 * @param radius1
	 *            Radius of the first circle
	 * @param radius2
	 *            Radius of the second circle
	 * @param distance
	 *            distance between the centers of the two circles
	 * @return intersection area of two circles
	 */

	private static double getIntersectionArea(final float radius1, final float radius2, final float distance) {
		double smallRadius = radius1;
		double bigRadius = radius2;

		// The radii are ordered so that smallRadius <= bigRadius. Disjoint circles return 0, and a
		// small circle lying inside the big one returns its full area, which leaves the lens
		// formula for circles that partly overlap.
		if (bigRadius < smallRadius) {
			final double tmp = bigRadius;
			bigRadius = smallRadius;
			smallRadius = tmp;

		}

		if (distance > smallRadius + bigRadius) {
			return 0f;
		}

		if (distance + smallRadius < bigRadius)
			return Math.PI * Math.pow(smallRadius, 2);

		double result = 0;

		result = smallRadius * smallRadius * Math.acos((distance * distance + smallRadius * smallRadius - bigRadius * bigRadius) / (2 * distance * smallRadius))
				+ bigRadius * bigRadius * Math.acos((distance * distance + bigRadius * bigRadius - smallRadius * smallRadius) / (2 * distance * bigRadius)) - 0.5
				* Math.sqrt((-distance + smallRadius + bigRadius) * (distance + smallRadius - bigRadius) * (distance - smallRadius + bigRadius) * (distance + smallRadius + bigRadius));

		return result;
	}

	private void scheduleAlarmForExit(final String geofenceRequestId) {
		final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		final PendingIntent pendingIntent = GeofencingBroadcastReceiver.getPendingIntentActionDelayedExit(this, geofenceRequestId);
		// Elapsed realtime with wakeup is not shifted by wall-clock changes and fires even while
		// the device sleeps. Setting the alarm again for the same geofence replaces the earlier
		// one, which restarts the five minutes.
		final long futureTime = SystemClock.elapsedRealtime() + DELAY_NOTIFY_EXIT_MS;
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureTime, pendingIntent);
	}

	private void cancelAlarmForExit(final String geofenceRequestId) {
		final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// This rebuilds a pending intent equal to the scheduled one, with the same action and
		// data, which is what cancel matches on.
		final PendingIntent pendingIntent = GeofencingBroadcastReceiver.getPendingIntentActionDelayedExit(this, geofenceRequestId);
		alarmManager.cancel(pendingIntent);
	}

	private void addCurrentPlace(final String geofenceRequestId) {
		final Set<String> list = new HashSet<>(AppPrefsHelper.get(this).getGeofencingCurrentPlaces());
		list.add(geofenceRequestId);
		AppPrefsHelper.get(this).putGeofencingCurrentPlaces(list);
	}

	private void removeCurrentPlace(final String geofenceRequestId) {
		final AppPrefsHelper prefsHelper = AppPrefsHelper.get(this);
		final Set<String> list = prefsHelper.getGeofencingCurrentPlaces();
		list.remove(geofenceRequestId);
		prefsHelper.putGeofencingCurrentPlaces(list);
	}

	private boolean isInCurrentPlaces(final String geofenceRequestId) {
		return AppPrefsHelper.get(this).getGeofencingCurrentPlaces().contains(geofenceRequestId);
	}

	private void publishDelayedExitIfConfirmed(final Intent intent) {
		final String geofenceRequestId = intent.getStringExtra(EXTRA_GEOFENCE_REQUEST_ID);
		// Reaching this point means no entry cancelled the alarm within the delay, so an exit is
		// published if the place is still current.
		final int geofenceTransition = Geofence.GEOFENCE_TRANSITION_EXIT;
		publishGeofenceIfConsistent(geofenceRequestId, geofenceTransition);

	}

	private void publishGeofenceIfConsistent(final String geofenceRequestId, final int geofenceTransition) {
		switch (geofenceTransition) {
		case Geofence.GEOFENCE_TRANSITION_ENTER:
			// only publish an entry into a place that is not already current
			if (!isInCurrentPlaces(geofenceRequestId)) {
				// The set is updated before publishGeofence runs its install-age check. An entry
				// skipped as too recent therefore still marks the place current, and a repeated
				// entry later is not published.
				addCurrentPlace(geofenceRequestId);
				publishGeofence(geofenceRequestId, geofenceTransition);
			}
			break;
		case Geofence.GEOFENCE_TRANSITION_EXIT:
			// Only a place recorded as current can be exited, so a second exit, or an exit with no
			// prior entry, publishes nothing.
			if (isInCurrentPlaces(geofenceRequestId)) {
				removeCurrentPlace(geofenceRequestId);
				publishGeofence(geofenceRequestId, geofenceTransition);
			}
			break;
		default:
			break;
		}
	}

	private void handleGeofences(final Intent intent) {

		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

		// A null intent, an intent without a geofencing event, an event with an error or a missing
		// location permission each end the work without publishing or scheduling anything.
		if (intent == null) {
			return;
		}
		final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		if (geofencingEvent == null) {
			return;
		}
		if (geofencingEvent.hasError()) {
			return;
		}

		if (!PermissionManager.checkPermission(this, FWPermission.LOCATION)) {
			return;
		}

		final Location lastLocation;
		try {
			// This blocks until the last known location is available, which is acceptable because
			// onHandleWork runs on a background thread. A failure ends the work.
			lastLocation = Tasks.await(fusedLocationClient.getLastLocation());
		} catch (ExecutionException | InterruptedException exception) {
			return;
		}
		// The listener is called directly below with the awaited location, so it runs
		// synchronously. A null location skips every triggering geofence.
		final OnSuccessListener<Location> onLastLocation = (Location location) -> {
			if (location == null) {
				return;
			}
			Log.d("lastLocation=%s", location);
			List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

			if (triggeringGeofences == null || triggeringGeofences.isEmpty()) {
				return;
			}

			List<Geofence> geofenceList = new ArrayList<>(triggeringGeofences);

			int geofenceTransition = geofencingEvent.getGeofenceTransition();

			for (Geofence geofence : geofenceList) {
				final String curGeofenceRequestId = geofence.getRequestId();

				switch (geofenceTransition) {
				case Geofence.GEOFENCE_TRANSITION_ENTER:
					// Cancelling first means that an exit followed by an entry within five minutes
					// publishes nothing: the exit alarm is gone and the place is still current.
					cancelAlarmForExit(curGeofenceRequestId);
					publishGeofenceIfConsistent(curGeofenceRequestId, geofenceTransition);
					break;
				case Geofence.GEOFENCE_TRANSITION_EXIT:
					// exits are published later, once the delayed alarm confirms them
					scheduleAlarmForExit(curGeofenceRequestId);
					break;
				default:
					break;
				}
			}
		};
		onLastLocation.onSuccess(lastLocation);

	}

	private void publishGeofence(String geofenceRequestId, int geofenceTransition) {
		MetaId metaId = toPlaceMetaId(geofenceRequestId);
		long installTime = toInstallTime(geofenceRequestId);

		// If the geofence was installed at 1000 ms and is handled at 121000 ms, the age is 120000,
		// which is below 180000, so nothing is sent. The current-places set was already changed by
		// the caller.
		long installDuration = System.currentTimeMillis() - installTime;

		if (installDuration < DELAY_MIN_GEOFENCE_INSTALL_MS) {
			// don't publish if the geofence was installed too recently
			return;
		}

		final IApiClientRequest ar = ApiClientRequestFactory.newRequest(new MetaId(MetaIdTypeEnum.family, metaId.getOwnerId()).toString());

		LocationMoveTypeEnum locationMoveType = geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ? LocationMoveTypeEnum.IN
				: LocationMoveTypeEnum.OUT;
		final String locationDeviceId = EnvironmentUtil.getUniqueDeviceId(this);
		ar.getStub(ILocationApiFutured.class).publishGeofencingAuto(locationMoveType, metaId, locationDeviceId).addCallback(new IFutureCallback<ILocation>() {
			@Override
			public void onException(Exception e) {
				Log.w(e, "Could not publish geofence");
				// When the server reports geolocation disabled, every geofence registered with the
				// service pending intent is removed, so no further transitions arrive.
				if (ExceptionUtil.hasCause(e, FizGeolocDisabledException.class)) {
					getfencingManager.removeAllGeofences();
				}
			}

			@Override
			public void onResult(ILocation result) {
			}
		});

		try {
			ar.doRequest();
		} catch (Exception e) {
			Log.w(e, "Could not publish geofence");
		}
	}

}

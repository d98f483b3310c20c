/*
 * Rebuilds the registered geofences from server data, and can schedule that rebuild as a one-shot
 * background job. startStopService queues the job with two flags, and doWork sets the context,
 * reads the flags and calls reloadGeofences. reloadGeofences fetches account state, families and
 * their places and keeps places with entry or exit monitoring enabled. It then clears the
 * persisted current-places set, stores whether any place remains, removes every geofence and
 * registers one fence per kept place. Each fence's request id encodes the place, its build time
 * and its coordinates, and GeofencingJobIntentService parses these back.
 */
package com.draladex.app.location.geofencing;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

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
import com.draladex.util.log.Log;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationDeviceFlags;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GeofencingManager implements ApplicationBackgroundManager.UnitOfWork, Closeable {
	private static final String PREFIX = GeofencingManager.class.getName() + '.';

	/**
	 * These are the bundle keys read by doWork. An absent key reads as false.
	 */
	private static final String EXTRA_WAIT_FOR_NETWORK_AVAILABLE = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
	private static final String EXTRA_SET_DEVICE_ID = PREFIX + "EXTRA_SET_DEVICE_ID";

	/**
	 * This is how long reloadGeofences sleeps on the calling thread before fetching when it is
	 * asked to wait for the network.
	 */
	private static final long DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS = TimeUnit.MINUTES.toMillis(1);

	/* Geofence radius in meters */
	public static final float GEOFENCE_RADIUS_M = 200f;

	/* Android context */
	private Context context;

	/* Fence client from google sdk */
	private GeofencingClient geofencingClient;
	private LocationUtil.GoogleApiProvider googleApiProvider;

	/* Call at start for fill context */
	public synchronized void setContext(Context context) {
		this.context = context;
		googleApiProvider = new LocationUtil.GoogleApiProvider(context);
		// removeAllGeofences returns early while this client is null, so it has no effect until
		// setContext has run.
		geofencingClient = LocationServices.getGeofencingClient(context);
	}

	/* Do work of geofencing manager */
	@Override
	public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context context, Bundle extra) throws Exception {
		setContext(context);

		boolean wifi = extra.getBoolean(EXTRA_WAIT_FOR_NETWORK_AVAILABLE);
		boolean deviceId = extra.getBoolean(EXTRA_SET_DEVICE_ID);
		reloadGeofences(wifi, deviceId);

		this.close();
		return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
	}

	/* Reloads the geofences of all places of all families */
	public void reloadGeofences(boolean waitForNetworkAvailable, boolean setDeviceId) {

		if (waitForNetworkAvailable) {
			SystemClock.sleep(DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS);
		}

		// Each fetch returns null on failure, and any null stops the reload before the stored
		// state or the registered geofences are touched. The account state is used only for this
		// check.
		AccountStateBean accountState = getAccountState();
		if (accountState == null) {
			return;
		}

		final List<IExtendedFamily> families = getFamilyList();
		if (families == null) {
			return;
		}

		final Set<IPlace> geofencedPlaces = getAllPlaces(families);
		if (geofencedPlaces == null) {
			return;
		}

		// This runs after the fetches have succeeded, and a failure in it does not stop the
		// reload.
		if (setDeviceId) {
			setDeviceId();
		}

		Iterator<IPlace> it = geofencedPlaces.iterator();

		// keep only places with geofencing enabled for entry or exit
		while (it.hasNext()) {
			IPlace e = it.next();
			if (e.getFWGeofencingIn().equals(Boolean.FALSE) && e.getFWGeofencingOut().equals(Boolean.FALSE)) {
				it.remove();
			}
		}

		// The new fences get new request ids, because each id contains a fresh install time, so
		// the old ids could never be matched by an exit again. The set is cleared here and
		// refilled by the entries that INITIAL_TRIGGER_ENTER makes the new fences report.
		AppPrefsHelper.get(context).removeGeofencingCurrentPlaces();
		boolean shouldRunService = !geofencedPlaces.isEmpty();
		// The flag is true only if at least one place kept entry or exit monitoring.
		AppPrefsHelper.get(context).putShouldRunGeofencingService(shouldRunService);

		// Both calls use the same pending intent, so the removal drops every fence from earlier
		// reloads, including those of places now filtered out.
		removeAllGeofences();
		addGeofences(geofencedPlaces);
	}

	private AccountStateBean getAccountState() {
		// doItAndGet runs the request. An exception is logged and turned into null.
		final CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<AccountStateBean> cAccountState = DataAccessFactory.getDataAccess().getAccountState(cr, CacheControl.NETWORK);
		try {
			cr.doItAndGet();
		} catch (Exception e) {
			Log.e(e, "Could not execute request");
			return null;
		}
		return cAccountState.getCurrent();
	}

	private List<IExtendedFamily> getFamilyList() {
		final CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult cExtendedFamilyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(cr, CacheControl.NETWORK);
		try {
			cr.doItAndGet();
		} catch (Exception e) {
			Log.e(e, "Could not execute request");
			return null;
		}
		return (List<IExtendedFamily>) cExtendedFamilyList.getCurrent();
	}

	private Set<IPlace> getAllPlaces(List<IExtendedFamily> families) {
		final CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final ArrayList<CacheResult> cFamiliesPlaceList = new ArrayList<>(2);

		// All place-list requests share one CacheRequest and run together in a single doItAndGet.
		// With no families, the result is an empty set rather than null.
		for (IExtendedFamily family : families) {
			final String familyId = family.getMetaId().toString();
			cFamiliesPlaceList.add(dataAccess.getPlaceList(cr, CacheControl.NETWORK, familyId));
		}

		try {
			cr.doItAndGet();
		} catch (Exception e) {
			Log.e(e, "Could not execute request");
			return null;
		}

		final Set<IPlace> result = new HashSet<>(10);
		for (CacheResult cFamilyPlaceList : cFamiliesPlaceList) {
			Collection<IPlace> placeList = (Collection<IPlace>) cFamilyPlaceList.getCurrent();
			result.addAll(placeList);
		}
		return result;
	}

	/**
	 * Registers geofences around the places given in param
	 * @param placesToGeofence
	 */
	private void addGeofences(final Set<IPlace> placesToGeofence) {
		// This is reached after removeAllGeofences, so an empty set leaves no fence registered.
		if (placesToGeofence.isEmpty()) {
			return;
		}

		List<Geofence> geofenceList = new ArrayList<>(placesToGeofence.size());

		for (IPlace place : placesToGeofence) {
			// Coordinates are stored in millionths of a degree, so 48856600 / 1000000F gives about
			// 48.8566.
			Geofence.Builder builder = new Geofence.Builder();
			// Set the circular region of this geofence.
			builder.setCircularRegion(place.getGeocodedAddress().getLatitudeE6() / 1000000F, place.getGeocodedAddress().getLongitudeE6() / 1000000F, GEOFENCE_RADIUS_M);

			// The geofence never expires; the request ID identifies the place and install time.
			builder.setExpirationDuration(Geofence.NEVER_EXPIRE);
			// Each fence takes the current time as its install time, which the service compares
			// against its three-minute minimum.
			builder.setRequestId(toGeofenceRequestId(place, System.currentTimeMillis()));

			// These are bit flags, so a place with both options gets ENTER | EXIT. Places that
			// come through reloadGeofences set at least one bit, because of its filter.
			int nTransitionTypes = 0;
			if (place.getFWGeofencingIn()) {
				nTransitionTypes = nTransitionTypes | Geofence.GEOFENCE_TRANSITION_ENTER;
			}
			if (place.getFWGeofencingOut()) {
				nTransitionTypes = nTransitionTypes | Geofence.GEOFENCE_TRANSITION_EXIT;
			}
			builder.setTransitionTypes(nTransitionTypes);

			geofenceList.add(builder.build());
		}
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

		// The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device is
		// already inside that geofence.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

		// Add the geofences to be monitored by geofencing service.
		builder.addGeofences(geofenceList);

		// Without location permission nothing is registered, even though the old fences have
		// already been removed and the run flag saved.
		PendingIntent pendingIntent = GeofencingBroadcastReceiver.getServicePendingIntent(context);
		if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {

			geofencingClient.addGeofences(builder.build(), pendingIntent)
					.addOnSuccessListener(v -> {
					}).addOnFailureListener(e -> {
					});
		}
	}

	public void removeAllGeofences() {
		if (geofencingClient == null) {
			return;
		}

		// This removes every geofence registered with this pending intent. Both outcomes are
		// ignored.
		geofencingClient.removeGeofences(GeofencingBroadcastReceiver.getServicePendingIntent(context))
				.addOnSuccessListener(v -> {
				}).addOnFailureListener(e -> {
				});
	}

	private void setDeviceId() {
		final CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final String locationDeviceId = EnvironmentUtil.getUniqueDeviceId(context);
		final LocationDeviceFlags locationDeviceFlags = new LocationDeviceFlags();
		locationDeviceFlags.setLocationDeviceId(locationDeviceId);
		dataAccess.locationDeviceFlagUpdate(cr, locationDeviceFlags);
		try {
			cr.doItAndGet();
		} catch (Exception e) {
			Log.w(e, "Could not set device id");
			// not critical...
		}
	}

	@Override
	public synchronized void close() {

	}

	public static void startStopService(final Context context, final boolean wifi, final boolean deviceId, final long delay) {
		// Without location permission no job is queued and nothing changes.
		if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
			final Bundle bundle = new Bundle();
			bundle.putBoolean(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, wifi);
			bundle.putBoolean(EXTRA_SET_DEVICE_ID, deviceId);

			// This is a one-shot job that starts after delay milliseconds on any network, carrying
			// the flags that doWork reads.
			ApplicationBackgroundManager.registerBackgroundTask(context, new ApplicationBackgroundManager.BackgroundJobInfoBuilder().setJobId(ApplicationBackgroundJobId.GeofencingManager)
					.setClassNameUnitOfWork(GeofencingManager.class).setInitialTimerMs(delay).setIsPeriodic(false).setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
					.setExtra(bundle).createBackgroundJobInfo());
		}
	}


	/**
	 * The service parses this id by splitting on ':', so the field order here must match its field
	 * indexes 0 to 3.
	 */
	private static String toGeofenceRequestId(IPlace place, long installTime) {
		// Format: placeMetaId:installTime:latitudeE6:longitudeE6
		String out = new StringBuilder(128)
				.append(place.getMetaId().toString()).append(':')
				.append(installTime).append(':')
				.append(place.getGeocodedAddress().getLatitudeE6()).append(':')
				.append(place.getGeocodedAddress().getLongitudeE6()).toString();
		return out;
	}
}

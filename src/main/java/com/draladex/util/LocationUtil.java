/*
 * Converts between the app's GeocodedAddress (coordinates kept as integer millionths of a degree),
 * platform Location and Address, and Maps LatLng, and fills in addresses through the platform
 * Geocoder with a backend geocoding stub as fallback. A private synchronized map caches geocoding
 * results and is shared by the reverse and forward paths, keyed either by a "lat/lon" text or by
 * the formatted-address text. Location fetching uses the fused location provider, first trying a
 * recent last-known fix and then one fresh update, blocking the caller with Tasks.await and a
 * latch. Settings checks either block for an answer or start the resolution dialog, and
 * computeOffset projects a point along a bearing on a sphere.
 */
package com.draladex.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.log.Log;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IGeoApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.Collections;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

public class LocationUtil {

    /**
     * {@link LocationSettingsResponse} settings check request code
     */
    public static final int REQUEST_LOCATION_SETTINGS = 2000;

    /**
     * Mean earth radius; computeOffset divides a distance by it to get the arc angle in radians.
     */
    static final double EARTH_RADIUS = 6371009d; // in meters
    /**
     * A last-known fix older than this, 30 minutes, is ignored by getRecentLocation in favour of a
     * fresh update.
     */
    private static final long LAST_LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30);

    // Cache last reverse geocoded address, in order to save unnecessary network calls to the geocoding service
    private static final Map<String, GeocodedAddress> sReverseGeocodingCache = Collections.synchronizedMap(new HashMap<String, GeocodedAddress>(20));

    /**
     * Returns null unless the place, its address and both E6 coordinates exist; otherwise each
     * integer is divided by 1e6, so 1500000 becomes 1.5 degrees.
     */
    @Nullable
    public static LatLng getLatLng(@Nullable IPlace inPlace) {
        if (inPlace == null) {
            return null;
        }
        if (inPlace.getGeocodedAddress() == null) {
            return null;
        }
        if (inPlace.getGeocodedAddress().getLatitudeE6() == null) {
            return null;
        }
        if (inPlace.getGeocodedAddress().getLongitudeE6() == null) {
            return null;
        }
        return new LatLng(inPlace.getGeocodedAddress().getLatitudeE6().intValue() / 1e6, inPlace.getGeocodedAddress().getLongitudeE6().intValue() / 1e6);
    }

    /**
     * Copies only latitude and longitude; altitude, accuracy and time are dropped.
     */
    @Nullable
    public static LatLng getLatLng(@Nullable Location inLocation) {
        if (inLocation == null) {
            return null;
        }
        return new LatLng(inLocation.getLatitude(), inLocation.getLongitude());
    }

    /**
     * Same conversion as the IPlace overload for an address already in hand; null if either
     * coordinate is missing.
     */
    @Nullable
    public static LatLng getLatLng(@Nullable GeocodedAddress inGeocodedAddress) {
        if (inGeocodedAddress == null || inGeocodedAddress.getLatitudeE6() == null || inGeocodedAddress.getLongitudeE6() == null) {
            return null;
        }
        return new LatLng(inGeocodedAddress.getLatitudeE6().doubleValue() / 1e6, inGeocodedAddress.getLongitudeE6().doubleValue() / 1e6);
    }

    /**
     * Delegates to the GeocodedAddress overload, so a place without both coordinates also yields
     * null.
     */
    @Nullable
    public static Location getLocation(@Nullable IPlace inPlace) {
        if (inPlace == null) {
            return null;
        }
        return getLocation(inPlace.getGeocodedAddress());
    }

    @Nullable
    public static Location getLocation(@Nullable GeocodedAddress inGeocodedAddress) {
        if (inGeocodedAddress == null) {
            return null;
        }
        if (inGeocodedAddress.getLatitudeE6() == null) {
            return null;
        }
        if (inGeocodedAddress.getLongitudeE6() == null) {
            return null;
        }
        // The Location gets a null provider and only the two coordinates; accuracy and time stay
        // at their defaults, unlike geocodedAddressToLocation, which also copies the radius.
        Location location = new Location((String) null);
        location.setLatitude(inGeocodedAddress.getLatitudeE6().doubleValue() / 1e6);
        location.setLongitude(inGeocodedAddress.getLongitudeE6().doubleValue() / 1e6);
        return location;
    }

    /**
     * Get a recently acquired location from the Google API. Null possible.<br/>
     * Only use it for not important things like checkin.
     */
    public static @Nullable
    Location getRecentLocation(Context context, long timeout, TimeUnit timeUnit) {
        // Must run off the main thread: Tasks.await throws if called there, and the fresh-update
        // callback is posted to the main looper, which could not run while the latch blocks it.
        // The timeout applies to each of the two waits, so a call can take about twice the
        // timeout.
        Log.d("timeout=%s unit=%s", timeout, timeUnit);
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        // Without location permission both the last-location query and the update request are
        // skipped, so the latch wait runs out the full timeout and the method returns null.
        if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
            //TODO async this
            Task<Location> lastLocation = fusedLocationProviderClient.getLastLocation();
            try {
                Location res = Tasks.await(lastLocation, timeout, timeUnit);
                // A cached fix is taken only if its timestamp is under 30 minutes old; a null,
                // stale, failed or timed-out result falls through to the fresh request.
                if (res != null && System.currentTimeMillis() - res.getTime() < LAST_LOCATION_MAX_AGE_MS) {
                    Log.d("Got last location: %s", res);
                    return res;
                }
            } catch (ExecutionException | InterruptedException | TimeoutException ignored) {
            }
        }

        // Get a location request, with only one event.
        LocationRequest singleLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(1))
                .setMaxUpdates(1)
                .setDurationMillis(timeUnit.toMillis(timeout))
                .build();
        // The callback stores the fix here and releases the latch, handing it from the main-looper
        // callback to the waiting thread.
        final AtomicReference<Location> locationRef = new AtomicReference<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        LocationCallback locationListener = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                Log.d("Got a location changed event: %s", location);
                locationRef.set(location);
                countDownLatch.countDown();
            }
        };
        // Permission is checked again because requestLocationUpdates needs it; the request built
        // above asks for at most one high-accuracy update and expires after the same timeout.
        if (PermissionManager.checkPermission(context, FWPermission.LOCATION)) {
            fusedLocationProviderClient.requestLocationUpdates(singleLocationRequest, locationListener, Looper.getMainLooper());
        }
        try {
            // Returns as soon as the callback counts down; on timeout or interrupt it falls
            // through with locationRef possibly still null.
            countDownLatch.await(timeout, timeUnit);
        } catch (InterruptedException ignored) {
        }
        // Unregisters the callback in every case, so a fix arriving after the wait is not
        // delivered to a listener whose value is no longer read.
        fusedLocationProviderClient.removeLocationUpdates(locationListener);
        return locationRef.get();
    }

    /**
     * Checks whether the device location settings are adequate for the Location request specified, and shows the resolution dialog if needed.
     * The result of the dialog is delivered to onActivityResult with {@link #REQUEST_LOCATION_SETTINGS}.
     */
    public static void showLocationDialogIfNeeded(Activity context, LocationSettingsRequest locationSettingsRequest) {
        // Returns at once; a successful check needs no action, and a failure either starts the
        // system resolution dialog on the given activity or is only logged.
        LocationServices //
                .getSettingsClient(context) //
                .checkLocationSettings(locationSettingsRequest) //
                .addOnFailureListener(e -> {
                    if (e instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(context, REQUEST_LOCATION_SETTINGS);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.e("Failed to show location dialog", sie);
                        }
                    } else {
                        // Location settings are not satisfied and not resolvable
                        Log.e("Location settings check failed", e);
                    }
                });
    }

    /**
     * Checks whether the device location settings are adequate for the Location request specified, in synchronous mode.
     *
     * @return true if the location settings are satisfied, false if they are not or if the check failed or timed out.
     */
    public static boolean checkLocationSettings(Context context, LocationSettingsRequest locationSettingsRequest, long timeout, TimeUnit unit) {
        Log.d("timeout=" + timeout + " unit=" + unit);
        Task<LocationSettingsResponse> task = LocationServices //
                .getSettingsClient(context) //
                .checkLocationSettings(locationSettingsRequest);
        // A failed settings task, resolvable or not, is rethrown by Tasks.await as
        // ExecutionException and yields false without a log; interrupt and timeout are logged.
        // Tasks.await must not be called on the main thread.
        try {
            // Check the location settings are ok
            Tasks.await(task, timeout, unit);
            return true;
        } catch (ExecutionException e) {
            // Location settings are not satisfied
        } catch (InterruptedException | TimeoutException e) {
            Log.e("Location settings check failed or timed out", e);
        }
        return false;
    }

    /**
     * Casts truncate toward zero, so an accuracy of 12.7 m becomes radius 12 and latitude 1.5
     * becomes 1500000. Altitude, time and provider are not carried over.
     */
    public static @Nullable
    GeocodedAddress locationToGeocodedAddress(@Nullable Location location) {
        if (location == null) {
            return null;
        }
        GeocodedAddress geo = new GeocodedAddress();
        geo.setRadius((int) location.getAccuracy());
        geo.setLatitudeE6((int) (location.getLatitude() * 1E6));
        geo.setLongitudeE6((int) (location.getLongitude() * 1E6));
        return geo;
    }

    /**
     * Unlike getLocation, a non-null address always gives a Location: a missing radius or
     * coordinate is skipped and keeps Location's default, so a missing coordinate reads as 0.
     */
    public static @Nullable
    Location geocodedAddressToLocation(@Nullable GeocodedAddress geocodedAddress) {
        if (geocodedAddress == null) {
            return null;
        }
        Location loc = new Location("");
        if (geocodedAddress.getRadius() != null) {
            loc.setAccuracy(geocodedAddress.getRadius().intValue());
        }
        if (geocodedAddress.getLatitudeE6() != null) {
            loc.setLatitude(geocodedAddress.getLatitudeE6().doubleValue() / 1e6);
        }
        if (geocodedAddress.getLongitudeE6() != null) {
            loc.setLongitude(geocodedAddress.getLongitudeE6().doubleValue() / 1e6);
        }
        return loc;
    }

    /**
     * The formatted text, town, country, zip and first address line are overwritten
     * unconditionally, even with null. Coordinates come from the Address only when either E6 value
     * is missing and the Address has both, so coordinates already set, as in reverseGeocode, are
     * kept.
     */
    public static void fillGeocodedAddress(GeocodedAddress geocodedAddress, Address address) {
        geocodedAddress.setFormattedAddress(getFormattedAddress(address));
        geocodedAddress.setAttribute2Town(address.getLocality());
        geocodedAddress.setAttribute0Country(address.getCountryName());
        geocodedAddress.setAttribute3ZipCode(address.getPostalCode());
        geocodedAddress.setAttribute4Line(address.getAddressLine(0));
        if (geocodedAddress.getLatitudeE6() == null || geocodedAddress.getLongitudeE6() == null) {
            if (address.hasLatitude() && address.hasLongitude()) {
                geocodedAddress.setLatitudeE6((int) (address.getLatitude() * 1E6));
                geocodedAddress.setLongitudeE6((int) (address.getLongitude() * 1E6));
            }
        }
    }

    public static @Nullable
    GeocodedAddress reverseGeocode(Context context, Location location) {
        // A null location throws NullPointerException here, unlike the null-tolerant converters
        // above.
        return reverseGeocode(context, location.getLatitude(), location.getLongitude());
    }

    /**
     * Created once by getGeocoder and reused for every platform geocoding call.
     */
    private static Geocoder sGeocoder;

    /**
     * Synchronized so concurrent first calls build a single instance; the application context
     * keeps the shared Geocoder from holding on to an activity.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(context.getApplicationContext());
        }
        return sGeocoder;
    }

    /**
     * This function try do reverse geocode with Android API, or with Family API if failed.
     */
    public static @Nullable
    GeocodedAddress reverseGeocode(Context context, double latitude, double longitude) {
        // The key is the decimal text of both doubles, so only an exact repeat hits: 48.85/2.35
        // and 48.850001/2.35 are separate entries.
        String keyRevesre = latitude + "/" + longitude;
        GeocodedAddress resultFromCache = sReverseGeocodingCache.get(keyRevesre);
        if (resultFromCache != null) {
            return resultFromCache;
        }

        // Truncated to integer millionths; on the platform path these query values, not the
        // matched address's, become the result's coordinates.
        final int latitudeE6 = (int) (latitude * 1E6);
        final int longitudeE6 = (int) (longitude * 1E6);

        List<Address> addresses;
        try {
            Geocoder geocoder = getGeocoder(context);
            // Blocks on the platform Geocoder for at most one match.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                // resultFromCache is null here, so an empty platform answer returns null without
                // trying the backend; only an IOException leads to the fallback.
                return resultFromCache;
            }
        } catch (IOException e) {
            Log.w(e, "Could not reverse geocode with platform Geocoder");

            // Query geocoder
            IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // The future returned by the stub is read only after the request has been sent and
            // waited on below.
            FutureResult<GeocodedAddress> futureResult = request.getStub(IGeoApiFutured.class).geocode(latitudeE6, longitudeE6);
            try {
                request.doRequestAsync().getWithRuntimeException();
            } catch (Exception e2) {
                Log.w(e2, "Could not reverse geocode using Family api");
                return null;
            }

            GeocodedAddress res;
            try {
                res = futureResult.get();
            } catch (Exception e2) {
                Log.w(e2, "Could not reverse geocode using Family api");
                return null;
            }
            // A backend answer without a formatted address counts as failure and is not cached, so
            // a later call tries again.
            if (res.getFormattedAddress() == null) {
                Log.w("Could not reverse geocode using Family api");
                return null;
            }

            // Store in reverse geocoding map
            sReverseGeocodingCache.put(keyRevesre, res);

            return res;
        }

        // Build compatible result
        Address address = addresses.get(0);

        // Coordinates are set first, so fillGeocodedAddress adds only the text fields; the result
        // is cached under the same "lat/lon" key.
        GeocodedAddress res = new GeocodedAddress();
        res.setLatitudeE6(latitudeE6);
        res.setLongitudeE6(longitudeE6);
        fillGeocodedAddress(res, address);
        sReverseGeocodingCache.put(keyRevesre, res);
        return res;
    }

    public static @Nullable
    GeocodedAddress geocodeFromFormattedAddress(Context context, String address, Double latGuess, Double longGuess) {
        // Uses the same map as reverse geocoding, here keyed by the raw address text.
        GeocodedAddress resultFromCache = sReverseGeocodingCache.get(address);
        if (resultFromCache != null) {
            return resultFromCache;
        }

        List<Address> addresses;
        try {
            Geocoder geocoder = getGeocoder(context);
            // With both guesses the search is limited to a box 0.1 degrees on each side, clamped
            // to valid ranges: a guess of 89.95, 10 spans latitudes 89.85 to 90 and longitudes 9.9
            // to 10.1. With only one guess given, neither is used.
            if (latGuess != null && longGuess != null) {
                // Restrict to a bounding box given an approximate location.
                double lowerLeftLatitude = Math.max(latGuess - 0.1, -90);
                double upperRightLatitude = Math.min(latGuess + 0.1, 90);
                double lowerLeftLongitude = Math.max(longGuess - 0.1, -180);
                double upperRightLongitude = Math.min(longGuess + 0.1, 180);
                addresses = geocoder.getFromLocationName(address, 1, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude, upperRightLongitude);
            } else {
                addresses = geocoder.getFromLocationName(address, 1);
            }
        } catch (IOException e) {
            // An IOException is handled like no match, so the method returns null and nothing is
            // cached.
            Log.w(e, "Could not reverse geocode with platform Geocoder");
            addresses = null;
        }

        if (addresses == null || addresses.isEmpty()) {
            return resultFromCache;
        }

        // Build compatible result
        Address nativeAddress = addresses.get(0);

        // The result has coordinates only if the matched Address has both, since
        // fillGeocodedAddress fills them only when they are missing.
        GeocodedAddress res = new GeocodedAddress();
        fillGeocodedAddress(res, nativeAddress);
        sReverseGeocodingCache.put(address, res);
        return res;
    }

    public static @Nullable
    GeocodedAddress ensureCompleteAddress(Context context, GeocodedAddress address) {
        // address must be non-null. With coordinates, a missing formatted address is replaced by a
        // reverse-geocoded result and a missing country is filled in place from a forward geocode
        // near those coordinates; if both are present or a lookup returns null, the input comes
        // back as is. Both lookups block.
        if (address.getLatitudeE6() != null && address.getLongitudeE6() != null) {
            // we got a discovered address from an API (google, bla car, etc...)
            if (StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
                // we are here because someone moved the marker, so the address is nulled.
                // we reverse geocode to get the formatted address
                GeocodedAddress geocodedAddress = LocationUtil.reverseGeocode(context, geocodedAddressToLocation(address));
                if (geocodedAddress != null) {
                    return geocodedAddress;
                }
            } else if (StringUtil.isNullOrEmpty(address.getAttribute0Country())) {
                // we got a formatted address from google places but nothing more
                // we geocode from format to get the structured address with coordinates
                Location location = geocodedAddressToLocation(address);
                // geocodedAddressToLocation turns the E6 coordinates into degrees to serve as the
                // bounding-box guess.
                GeocodedAddress geocodedAddress = geocodeFromFormattedAddress(context, address.getFormattedAddress(), location.getLatitude(), location.getLongitude());
                if (geocodedAddress != null) {
                    // we keep the original coordinate discovered from the API
                    address.setAttribute0Country(geocodedAddress.getAttribute0Country());
                    address.setAttribute1State(geocodedAddress.getAttribute1State());
                    address.setAttribute2Town(geocodedAddress.getAttribute2Town());
                    address.setAttribute3ZipCode(geocodedAddress.getAttribute3ZipCode());
                    address.setAttribute4Line(geocodedAddress.getAttribute4Line());
                    // The input keeps its coordinates and formatted address; only the five
                    // structured attributes are copied across, nulls included.
                    return address;
                }
            }
        } else {
            // we have no coordinates
            if (StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
                // we create a formatted address by hand
                List<String> addressList = new ArrayList<>(3);
                if (!TextUtils.isEmpty(address.getAttribute4Line())) {
                    addressList.add(address.getAttribute4Line());
                }
                if (!TextUtils.isEmpty(address.getAttribute2Town())) {
                    addressList.add(address.getAttribute2Town());
                }
                if (!TextUtils.isEmpty(address.getAttribute0Country())) {
                    addressList.add(address.getAttribute0Country());
                }
                String addressFormatted = TextUtils.join(", ", addressList);
                address.setFormattedAddress(addressFormatted);
            }
            // we got a formatted address
            if (!StringUtil.isNullOrEmpty(address.getFormattedAddress())) {
                // we geocode from format to get the structured address with coordinates
                GeocodedAddress geocodedAddress = LocationUtil.geocodeFromFormattedAddress(context, address.getFormattedAddress(), null, null);

                // The forward result replaces the input entirely, so fields it lacks are not
                // merged from the original.
                if (geocodedAddress != null) {
                    return geocodedAddress;
                }
            }
        }
        // Reached when nothing needed completing or a lookup returned null.
        return address;
    }

    /**
     * Reverse geocode using Android API if accessible or Family API.
     */
    public static void reverseGeocode(final Context context, final double latitude, final double longitude, final ResultCallback<GeocodedAddress> resultCallback) {
        // Reverse geocoding cache
        String keyRevesre = latitude + "/" + longitude;
        // A cache hit calls the callback synchronously on the caller's thread before returning; a
        // miss runs the blocking overload in a SimpleAsyncTask and hands its result, possibly
        // null, to the callback in postExecute.
        GeocodedAddress resultFromCache = sReverseGeocodingCache.get(keyRevesre);
        if (resultFromCache != null) {
            resultCallback.dispatchResult(resultFromCache);
            return;
        }

        new SimpleAsyncTask(context instanceof BaseActivity ? (BaseActivity) context : null) {
            private GeocodedAddress mResult;

            @Override
            protected void background() throws Exception {
                // The blocking overload checks and fills the cache again, so a result stored
                // meanwhile by another caller is reused.
                mResult = LocationUtil.reverseGeocode(context, latitude, longitude);
            }

            @Override
            protected void postExecute(boolean taskResult) {
                resultCallback.dispatchResult(mResult);
            }
        }.execute();
    }

    public static String getFormattedAddress(Address address) {
        List<String> addressList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(address.getAddressLine(0))) {
            addressList.add(address.getAddressLine(0));
        }
        if (!TextUtils.isEmpty(address.getLocality())) {
            if (addressList.size() == 0 || !addressList.get(0).contains(address.getLocality())) {
                addressList.add(address.getLocality());
            }
        }
        String result = TextUtils.join(", ", addressList);
        if (!TextUtils.isEmpty(address.getPostalCode()) && result.contains(address.getPostalCode())) {
            result = result.replace(address.getPostalCode(), "");
        }
        return result;
    }

    public static String getFormattedAddress(GeocodedAddress geocodedAddress) {
        Log.d("GeocodedAddress %s", geocodedAddress);
        List<String> addressList = new ArrayList<>(3);
        // With both line and town empty the stored formatted address is returned as is, possibly
        // null; otherwise the attributes go through the same join and postal-code removal as the
        // Address overload.
        if (TextUtils.isEmpty(geocodedAddress.getAttribute4Line()) && TextUtils.isEmpty(geocodedAddress.getAttribute2Town())) {
            return geocodedAddress.getFormattedAddress();
        }
        if (!TextUtils.isEmpty(geocodedAddress.getAttribute4Line())) {
            addressList.add(geocodedAddress.getAttribute4Line());
        }
        if (!TextUtils.isEmpty(geocodedAddress.getAttribute2Town())) {
            if (addressList.size() == 0 || !addressList.get(0).contains(geocodedAddress.getAttribute2Town())) {
                addressList.add(geocodedAddress.getAttribute2Town());
            }
        }
        String result = TextUtils.join(", ", addressList);
        if (!TextUtils.isEmpty(geocodedAddress.getAttribute3ZipCode()) && result.contains(geocodedAddress.getAttribute3ZipCode())) {
            result = result.replace(geocodedAddress.getAttribute3ZipCode(), "");
        }
        return result;
    }

    /**
     * Great-circle destination on a sphere of EARTH_RADIUS: the distance becomes an arc angle,
     * latitude comes from asin of a and longitude from atan2. From 0, 0, about 111195 m is one
     * degree of arc, so bearing 0 gives 1, 0 and bearing 90 gives 0, 1. Longitude is not wrapped
     * back into -180 to 180.
     */
    public static LatLng computeOffset(LatLng pFrom, double pDistMeter, double pBearingDeg) {
        double distRadians = pDistMeter / EARTH_RADIUS; // earth radius in meters
        pBearingDeg = Math.toRadians(pBearingDeg); // Conversion to radian
        // Conversion to radian
        double lat1 = Math.toRadians(pFrom.latitude);
        double lon1 = Math.toRadians(pFrom.longitude);
        double cosDistRadians = Math.cos(distRadians);
        double sinDistRadians = Math.sin(distRadians);
        double sinLat1 = Math.sin(lat1);
        double cosLat1 = Math.cos(lat1);
        double sinLat2WithoutBearing = (sinDistRadians * cosLat1);
        double sinLat2WithBearing = sinLat2WithoutBearing * Math.cos(pBearingDeg);
        double a = (cosDistRadians * sinLat1) + sinLat2WithBearing;
        double lon2 = lon1 + Math.atan2(Math.sin(pBearingDeg) * sinLat2WithoutBearing, cosDistRadians - (sinLat1 * a));
        return new LatLng(Math.toDegrees(Math.asin(a)), Math.toDegrees(lon2));
    }

    public static class EnabledProviders {
        public boolean gps;
        public boolean network;
        public boolean wifiEnabled;

        @Override
        public String toString() {
            return "EnabledProviders [gps=" + gps + ", network=" + network + ", wifiEnabled=" + wifiEnabled + "]";
        }
    }

    /**
     * Holds one fused location client; close drops the reference, after which getLastLocation
     * would throw NullPointerException, which its catch does not cover.
     */
    public static class GoogleApiProvider implements Closeable {
        private final Context context;
        private FusedLocationProviderClient mFusedLocationClient;

        public GoogleApiProvider(Context context) {
            this.context = context;
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        }

        public FusedLocationProviderClient getFusedLocationProviderClient() {
            return mFusedLocationClient;
        }

        /**
         * The result arrives asynchronously through the listener. A SecurityException, which the
         * client throws when location permission is missing, is only logged and the listener is
         * then never called. Synchronized with close so the reference cannot be cleared mid-call.
         */
        public synchronized void getLastLocation(OnCompleteListener<Location> completeListener) {
            try {
                mFusedLocationClient//
                        .getLastLocation() //
                        .addOnCompleteListener(completeListener);
            } catch (SecurityException e) {
                Log.e(e.getMessage());
            }
        }

        @Override
        public synchronized void close() {
            mFusedLocationClient = null;
        }
    }
}

package com.draladex.app.location.geotracking;

import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.draladex.util.log.Log;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Handles fused-location broadcasts off the main thread. A fix carried in the intent is published
 * directly.
 */
public class GeotrackingJobIntentService extends JobIntentService {

   @Override
   protected void onHandleWork(@NonNull Intent intent) {
      final Location location;
      if (LocationResult.hasResult(intent)) {
         final LocationResult locationResult = LocationResult.extractResult(intent);
         location = locationResult.getLastLocation();
      } else {
         location = null;
      }
      final LocationAvailability locationAvailability;
      if (LocationAvailability.hasLocationAvailability(intent)) {
         locationAvailability = LocationAvailability.extractLocationAvailability(intent);
      } else {
         locationAvailability = null;
      }

      // Intent fixes and the cached fallback are published without an account id, so the shared
      // throttle applies to them.
      if (location != null) {
         GeotrackingManager.handleNewLocation(this, location, null);
      } else if (locationAvailability != null && locationAvailability.isLocationAvailable()) {
         // getLastLocation throws SecurityException once location permission is revoked; the error
         // is only logged.
         try {
            LocationServices.getFusedLocationProviderClient(this)
                  .getLastLocation()
                  .addOnCompleteListener(task -> {
                     final Location locationToPublish = task.isSuccessful() ? task.getResult() : null;
                     if (locationToPublish != null) {
                        GeotrackingManager.handleNewLocation(this, locationToPublish, null);
                     }
                  });
         } catch (SecurityException e) {
            Log.e(e, "");
         } catch (Exception e) {
            Log.e(e, "");
         }
      }
   }
}

package com.draladex.app.location.geotracking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.draladex.applicationmanagement.AbstractForegroundService;

/**
 * Runs the geotracking work for another account's location request inside a foreground service. It
 * uses low-accuracy flags, but the one-shot fix is still high accuracy.
 */
public class GeotrackingRequestForegroundService extends AbstractForegroundService implements Runnable {

   private final GeotrackingManager geotrackingManagerUnitOfWork = new GeotrackingManager();

   public static void startForegroundGeolocService(Context context, Long fromRequestAccountId) {
      final Intent intent = new Intent(context, GeotrackingRequestForegroundService.class);
      final Bundle bundle = new Bundle();
      bundle.putBoolean(GeotrackingManager.EXTRA_HIGH_ACCURACY, false);
      bundle.putBoolean(GeotrackingManager.EXTRA_SET_DEVICE_ID, false);
      // fromRequestAccountId must not be null because putLong unboxes it, and 0 is read as no
      // request.
      bundle.putLong(GeotrackingManager.EXTRA_FROM_REQUEST_ACCOUNT_ID, fromRequestAccountId);
      intent.putExtras(bundle);
      ContextCompat.startForegroundService(context, intent);
   }

   @Override
   public void doWork() throws Exception {
      geotrackingManagerUnitOfWork.doWork(this, extra);
   }
}

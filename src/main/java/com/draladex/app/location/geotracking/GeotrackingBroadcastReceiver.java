package com.draladex.app.location.geotracking;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class GeotrackingBroadcastReceiver extends BroadcastReceiver {

   private static final String PREFIX = GeotrackingBroadcastReceiver.class.getName() + ".";
   private static final String ACTION_LOCATION_UPDATE = PREFIX + "LOCATION_UPDATE";

   /**
    * Same action, class and request code 0 on every call, so this always yields the same
    * PendingIntent; a new registration with it replaces the old one, and removal with it cancels
    * it.
    */
   static PendingIntent getLocationUpdatesPendingIntent(final Context context) {
      Intent intent = new Intent(context, GeotrackingBroadcastReceiver.class);
      intent.setAction(ACTION_LOCATION_UPDATE);
      int flags = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         flags |= PendingIntent.FLAG_MUTABLE;
      }
      return PendingIntent.getBroadcast(context, 0, intent, flags);
   }

   @Override
   public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
      // 689 is the job id of the geotracking work queue
      JobIntentService.enqueueWork(context, GeotrackingJobIntentService.class, 689, intent);
   }
}

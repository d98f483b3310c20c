/*
 * Restores background work after the device boots. In order, onReceive restarts geotracking and
 * geofencing, refreshes the panic ongoing notification, starts the cache write jobs and fires a
 * reminder change.
 */
package com.draladex.applicationmanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.event.ReminderManager;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;

public final class OnBootReceiver extends BroadcastReceiver {

    /**
     * The intent's action is not checked, so any broadcast delivered to this receiver triggers the
     * same restarts, all run directly on the receiver's thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("intent=%s", StringUtil.toString(intent));

        // Restart location services.
        GeotrackingManager.startStopService(context, false, true, null, 0L);
        GeofencingManager.startStopService(context, true, false, 0L);

        // Update panic notification.
        PanicOngoingNotificationJobIntentService.showHideNotification(context, true, null, null);

        // Start writing cache jobs
        WriteCacheAndroidJobService.onApplicationStarted(context);

        // Fire reminder
        ReminderManager.get().fireReminderChanged(true);
    }

}

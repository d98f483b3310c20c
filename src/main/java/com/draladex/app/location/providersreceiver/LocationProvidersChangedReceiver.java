package com.draladex.app.location.providersreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.draladex.backend.preferences.AppPrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * Runs on location provider changes and schedules one delayed LocationProvidersChangedService run,
 * but only while an account is logged in.
 */
public class LocationProvidersChangedReceiver extends BroadcastReceiver {

    static private final long DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    @Override
    public void onReceive(Context context, Intent intent) {

        // if we are not logged in we do nothing
        if (!AppPrefsHelper.get(context).containsLoggedAccountId()) {
            return;
        }


        // Use a min timer in order to batch several location providers changes together
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final PendingIntent pi = getPendingIntent(context);
        // 5 seconds later (elapsed time since boot, waking the device), try to sync with server
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DELAY_MS, pi);
    }

    private PendingIntent getPendingIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent each time, so a
        // new alarm replaces the pending one and a burst of changes gives one service run 5 s
        // after the last.
        final PendingIntent pi = PendingIntent.getService(context,
                0,
                new Intent(context, LocationProvidersChangedService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

}

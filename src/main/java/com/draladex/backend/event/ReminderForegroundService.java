/*
 * Runs reminder alarm handling inside a foreground service and builds the PendingIntent that
 * starts it. doWork hands control to ReminderManager with this service.
 */
package com.draladex.backend.event;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.draladex.applicationmanagement.AbstractForegroundService;

public class ReminderForegroundService extends AbstractForegroundService {

    @Override
    public void doWork() {
        ReminderManager.get().onAlarm(this, true);
    }

    public static PendingIntent getReminderForegroundServiceIntent(@NonNull Context context) {
        Intent mapForegroundServiceIntent = new Intent(context, ReminderForegroundService.class);
        // From Android O onward a service started in the background must be started as a
        // foreground service, so getForegroundService is used there and getService on older
        // versions. Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, mapForegroundServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(context, 0, mapForegroundServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }
}

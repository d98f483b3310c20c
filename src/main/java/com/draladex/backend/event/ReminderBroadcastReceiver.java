/*
 * Receives the reminder broadcast and hands its intent to ReminderJobIntentService, so the work
 * runs as a queued job instead of inside onReceive.
 */
package com.draladex.backend.event;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class ReminderBroadcastReceiver extends BroadcastReceiver {
	private static final String PREFIX = ReminderBroadcastReceiver.class.getName()+".";
    public static final String ACTION_REMINDER = PREFIX+"REMINDER";

    /**
     * Request code 0 and FLAG_UPDATE_CURRENT make repeated calls return the same PendingIntent
     * with updated extras; FLAG_MUTABLE lets the sender fill the intent in.
     */
    static PendingIntent getReminderPendingIntent(final Context context) {
        final Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.setAction(ACTION_REMINDER);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        // The same job id must be used each time work is enqueued for this service.
        JobIntentService.enqueueWork(context, ReminderJobIntentService.class, 679, intent);
    }
}

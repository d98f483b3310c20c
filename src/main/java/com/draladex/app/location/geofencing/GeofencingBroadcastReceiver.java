/*
 * Receives geofencing broadcasts and hands each intent unchanged to GeofencingJobIntentService,
 * which does the work in the background. Its two factories build the pending intents that lead
 * back here. One is given to the geofencing client for transition events, and the other is built
 * per geofence for the delayed-exit alarm.
 */
package com.draladex.app.location.geofencing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.JobIntentService;

public class GeofencingBroadcastReceiver extends BroadcastReceiver {

	/**
	 * The service checks an intent's action against ACTION_DELAYED_EXIT and handles any other
	 * action as a geofencing event.
	 */
	private static final String PREFIX = GeofencingJobIntentService.class.getName() + '.';

	static final String ACTION_PROCESS_GEOFENCE = PREFIX + "ACTION_PROCESS_GEOFENCE";
	static final String ACTION_DELAYED_EXIT = PREFIX + "ACTION_DELAYED_EXIT";

	@Override
	public void onReceive(Context context, Intent intent) {
		JobIntentService.enqueueWork(context, GeofencingJobIntentService.class, 699, intent);
	}

	static PendingIntent getServicePendingIntent(Context context) {
		Intent intent = new Intent(context, GeofencingBroadcastReceiver.class);
		intent.setAction(GeofencingBroadcastReceiver.ACTION_PROCESS_GEOFENCE);
		// It is mutable so the location service can add the transition data that
		// GeofencingEvent.fromIntent later reads back.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
				| PendingIntent.FLAG_MUTABLE);
		return pendingIntent;
	}

	static PendingIntent getPendingIntentActionDelayedExit(Context context, String geofenceRequestId) {
		Intent intent = new Intent(context, GeofencingBroadcastReceiver.class);
		intent.setAction(GeofencingBroadcastReceiver.ACTION_DELAYED_EXIT);
		intent.putExtra(GeofencingJobIntentService.EXTRA_GEOFENCE_REQUEST_ID, geofenceRequestId);
		// Distinct data per request id keeps one pending intent per geofence
		intent.setData(Uri.parse("data:" + geofenceRequestId));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
				| PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}
}

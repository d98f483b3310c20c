package com.draladex.backend.event;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Runs one reminder pass off the main thread for each alarm received by {@link ReminderBroadcastReceiver}
 * (job id 679).
 */
public class ReminderJobIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ReminderManager.get().onAlarm(this, true);
    }
}

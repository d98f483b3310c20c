// Stand-in for Google Analytics v4 (com.google.android.gms.analytics), written from the app's calls;
// hits are built and kept in memory only: nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver of install-referrer broadcasts; the campaign is not reported anywhere. */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // no analytics service: the referrer is not forwarded
    }
}

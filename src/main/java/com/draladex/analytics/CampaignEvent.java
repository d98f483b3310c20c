package com.draladex.analytics;

import android.os.Bundle;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.util.log.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Campaign that brought the user in (e.g. a promo push "name:source:medium").
 */
public class CampaignEvent extends AAnalyticEvent {

    private final String name;
    private final String source;
    private final String medium;

    public CampaignEvent(String name, String source, String medium) {
        this.name = name;
        this.source = source;
        this.medium = medium;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getMedium() {
        return medium;
    }

    @Override
    public void toFirebase(FirebaseAnalyticsHelper faHelper) {
        if (!faHelper.isEnabled()) {
            return;
        }
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CAMPAIGN, name);
            params.putString(FirebaseAnalytics.Param.SOURCE, source);
            params.putString(FirebaseAnalytics.Param.MEDIUM, medium);
            faHelper.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, params);
        } catch (Throwable exc) {
            Log.w(exc, "An exception occurred while calling Firebase Analytics");
        }
    }

    @Override
    public String toString() {
        return name + ":" + source + ":" + medium;
    }
}
